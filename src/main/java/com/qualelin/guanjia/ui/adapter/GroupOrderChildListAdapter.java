/*
 * Displays a group order's child orders in a RecyclerView, one row each with order code, status,
 * contact, quantity and amount. Rows use an anonymous ViewHolder and look their views up again on
 * every bind.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.ChildOrderEntity;
import com.qualelin.guanjia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购单的子订单
 */
public class GroupOrderChildListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty so getItemCount works before any data is set.
     */
    private List<ChildOrderEntity> mData = new ArrayList<>();

    public GroupOrderChildListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ChildOrderEntity> data) {
        // Null becomes an empty list. notifyDataSetChanged is not called here, so the caller must
        // notify the adapter after setData.
        mData = data == null ? new ArrayList<ChildOrderEntity>() : data;
    }

    public List<ChildOrderEntity> getData() {
        // Returns the live list, not a copy, so callers appending pages change the adapter's data
        // directly and must notify it.
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_child_order, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass just wraps the
        // inflated view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // For example, an entity with quantity 3 shows 共3件, and its contact name and phone are
        // joined with one space.
        ChildOrderEntity entity = mData.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(entity.getOrderCode());
        ((TextView) view.findViewById(R.id.tv_status)).setText(entity.getOrderStatusDesc());
        ((TextView) view.findViewById(R.id.tv_contact)).setText(entity.getContactName() + " " + entity.getContactTel());
        ((TextView) view.findViewById(R.id.tv_num)).setText("共" + entity.getQuantity() + "件");
        ((TextView) view.findViewById(R.id.tv_price)).setText(StringUtil.doubleFormatTwo(entity.getActualCost()));
    }
}
