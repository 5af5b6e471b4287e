/*
 * Lists submitted interview records (InterviewDetailInfo) as content rows, plus footer rows, with
 * each type chosen by getDateType() and null treated as 0. A content row shows the creation time,
 * interviewee, interview type and the getImplement() value. The row and its delete button both
 * carry the record as their tag, so the item and delete listeners can act on it. The delete button
 * is made visible when each holder is built. The footer row is blank apart from a visible spacer.
 */
package com.qualelin.server.kinclient.crm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.crm.data.InterviewDetailInfo;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class SubmitInterviewRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Non-null type-0 elements are cast to InterviewDetailInfo at bind time, so the list must hold
     * that class in every content slot.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;
    private View.OnClickListener mDeleteListener;

    public SubmitInterviewRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The reference is kept and every row is redrawn. In-place edits need another notify call
     * before they show.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Captured in each ContentViewHolder constructor, so call this before the list is attached or
     * rows already built miss it.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The delete click arrives with tv_delete as the view, and getTag() on it returns the
     * InterviewDetailInfo.
     */
    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.mDeleteListener = deleteListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Type 0 uses the interview history row layout, with an id_item root area and the text
            // fields read below.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_history_interview, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new SubmitInterviewRecyclerAdapter.ContentViewHolder(view);
        }
        if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new SubmitInterviewRecyclerAdapter.FootViewHolder(view);
        }
        // A getDateType() value other than 0 or 1 stops with this exception.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders fail this check and receive no data.
        if (holder instanceof SubmitInterviewRecyclerAdapter.ContentViewHolder) {
            SubmitInterviewRecyclerAdapter.ContentViewHolder viewHolder = (SubmitInterviewRecyclerAdapter.ContentViewHolder) holder;
            // A null element is typed 0 by getItemViewType, reaches this line, and skips showView,
            // so the recycled row keeps its old content.
            InterviewDetailInfo item = (InterviewDetailInfo) mList.get(position);
            if (item != null) {
                viewHolder.showView(item);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // null counts as content type 0; other elements supply their own type.
        return mList.get(position) == null ? 0 : mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // Reports no rows until setList supplies a non-null list.
        return mList == null ? 0 : mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private TextView tv_time, tv_delete;
        private TextView tv_interviewee;
        private TextView tv_customer_type;
        private TextView tv_executor;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_interviewee = (TextView) itemView.findViewById(R.id.tv_interviewee);
            tv_customer_type = (TextView) itemView.findViewById(R.id.tv_customer_type);
            tv_executor = (TextView) itemView.findViewById(R.id.tv_executor);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            // The delete button is made visible explicitly here, once per holder, and no bind
            // hides it again.
            VisibleUtil.visible(tv_delete);
            rootView.setOnClickListener(mListener);
            tv_delete.setOnClickListener(mDeleteListener);
        }

        public void showView(InterviewDetailInfo interviewDetailInfo) {
            tv_time.setText(interviewDetailInfo.getCreateTime());
            tv_interviewee.setText(interviewDetailInfo.getInterviewee());
            // The customer type field is filled from getInterviewType().
            tv_customer_type.setText(interviewDetailInfo.getInterviewType());
            tv_executor.setText(interviewDetailInfo.getImplement());
            // Tags are refreshed on each bind, so recycled rows send their current record to the
            // listeners.
            rootView.setTag(interviewDetailInfo);
            tv_delete.setTag(interviewDetailInfo);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_foot;
        private View v_space;

        public FootViewHolder(View itemView) {
            super(itemView);
            tv_foot = (TextView) itemView.findViewById(R.id.tv_foot);
            v_space = itemView.findViewById(R.id.id_space);
            // The footer text is cleared and the spacer shown, so this row only adds space after
            // the records.
            tv_foot.setText("");
            VisibleUtil.visible(v_space);
        }
    }
}
