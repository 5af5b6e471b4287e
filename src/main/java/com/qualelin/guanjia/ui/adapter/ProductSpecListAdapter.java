/*
 * Shows spec names as a horizontal row of text items, one TextView per string. Unlike the other
 * adapters in this package, setData refreshes the list itself.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelin.guanjia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商详规格名称（横向）
 */
public class ProductSpecListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<String> mData = new ArrayList<>();

    public ProductSpecListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> data) {
        // A null list becomes an empty one. The notify call that follows means the caller needs no
        // separate refresh.
        mData = data == null ? new ArrayList<String>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_product_spec, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_spec)).setText(mData.get(position));
    }
}
