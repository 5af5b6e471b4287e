/*
 * Shows a list of group-buy orders as cards, filling each card's text fields from one
 * GroupOrderEntity. The caller hands over the list with setData and a click listener with
 * setListener. Neither call refreshes the view, so the caller must notify the adapter afterwards.
 * The share button of every card carries its order as the view tag, so one shared listener can
 * find out which order was tapped by reading the tag of the clicked view.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团购单；分享按钮的 tag 为该团购单
 */
public class GroupOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<GroupOrderEntity> mData = new ArrayList<>();
    private View.OnClickListener mListener;

    public GroupOrderListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<GroupOrderEntity> data) {
        // A null list is replaced by an empty one, so getItemCount and onBindViewHolder never meet
        // null.
        mData = data == null ? new ArrayList<GroupOrderEntity>() : data;
    }

    public List<GroupOrderEntity> getData() {
        return mData;
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_group_order, parent, false);
        // An empty anonymous holder is enough because binding looks up each child view through
        // itemView every time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        GroupOrderEntity entity = mData.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(entity.getGroupCode());
        ((TextView) view.findViewById(R.id.tv_status)).setText(entity.getValidStatusDesc());
        ((TextView) view.findViewById(R.id.tv_time)).setText(entity.getStartTime() + " 至 " + entity.getEndTime());
        ((TextView) view.findViewById(R.id.tv_contact)).setText(entity.getContactName() + " " + entity.getContactTel()
                + "\n" + entity.getAddInfo());
        ((TextView) view.findViewById(R.id.tv_num)).setText(entity.getOrderSum() + "单 / " + entity.getProductSum() + "件商品");
        ((TextView) view.findViewById(R.id.tv_price)).setText(StringUtil.doubleFormatTwo(entity.getActualPrice()));
        View share = view.findViewById(R.id.btn_share);
        // The tag is set again on every bind because a recycled card would otherwise keep the
        // order it showed before.
        share.setTag(entity);
        // If setListener was never called, null is passed here and taps on share do nothing.
        share.setOnClickListener(mListener);
    }
}
