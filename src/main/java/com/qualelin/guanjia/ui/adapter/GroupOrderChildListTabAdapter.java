/*
 * Grid of child-order status titles for a BaseAdapter view; the item at mCurrent is drawn in red
 * and all others in the base text color.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualelin.guanjia.R;

/**
 * 子订单状态的宫格面板，当前页高亮
 */
public class GroupOrderChildListTabAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mTitles;
    /**
     * Defaults to 0, so the first title is highlighted until setCurrentItem is called.
     */
    private int mCurrent;

    public GroupOrderChildListTabAdapter(Context context, String[] titles) {
        mContext = context;
        mTitles = titles;
    }

    public void setCurrentItem(int current) {
        mCurrent = current;
        // Redraws every cell so the old highlight clears and the new one appears.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return mTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused; only a null convertView inflates a new one.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_order_tab, parent, false);
        }
        // The layout_item_order_tab root must itself be a TextView for this cast.
        TextView tab = (TextView) convertView;
        tab.setText(mTitles[position]);
        // The color is set on every bind, not only for the current item, because a recycled view
        // may still carry red from another position.
        tab.setTextColor(ContextCompat.getColor(mContext,
                position == mCurrent ? R.color.base_text_color_red : R.color.base_text_color));
        return convertView;
    }
}
