/*
 * Shows a list of workflow entries in a RecyclerView, each as a title with a bold approval-type
 * prefix and an apply date, plus an optional footer row. Each item's getDateType picks between the
 * two row layouts. setList replaces the whole data set and rebinds. A single click listener set
 * through setItemClickListener is attached to every content row when its holder is built. Each row
 * stores its WorkflowInfo as the tag so the listener can identify the tapped entry.
 */
package com.qualelin.server.kinclient.workflow.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.workflow.data.WorkflowInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class WorkflowListRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<? extends BaseDataInfo> mList;

    private View.OnClickListener mListener;

    public WorkflowListRecyclerAdapter(Context context) {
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
            // Inflating with a null parent gives the root no layout params, so full width and
            // wrap-content height are set on the next line.
            View mRealView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_workflow, null);
            mRealView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(mRealView);
        }

        if (1 == viewType) {
            View mRealView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            mRealView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(mRealView);
        }
        // Reached for any type that is neither 0 nor 1.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
            // Content holders exist only for type-0 positions, so those entries must be
            // WorkflowInfo or this cast throws.
            WorkflowInfo workflowInfo = (WorkflowInfo) mList.get(position);
            if (workflowInfo != null) {
                contentViewHolder.showView(workflowInfo);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // An unset list counts as empty, so RecyclerView asks for no view types until setList is
        // called.
        return mList == null ? 0 : mList.size();
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(@NonNull View mRealView) {
            super(mRealView);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;

        private TextView tv_name;

        private TextView tv_time;

        public ContentViewHolder(@NonNull View mRealView) {
            super(mRealView);
            rootView = mRealView.findViewById(R.id.id_item);

            tv_time  = mRealView.findViewById(R.id.tv_time);
            tv_name = mRealView.findViewById(R.id.tv_name);

            // Holders read mListener when constructed, so setItemClickListener must run before the
            // first rows are laid out.
            rootView.setOnClickListener(mListener);
        }

        public void showView(WorkflowInfo info) {
            // Wraps the approval type in corner brackets. For example, type "Leave" gives
            // "【Leave】", seven characters including both brackets.
            String type = String.format("【%s】", info.getApprovalTypeStr());

            SpannableString styleSpan = new SpannableString(type + info.getTitle());

            if (!TextUtils.isEmpty(type)) {
                // The bold span covers only the bracketed prefix. With type "【Leave】" and title
                // "Trip", the text is "【Leave】Trip" and characters 0 to 7 are bold, leaving the
                // title normal. Exclusive flags keep text added at either edge from inheriting the
                // bold style.
                styleSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_name.setText(styleSpan);
            tv_time.setText(info.getApplyDate());

            // The tag lets the shared click listener retrieve the WorkflowInfo for this row;
            // rebinding a recycled holder overwrites it.
            rootView.setTag(info);
        }
    }
}
