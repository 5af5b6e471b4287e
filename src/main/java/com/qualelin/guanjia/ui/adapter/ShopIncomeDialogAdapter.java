/*
 * ListView adapter for the products of one income order in a bottom dialog, showing image, name,
 * quantity and two-decimal amount. The list is fixed in the constructor and has no setter.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.StringUtil;

import java.util.List;

/**
 * 收益订单中的商品（底部弹窗）
 */
public class ShopIncomeDialogAdapter extends BaseAdapter {

    private Context mContext;
    private List<IncomeEntity.ShopEntity> mData;

    public ShopIncomeDialogAdapter(Context context, List<IncomeEntity.ShopEntity> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView and getItem are never called on it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when given, and every field is set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_income_shop, parent, false);
        }
        // The quantity is prefixed with "x", for example 2 shows as "x2".
        IncomeEntity.ShopEntity shop = mData.get(position);
        GlideUtil.loadImage(mContext, shop.getProductImage(), (ImageView) convertView.findViewById(R.id.iv_pic),
                R.mipmap.ic_image_temp);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(shop.getProductName());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("x" + shop.getQuantity());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(StringUtil.doubleFormatTwo(shop.getRemindAmount()));
        return convertView;
    }
}
