/*
 * Lists repair history in a RecyclerView, mixing work-order rows and footer rows according to each
 * item's getDateType value. In onCreateViewHolder, type 0 inflates the work-order layout into an
 * IncidentViewHolderNew, type 1 inflates a bare footer, and any other type throws.
 * onBindViewHolder fills only IncidentViewHolderNew rows from a RepairHistoryInfo. setList
 * replaces the data and redraws. The item click listener is copied into each holder when it is
 * constructed, so it has to be set before the first rows appear.
 */
package com.qualelin.server.kinclient.owner.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.owner.data.RepairHistoryInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class HistoryRepairRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Null until setList; getItemCount then returns 0, which keeps the other callbacks from
     * reading it.
     */
    private List<? extends BaseDataInfo> mList;
    /**
     * Read in the holder constructors only, so later changes reach only holders built afterwards.
     */
    private View.OnClickListener mListener;

    /**
     * Footer rows are inflated but never filled.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder built for every type-0 item; it shows the work-order type, project, creation time and
     * description.
     */
    class IncidentViewHolderNew extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tvType;
        private TextView tvProject;
        private TextView tvTime;
        private TextView tvDesc;


        public IncidentViewHolderNew(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tvType = itemView.findViewById(R.id.tv_type);
            tvProject = itemView.findViewById(R.id.tv_project);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            // Set once per holder; which record was tapped travels through the root view's tag.
            rootView.setOnClickListener(mListener);
        }

        public void showView(RepairHistoryInfo info) {
            // The type text comes from getWoTypeStringForWecom rather than a raw type field.
            tvType.setText(info.getWoTypeStringForWecom());
            tvProject.setText(info.getProjectName());
            tvDesc.setText(info.getDescription());
            // The creation time is put after a fixed Chinese label; String.format renders a null
            // time as the word null after that label.
            tvTime.setText(String.format("创建时间：%s",info.getCreateTime()));
            // Refreshed on every bind so a recycled row's tag matches its current record.
            rootView.setTag(info);
        }
    }

    /**
     * Shows a RepairHistoryInfo with creation time, description, publisher name and work-order
     * status, using the tv_sponsor and tv_status views.
     */
    @Deprecated
    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private TextView tv_time;
        private TextView tv_desc;
        private TextView tv_status;
        private TextView tv_sponsor;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_sponsor = itemView.findViewById(R.id.tv_sponsor);
            tv_status = itemView.findViewById(R.id.tv_status);
            rootView.setOnClickListener(mListener);
        }

        public void showView(RepairHistoryInfo info) {
            tv_time.setText(String.format("创建时间：%s",info.getCreateTime()));
            tv_desc.setText(info.getDescription());
            tv_sponsor.setText(info.getPublishName());
            tv_status.setText(info.getWoStatus());
            rootView.setTag(info);
        }
    }

    public HistoryRepairRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The caller's list is kept by reference; the notify call rebuilds every row.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener){
        mListener =  listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View convertView;
        if (0 == viewType) {
            // With a null parent the inflater drops the root's layout_ attributes, so width and
            // height are set in code below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_work_order__new, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            holder = new IncidentViewHolderNew(convertView);
            return holder;
        } else if (1 == viewType) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            holder = new FootViewHolder(convertView);
            return holder;
        } else {
            // Any getDateType value other than 0 or 1 ends here, e.g. 2.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders fail this check, so only work-order rows are bound.
        if (holder instanceof IncidentViewHolderNew) {
            IncidentViewHolderNew mHolder = (IncidentViewHolderNew) holder;
            // Each type-0 item must be a RepairHistoryInfo, or this cast throws
            // ClassCastException.
            RepairHistoryInfo info = (RepairHistoryInfo) mList.get(position);
            if (info != null) {
                mHolder.showView(info);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        BaseDataInfo info = mList.get(position);
        // Example: types 0, 1, 0 give work-order rows at positions 0 and 2 and a footer at
        // position 1.
        return info.getDateType();
    }

    @Override
    public int getItemCount() {
        if (mList == null) return 0;
        return mList.size();
    }
}
