/*
 * ListView adapter for the products in a share list, each row with image, name, spec, price and a
 * remove button. The remove button does not edit the list itself. It hands the product id and row
 * position to the hosting ShareListActivity, which drops the row through removeItem, and
 * removeItem refreshes. The adapter's context must therefore be a ShareListActivity.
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
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.ui.activity.ShareListActivity;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享单中的商品，可移除
 */
public class ShareListProductAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShareListEntity.GroupProduct> mData = new ArrayList<>();

    public ShareListProductAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ShareListEntity.GroupProduct> data) {
        // The list is kept as given, with no null check and no refresh.
        mData = data;
    }

    public void removeItem(int position) {
        // remove(int) removes by index; a position outside the list throws
        // IndexOutOfBoundsException.
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift after a removal and are not stable.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is reused when given. Every field and the listener are set again below, so a
        // recycled row shows nothing stale.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_share_product, parent, false);
        }
        final ShareListEntity.GroupProduct product = mData.get(position);
        GlideUtil.loadImage(mContext, product.getProductImage(), (ImageView) convertView.findViewById(R.id.iv_pic),
                R.mipmap.ic_image_temp);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(product.getProductName());
        ((TextView) convertView.findViewById(R.id.tv_spec)).setText(product.getSpecName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(StringUtil.doubleFormatTwo(product.getPrice()));
        // A new listener is set on every call, so the captured product and position belong to the
        // row now shown. The cast throws ClassCastException if the adapter was built with a
        // context that is not a ShareListActivity.
        convertView.findViewById(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShareListActivity) mContext).removeProduct(product.getGroupProductId(), position);
            }
        });
        return convertView;
    }
}
