/*
 * Renders an approval-opinion timeline in a RecyclerView: one row per opinion with status, time,
 * node name, decision, approver and comment, plus an optional footer. Each item's getDateType
 * chooses the row layout. Row styling depends on position. Only the first row shows the status
 * marker, and only the last content row gets a rounded bottom background. To decide which row is
 * last, every bind recounts the type-0 entries in the current list. Clicks go to one shared
 * listener, which reads the bound OpinionInfo from the row's tag.
 */
package com.qualelin.server.kinclient.workflow.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.workflow.data.WorkflowOpinionInfo;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class WorkflowOpinionRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<? extends BaseDataInfo> mList;

    private View.OnClickListener mListener;

    public WorkflowOpinionRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener){
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 0: content item, 1: footer
        if (0 == viewType) {
            // A parentless inflate drops the XML layout params, so match-parent width and
            // wrap-content height are applied by hand.
            View mRealView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_workflow_opinion, null);
            mRealView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(mRealView);
        }

        if (1 == viewType) {
            View mRealView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            mRealView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(mRealView);
        }
        // Item types outside 0 and 1 are rejected here.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
            // Type-0 entries must be OpinionInfo, since only those positions get a
            // ContentViewHolder and reach this cast.
            WorkflowOpinionInfo.OpinionInfo workflowInfo = (WorkflowOpinionInfo.OpinionInfo) mList.get(position);
            if (workflowInfo != null) {
                // The position is passed along because the row's marker and background depend on
                // where it sits in the list.
                contentViewHolder.showView(workflowInfo, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // Returns zero before setList, so the null list is never indexed.
        return mList == null ? 0 : mList.size();
    }

    // Number of content items (type 0), excluding the footer
    private int getDataSize() {
        // Null or empty list gives 0; null entries inside the list are skipped by the loop below
        // rather than counted.
        if (mList == null || mList.size() <= 0) {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) != null) {
                // Only content rows are counted, so a footer does not shift which row is treated
                // as last. For example, three opinions plus a footer count as 3, and the list is
                // walked again on each call.
                if (mList.get(i).getDateType() == 0) {
                    ++size;
                }
            }
        }
        return size;
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(@NonNull View mRealView) {
            super(mRealView);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View v_status;

        private TextView tv_status;

        private View rootView;

        private TextView tv_time;

        private TextView tv_dept;

        private TextView tv_approval;

        private TextView tv_approver;

        private TextView tv_opinion;

        public ContentViewHolder(@NonNull View mRealView) {
            super(mRealView);
            v_status = mRealView.findViewById(R.id.id_status);
            tv_status = mRealView.findViewById(R.id.tv_status);
            rootView = mRealView.findViewById(R.id.id_item);

            tv_time  = mRealView.findViewById(R.id.tv_time);
            tv_dept = mRealView.findViewById(R.id.tv_dept);
            tv_approval = mRealView.findViewById(R.id.tv_approval);
            tv_approver  = mRealView.findViewById(R.id.tv_approver);
            tv_opinion = mRealView.findViewById(R.id.tv_opinion);

            // Holders capture mListener at construction, so set the listener before rows are
            // created.
            rootView.setOnClickListener(mListener);
        }

        public void showView(WorkflowOpinionInfo.OpinionInfo info, int postion) {
            // Both branches set visibility explicitly. A recycled holder that last showed position
            // 0 would otherwise keep its marker at a later position.
            if (postion == 0) {
                VisibleUtil.visible(v_status);
            } else {
                VisibleUtil.gone(v_status);
            }

            // With three opinions followed by a footer, getDataSize is 3, so position 2 gets the
            // rounded bottom and positions 0 and 1 get plain white. This matches the last row only
            // when content rows fill positions 0 through count-1. The else branch resets recycled
            // holders that were previously the last row.
            if (postion == getDataSize() - 1) {
                rootView.setBackgroundResource(R.drawable.round_bg_normal_bottom);
            } else {
                rootView.setBackgroundResource(R.color.theme_white);
            }

            tv_status.setText(info.getStatus());
            tv_time.setText(info.getModifyTime());
            tv_dept.setText(info.getNodeName());
            tv_approval.setText(info.getDecorationStatusStr());
            tv_approver.setText(info.getApprovalUser());
            tv_opinion.setText(info.getOpinion());

            // The tag carries this row's OpinionInfo to the shared click listener and is replaced
            // on each rebind.
            rootView.setTag(info);
        }
    }
}
