/*
 * Shows cache entries as rows in a RecyclerView, with footer spacer rows mixed in by each
 * element's getDateType (0 for content, 1 for footer). Each CacheInfo element supplies the name,
 * the top and bottom markers and the cache status. The adapter only turns these into a background
 * shape, text and the visibility of an action label. Taps reach the outside listener only through
 * that action label, whose tag holds the row's CacheInfo. The listener is fixed in each content
 * holder when it is built, so setItemClickListener must be called before rows are first created.
 */
package com.qualelin.server.kinclient.workorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.workorder.data.CacheInfo;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class WorkOrderCacheRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Built once from the constructor's context and reused for every inflate.
     */
    private LayoutInflater mLayoutInflater;
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    public WorkOrderCacheRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0 == viewType) {
            // A null parent drops the layout's own params, so full width and wrap height are set
            // on the next line.
            final View itemView = mLayoutInflater.inflate(R.layout.layout_recycler_item_cache, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(itemView);
        } else if (1 == viewType) {
            final View itemView = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(itemView);
        }
        // Throws for any view type other than 0 or 1.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder holder1 = (ContentViewHolder) holder;
            // Content positions must hold CacheInfo; a null element is skipped without binding.
            CacheInfo info = (CacheInfo) mList.get(position);
            if (info != null) {
                holder1.showView(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View v_item, v_cutline;
        private TextView tv_name, tv_project, tv_size, tv_action;

        ContentViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_project = (TextView) itemView.findViewById(R.id.tv_project);
            tv_size = (TextView) itemView.findViewById(R.id.tv_size);
            tv_action = (TextView) itemView.findViewById(R.id.tv_action);
            v_cutline = itemView.findViewById(R.id.id_cutline);

            // Only the action label is clickable. It is wired once here, so a listener set later
            // does not reach holders that already exist.
            tv_action.setOnClickListener(mListener);
        }

        public void showView(CacheInfo info) {
            // A null or empty name hides the name view with gone, so it takes no space.
            if (!TextUtils.isEmpty(info.getName())) {
                VisibleUtil.visible(tv_name);
                tv_name.setText(info.getName());
            } else {
                VisibleUtil.gone(tv_name);
            }

            // The data's top and bottom flags choose the border shape. Both true, as for a group
            // of one, rounds all corners; top only rounds the top, bottom only the bottom, and
            // neither draws a square middle piece.
            if (info.isTop()) {
                if (info.isBottom()) {
                    v_item.setBackgroundResource(R.drawable.round_border_bg_normal);
                } else {
                    v_item.setBackgroundResource(R.drawable.round_border_bg_top);
                }
            } else {
                if (info.isBottom()) {
                    v_item.setBackgroundResource(R.drawable.round_border_bg_bottom);
                } else {
                    v_item.setBackgroundResource(R.drawable.border_bg_middle);
                }
            }
            tv_project.setText(info.getProjectName());
            tv_size.setText(info.getVolume());
            // Cache status "1" shows the download label and "2" the update label. Any other value
            // hides the label with invisible, so it keeps its space but cannot be tapped.
            if ("1".equals(info.getCacheStatus())) {
                VisibleUtil.visible(tv_action);
                tv_action.setText("下载");
            } else if ("2".equals(info.getCacheStatus())) {
                VisibleUtil.visible(tv_action);
                tv_action.setText("更新");
            } else {
                VisibleUtil.invisible(tv_action);
            }
            // The tag is set even when the label is hidden, so the listener can always read the
            // CacheInfo from the clicked view.
            tv_action.setTag(info);
        }
    }

    /**
     * Footer hides its text with gone and shows only the spacer.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_foot;
        private View v_space;

        FootViewHolder(View itemView) {
            super(itemView);
            tv_foot = (TextView) itemView.findViewById(R.id.tv_foot);
            v_space = itemView.findViewById(R.id.id_space);
            VisibleUtil.gone(tv_foot);
            VisibleUtil.visible(v_space);
        }
    }
}
