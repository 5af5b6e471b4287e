/*
 * Builds the tag views for a product-spec flow layout, with one inflated TextView showing each
 * spec's name.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.ProductSpecEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 规格选择标签
 */
public class FlowTagAdapter extends TagAdapter<ProductSpecEntity> {

    private Context mContext;

    public FlowTagAdapter(List<ProductSpecEntity> datas, Context context) {
        super(datas);
        mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, ProductSpecEntity entity) {
        // The layout root must be a TextView or the cast fails. attachToRoot is false because the
        // flow layout adds the view itself, while parent still supplies the layout params.
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_item_flow_tag, parent, false);
        view.setText(entity.getName());
        return view;
    }
}
