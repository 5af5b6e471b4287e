/*
 * Lets the user pick one product spec from a tag list and then add that spec to the share list of
 * the hosting ProductDetailActivity. The spec list travels through the fragment arguments, is read
 * back in onCreate, and convertView builds the tags with the first spec preselected. Each tag tap
 * records the position in item and redraws image, name, price and stock through initViewDate; the
 * share button then uses item to pick the spec id.
 */
package com.qualelin.guanjia.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.ProductSpecEntity;
import com.qualelin.guanjia.ui.activity.ProductDetailActivity;
import com.qualelin.guanjia.ui.adapter.FlowTagAdapter;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.util.GlideUtil;
import com.velbelia.tools.utils.PriceFormatUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.List;

/**
 * 商详规格选择
 */
public class ProductDetailSpecProductDialog extends BaseNiceDialog {
    /**
     * Specs shown as tags; item indexes into this list.
     */
    List<ProductSpecEntity> mList;
    CustomRoundAngleImageView ivHead;
    TextView tvSpec;
    TextView tvStockNum;

    TextView tvPrice;
    TextView tvPriceDecimal;
    /**
     * Position of the selected spec, starting at 0 to match the preselected first tag.
     */
    int item = 0;
    FlowTagAdapter mAdapter;
    TagFlowLayout tagFlowLayout;


    public static ProductDetailSpecProductDialog getInstance(List<ProductSpecEntity> specEntityList) {
        ProductDetailSpecProductDialog dialog = new ProductDetailSpecProductDialog();
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so the passed implementation must be serializable for
        // this cast to succeed.
        bundle.putSerializable("specEntityList", (Serializable) specEntityList);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = (List<ProductSpecEntity>) getArguments().getSerializable("specEntityList");
    }

    @Override
    public int intLayoutId() {
        return R.layout.layout_dialog_product_detail_choice_spec_product;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        ivHead = holder.getView(R.id.iv_pic);
        tvSpec = holder.getView(R.id.tv_spec);
        tvStockNum = holder.getView(R.id.tv_stock_num);
        tvPrice = holder.getView(R.id.tv_price);
        tvPriceDecimal = holder.getView(R.id.tv_price_decimal);

        // With no specs nothing below runs: no tags are built and the close and share buttons get
        // no listeners.
        if (mList == null || mList.size() == 0) {
            return;
        }

        initViewDate(mList.get(0));

        tagFlowLayout = holder.getView(R.id.id_flow_layout);

        mAdapter = new FlowTagAdapter(mList, getContext());
        tagFlowLayout.setAdapter(mAdapter);
        mAdapter.setSelectedList(0);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Setting the selection to just this position keeps exactly one tag selected.
                mAdapter.setSelectedList(position);
                item = position;

                initViewDate(mList.get(position));
                return false;
            }
        });

        holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        holder.setOnClickListener(R.id.btn_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                ((ProductDetailActivity) getActivity()).toAddShareList(mList.get(item).getId());
            }
        });

    }

    private void initViewDate(ProductSpecEntity entity) {
        GlideUtil.loadImage(getContext(), entity.getSpecImage(), ivHead, R.mipmap.ic_image_temp);

        tvSpec.setText("已选：" + entity.getName());

        try {
            // The price is formatted to two decimals and split at the dot, so a formatted "12.50"
            // shows "12" in the main view and ".50" beside it; on an exception the price views
            // keep their previous text.
            String price = PriceFormatUtil.formatPrice("" + entity.getPrice(), 2);
            if (price.indexOf(".") != -1) {
                String[] priceArray = price.split("\\.");
                tvPrice.setText(priceArray[0]);
                tvPriceDecimal.setText("." + priceArray[1]);
            } else {
                tvPrice.setText(price);
                tvPriceDecimal.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 是否有限制
        if (entity.isLimit()) {
            // 限制但无库存
            if (entity.getStockNum() <= 0) {
                tvStockNum.setText("暂无库存");
            } else {
                tvStockNum.setText("库存" + entity.getStockNum() + "件");
            }
        } else {
            // Without a limit the stock count itself is not shown.
            tvStockNum.setText("当前库存：无上限");
        }

    }

}
