/*
 * Binds a list of inspection-content entries to rows: each entry's getDateType picks a numbered
 * content row (0) or a footer (1), so one list holds both data and footer entries. Content rows
 * run in one of two modes chosen by setAction. In action mode a row shows a yes/no check area that
 * reflects the entry's isChecked value, and it tags the "no" view with the entry for the shared
 * click listener. In the other mode a row shows a divider line, which is hidden on the last
 * content row. Call setItemClickListener and setAction before setList, because holders read them
 * when they are built or bound.
 */
package com.qualelin.server.kinclient.rectify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.rectify.data.InspectContentInfo;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 类描述：巡查内容
 *
 */

public class InspectContentRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<InspectContentInfo> mList;
    private View.OnClickListener mListener;
    /**
     * Read on every bind; setAction does not call notifyDataSetChanged, so a change only affects
     * rows bound afterwards.
     */
    private boolean isAction = false;

    public InspectContentRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list reference and rebinds everything; a null list is allowed and gives
     * zero items.
     */
    public void setList(List<InspectContentInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * The listener is attached in ContentViewHolder's constructor, so holders created before this
     * call keep the previous (possibly null) listener.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public void setAction(boolean isAction) {
        this.isAction = isAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's params, so each branch sets
        // full-width, wrap-height params itself; any view type other than 0 or 1 throws.
        if (viewType == 0) {
            View contentView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_recycler_item_inspect_content__new, null);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(contentView);
        } else if (1 == viewType) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(footView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind, and a null entry leaves a recycled holder showing
        // its previous content.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            InspectContentInfo info = mList.get(position);
            if (info != null) {
                contentHolder.showView(info,position);
            }
        }
    }

    /**
     * The view type comes straight from the entry, so the data decides which branch
     * onCreateViewHolder takes.
     */
    @Override
    public int getItemViewType(int position) {
        //返回数据源中数据类型
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 内容viewHolder
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View vRoot;
        private TextView tv_title;
        private View v_cutline;
        private View v_check;
        private TextView tv_yes;
        private TextView tv_no;

        /**
         * Caches the child views once per holder so that binding does no lookups.
         */
        public ContentViewHolder(View rootView) {
            super(rootView);
            vRoot = rootView;
            tv_title = (TextView) vRoot.findViewById(R.id.tv_title);
            v_cutline = vRoot.findViewById(R.id.id_cutline);
            v_check = vRoot.findViewById(R.id.id_check);
            tv_yes = (TextView) vRoot.findViewById(R.id.tv_yes);
            tv_no = (TextView) vRoot.findViewById(R.id.tv_no);
            // Only the "no" view gets the listener, and in action mode its tag is the bound entry
            // so the handler can tell which item was tapped.
            tv_no.setOnClickListener(mListener);
        }

        private void showView(InspectContentInfo info, int position) {
            // For example, a view sort of 3 and content "A" show as "3.A".
            tv_title.setText(info.getViewSort()+"."+info.getContent());
            vRoot.setTag(info);
            // In action mode the divider is gone and exactly one of yes/no is selected, so
            // isChecked true selects yes and false selects no.
            if (isAction) {
                VisibleUtil.gone(v_cutline);
                VisibleUtil.visible(v_check);
                tv_yes.setSelected(info.isChecked());
                tv_no.setSelected(!info.isChecked());
                tv_no.setTag(info);
            } else {
                // The last content row is found by counting type-0 entries: for [content, content,
                // content, footer] the count is 3, so position 2 hides its divider and stays
                // invisible, keeping its space.
                if (position == getDataSize() - 1) {
                    VisibleUtil.invisible(v_cutline);
                } else {
                    VisibleUtil.visible(v_cutline);
                }
            }
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 获取mList数据数量
     */
    private int getDataSize() {
        // Counts only non-null entries of type 0; for example, [content, null, content, footer]
        // gives 2, and a null or empty list gives 0.
        int size = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null && mList.get(i).getDateType() == 0) {
                    size++;
                }
            }
        }
        return size;
    }
}
