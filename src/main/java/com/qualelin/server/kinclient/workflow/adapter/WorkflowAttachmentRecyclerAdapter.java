/*
 * Fills a RecyclerView with attachment rows and an optional footer row. The layout for each
 * position comes from that item's getDateType value. setList replaces the data and forces a full
 * rebind. One click listener is shared by all attachment rows, and each row carries its
 * AttachmentInfo as the clicked view's tag. Set the listener before rows are first created,
 * because it is attached only when a holder is built.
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

public class WorkflowAttachmentRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<? extends BaseDataInfo> mList;

    private View.OnClickListener mListener;

    public WorkflowAttachmentRecyclerAdapter(Context context) {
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
            // Inflating without a parent leaves the root with no layout params, so the next line
            // sets full width and wrap-content height explicitly.
            View mRealView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_workflow_attachment, null);
            mRealView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(mRealView);
        }

        if (1 == viewType) {
            View mRealView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            mRealView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(mRealView);
        }
        // Any type other than 0 or 1 ends here with an exception, so every data item must report
        // one of those two values.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Only type-0 positions get a ContentViewHolder, so each type-0 item must be an
            // AttachmentInfo or this cast throws. Footer positions skip binding entirely.
            WorkflowDetailInfo.AttachmentInfo info = (WorkflowDetailInfo.AttachmentInfo) mList.get(position);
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
        // With no list set, the adapter reports zero rows, so RecyclerView never calls
        // getItemViewType on the null list.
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

        private TextView tv_look;

        public ContentViewHolder(View mRealView) {
            super(mRealView);
            vRoot = mRealView.findViewById(R.id.id_item);

            tv_name  = mRealView.findViewById(R.id.tv_name);
            tv_look = mRealView.findViewById(R.id.tv_look);

            // The listener is read once here. A holder built before setItemClickListener keeps the
            // value current at that moment, even null.
            vRoot.setOnClickListener(mListener);
        }

        public void showView(WorkflowDetailInfo.AttachmentInfo info) {
            tv_name.setText(info.getAnnexName());

            // The tag hands the bound attachment to the shared click listener. It is replaced
            // whenever a recycled holder is rebound.
            vRoot.setTag(info);
        }
    }
}
