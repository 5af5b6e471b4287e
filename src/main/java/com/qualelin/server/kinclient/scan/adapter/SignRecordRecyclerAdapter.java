/*
 * Shows sign records in a RecyclerView, with either a record row or a footer row for each item.
 * setList swaps in the data and refreshes the view. getItemViewType reads each item's getDateType
 * to pick the layout: 0 gives a record row, 1 gives the footer, and any other value makes
 * onCreateViewHolder throw. Record rows show time, name and upload status, store their
 * SignRecordInfo as the row's tag, and send clicks to the listener from setItemClickListener. That
 * listener is read when a record holder is built, so it must be set before rows are created.
 */
package com.qualelin.server.kinclient.scan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.scan.data.SignRecordInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class SignRecordRecyclerAdapter extends RecyclerView.Adapter {
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;
    private Context mContext;

    public SignRecordRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference, not copied; notifyDataSetChanged redraws every row from it.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (0 == viewType) {
            // Inflating without a parent drops the layout's root params, so full-width,
            // wrap-height params are set by hand for both row kinds.
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_sign_record,
                    null);
            v1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(v1);
        } else if (1 == viewType) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            v1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(v1);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders get no data binding; only record rows show content.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder templateContentHolder = (ContentViewHolder) holder;
            // Every item whose type is 0 must be a SignRecordInfo, or this cast fails.
            SignRecordInfo rowData = (SignRecordInfo) mList.get(position);
            if (rowData != null) {
                templateContentHolder.showView(rowData);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested before setList is called.
        return mList == null ? 0 : mList.size();
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;

        private TextView tv_desc, tv_time, tv_status;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            // A listener set after this holder exists does not reach it, and reused holders keep
            // the listener they were built with.
            rootView.setOnClickListener(mListener);
        }

        public void showView(SignRecordInfo info) {
            tv_time.setText(info.getCreateTime());
            tv_desc.setText(info.getName());
            // Only the status string "1" counts as uploaded and shows green text; any other value,
            // null included, shows the pending text in orange.
            if ("1".equals(info.getSignStatus())) {
                tv_status.setTextColor(mContext.getResources().getColor(R.color.theme_green));
                tv_status.setText("上传成功");
            } else {
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orange_subscribe_tab));
                tv_status.setText("待上传");
            }
            // A click listener gets this row's record by reading the tag of the clicked view.
            rootView.setTag(info);
        }
    }
}
