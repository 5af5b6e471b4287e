/*
 * Shows the products of one category in a grid, each card with its first image, name and
 * two-decimal price. It uses the same card layout as the home page product rows but adds no
 * per-column padding. setData swaps the list without refreshing, so the caller notifies the
 * adapter.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品（两列）
 */
public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ProductEntity> mData = new ArrayList<>();

    public ProductListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ProductEntity> data) {
        // A null list becomes an empty one, so the grid simply shows no items.
        mData = data == null ? new ArrayList<ProductEntity>() : data;
    }

    public List<ProductEntity> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the same layout as HomeAdapter's type-5 rows, so the ids iv_pic, tv_title and
        // tv_price must stay in it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_home_product, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        ProductEntity product = mData.get(position);
        List<String> images = product.getSelectionImageList();
        // Only the first selection image is loaded; null is passed when the list is missing or
        // empty, so get(0) is never called on an empty list.
        GlideUtil.loadRoundImage(mContext, images == null || images.isEmpty() ? null : images.get(0),
                (ImageView) view.findViewById(R.id.iv_pic), R.mipmap.ic_image_temp);
        ((TextView) view.findViewById(R.id.tv_title)).setText(product.getProductName());
        ((TextView) view.findViewById(R.id.tv_price)).setText(StringUtil.doubleFormatTwo(product.getPrice()));
    }
}
