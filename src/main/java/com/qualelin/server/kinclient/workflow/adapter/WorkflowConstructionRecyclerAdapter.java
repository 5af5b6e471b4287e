/*
 * Fills a RecyclerView with question-and-answer rows plus an optional footer, picking the layout
 * from each item's getDateType. setList swaps the data and rebinds every row. Each content row
 * shows a question and its answer, and the whole row is clickable. The row passes its QuestionInfo
 * to the single shared listener through the view tag. Register that listener before the first rows
 * are created, since holders copy it only when they are constructed.
 */
package com.qualelin.server.kinclient.workflow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.workflow.data.WorkflowDetailInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class WorkflowConstructionRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<? extends BaseDataInfo> mList;

    private View.OnClickListener mListener;

    public WorkflowConstructionRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener){
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: content item, 1: footer
        if (0 == viewType) {
            // The view is inflated with no parent, so it gets no layout params from XML. The next
            // line gives it match-parent width and wrap-content height.
            View mRealView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_workflow_construction, null);
            mRealView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(mRealView);
        }

        if (1 == viewType) {
            View mRealView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            mRealView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(mRealView);
        }
        // Only types 0 and 1 are handled; an item reporting any other type stops layout with this
        // exception.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // A ContentViewHolder is made only for type 0, so any type-0 entry must be a
            // QuestionInfo or the cast fails.
            WorkflowDetailInfo.QuestionInfo info = (WorkflowDetailInfo.QuestionInfo) mList.get(position);
            if (info != null) {
                contentViewHolder.showView(info);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // Zero rows when no list has been set, which also keeps getItemViewType from reaching the
        // null list.
        return mList == null ? 0 : mList.size();
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View mRealView) {
            super(mRealView);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View vRoot;

        private TextView tv_name;

        private TextView tv_option;

        public ContentViewHolder(View mRealView) {
            super(mRealView);
            // Unlike the attachment rows, the click target here is the whole inflated row, not an
            // inner item view.
            vRoot = mRealView;

            tv_name  = vRoot.findViewById(R.id.tv_name);
            tv_option = vRoot.findViewById(R.id.tv_option);

            // The listener in effect when the holder is built is the one used for the life of this
            // holder.
            vRoot.setOnClickListener(mListener);
        }

        public void showView(WorkflowDetailInfo.QuestionInfo info) {
            tv_name.setText(info.getQuestion());
            tv_option.setText(info.getAnswer());

            // The tag carries this row's QuestionInfo to the shared listener and is refreshed on
            // every rebind.
            vRoot.setTag(info);
        }
    }
}
