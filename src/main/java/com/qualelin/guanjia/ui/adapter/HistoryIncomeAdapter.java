/*
 * Lists income totals one row per month. It reuses the month-header layout and
 * ShopIncomeAdapter.bindMonth, so a month looks the same here and in the income detail list.
 * setData swaps the list without refreshing; the caller notifies the adapter.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史收益：每月一行
 */
public class HistoryIncomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<MyIncomeEntity.HistoryIncome> mData = new ArrayList<>();

    public HistoryIncomeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<MyIncomeEntity.HistoryIncome> data) {
        // A null list becomes an empty one, so the count is 0 instead of a NullPointerException.
        mData = data == null ? new ArrayList<MyIncomeEntity.HistoryIncome>() : data;
    }

    public List<MyIncomeEntity.HistoryIncome> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_history_income, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // bindMonth writes the month label and the two-decimal total, so the row layout must
        // contain tv_title and tv_price.
        ShopIncomeAdapter.bindMonth(holder.itemView, mData.get(position));
    }
}
