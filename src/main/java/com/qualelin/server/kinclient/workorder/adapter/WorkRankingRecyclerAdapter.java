/*
 * Renders a work-completion ranking in a RecyclerView from a list whose items report their own
 * view type: 2 is a header row, 0 a ranking row and 1 a footer. setList swaps in the list and
 * refreshes. getItemViewType reads each item's getDateType, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts header and ranking items to WoRankingInfo.RankInfo
 * and fills their text views. The one listener given to setItemClickListener is attached to every
 * header and ranking row, and footer rows are never bound.
 */
package com.qualelin.server.kinclient.workorder.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.workorder.data.WoRankingInfo;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class WorkRankingRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private View.OnClickListener mListener;

    /**
     * Shared by getItemCount, getItemViewType and onBindViewHolder; it is null until setList runs,
     * and getItemCount reports that as zero rows so the other two are not reached.
     */
    private List<? extends BaseDataInfo> mList;

    public WorkRankingRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference, not copied, so later changes to it show only after another
     * notifyDataSetChanged.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * The listener is attached in onBindViewHolder, so it reaches only rows bound after this call.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Type codes come from getItemViewType, so every item's getDateType must be 0, 1 or 2; any
     * other value, for example 3, reaches the final branch and throws.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (2 == type) { // 头
            // Inflating with a null parent drops the layout params written on the XML root, so
            // full-width, wrap-height params are set by hand on each of the three views.
            View headView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_work_ranking_head, null);
            headView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new HeadViewHolder(headView);
        } else if (0 == type) { // 内容
            View contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_work_ranking, null);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(contentView);
        } else if (1 == type) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + type);
        }
    }

    /**
     * Header and ranking positions must hold RankInfo objects or the cast throws
     * ClassCastException; a null entry is skipped, so the recycled row keeps whatever it showed
     * before.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ContentViewHolder) {
            ContentViewHolder holder = (ContentViewHolder) viewHolder;
            holder.itemView.setOnClickListener(mListener);
            WoRankingInfo.RankInfo item = (WoRankingInfo.RankInfo) mList.get(position);
            if (item != null) {
                holder.showView(item);
            }
        } else if (viewHolder instanceof HeadViewHolder) {
            HeadViewHolder holder = (HeadViewHolder) viewHolder;
            holder.itemView.setOnClickListener(mListener);
            WoRankingInfo.RankInfo item = (WoRankingInfo.RankInfo) mList.get(position);
            if (item != null) {
                holder.showView(item);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // mList is not null-checked here; RecyclerView asks only for positions below getItemCount,
        // which is zero while mList is null.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }

    // 头页
    class HeadViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_rank; // 排名
        private TextView tv_name; // 姓名
        private TextView tv_role; // 角色
        private TextView tv_num; // 完成工作量
        private TextView tv_time; // 时间

        private View rootView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);

            tv_time = itemView.findViewById(R.id.tv_time);

            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_role = itemView.findViewById(R.id.tv_role);
            tv_num = itemView.findViewById(R.id.tv_num);
        }

        /**
         * The time text is set in every case, while an empty or null id hides the id_item view
         * instead of filling the rank, name, role and count.
         */
        public void showView(WoRankingInfo.RankInfo item) {

            tv_time.setText(item.getModifyTime());

            if (!TextUtils.isEmpty(item.getId())) {
                VisibleUtil.visible(rootView);
                tv_rank.setText(item.getRownum());
                tv_name.setText(item.getName());
                tv_role.setText(item.getAppUserType());
                tv_num.setText(item.getCount());
            } else {
                VisibleUtil.gone(rootView);
            }
        }

    }


    // 内容
    class ContentViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_rank; // 排名
        private TextView tv_name; // 姓名
        private TextView tv_role; // 角色
        private TextView tv_num; // 完成工作量

        private View rootView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);

            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_role = itemView.findViewById(R.id.tv_role);
            tv_num = itemView.findViewById(R.id.tv_num);
        }

        /**
         * Unlike the header there is no id check, so every non-null ranking item fills all four
         * fields.
         */
        public void showView(WoRankingInfo.RankInfo item) {
            tv_rank.setText(item.getRownum());
            tv_name.setText(item.getName());
            tv_role.setText(item.getAppUserType());
            tv_num.setText(item.getCount());
        }
    }

    // 底部
    class FootViewHolder extends BaseRecyclerViewHolder {

        /**
         * Holds a static footer layout that onBindViewHolder never binds, so it shows no item
         * data.
         */
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }


}
