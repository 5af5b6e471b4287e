/*
 * Shows an order detail as a flat RecyclerView of mixed rows. Each row's getDateType picks both
 * the layout and the binding: 1 shows contact and address, 2 a shop name, 3 a product, 4 totals,
 * and any other value the order code and time. Row objects are cast to OrderDetailEntity, its
 * Tenant or its Product according to that type, so the caller must build the list to match.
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
import com.qualelin.guanjia.base.BaseEntity;
import com.qualelin.guanjia.model.OrderDetailEntity;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情：1 收货信息，2 商家，3 商品，4 合计，5 订单信息
 */
public class GroupOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BaseEntity> mData = new ArrayList<>();

    public GroupOrderDetailAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<BaseEntity> data) {
        // Keeps the caller's list by reference and redraws at once; later changes to that list
        // need another notify.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's type number doubles as the RecyclerView view type, so rows of the same kind
        // share recycled holders.
        return mData.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 3 gets the product layout; every other type, unknown values included, uses the
        // two-line text layout.
        View view = LayoutInflater.from(mContext).inflate(viewType == 3 ? R.layout.layout_item_order_detail_product
                : R.layout.layout_item_order_detail_text, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // tv_title must exist in both layouts because it is looked up before the type switch.
        TextView title = view.findViewById(R.id.tv_title);
        BaseEntity entity = mData.get(position);
        switch (entity.getDateType()) {
            case 1: {
                // Types 1, 4 and default cast to OrderDetailEntity, 2 to Tenant and 3 to Product;
                // an entity of another class with that type throws ClassCastException.
                OrderDetailEntity order = (OrderDetailEntity) entity;
                title.setText(order.getContactName() + " " + order.getContactTel());
                ((TextView) view.findViewById(R.id.tv_content)).setText(order.getDeliveryAddr());
                break;
            }
            case 2: {
                OrderDetailEntity.Tenant tenant = (OrderDetailEntity.Tenant) entity;
                title.setText(tenant.getTenantName());
                ((TextView) view.findViewById(R.id.tv_content)).setText(tenant.isFist() ? "商品信息" : "");
                break;
            }
            case 3: {
                OrderDetailEntity.Product product = (OrderDetailEntity.Product) entity;
                // ic_image_temp is passed to GlideUtil as the image resource to show for the
                // product picture.
                GlideUtil.loadImage(mContext, product.getProductImage(), (ImageView) view.findViewById(R.id.iv_pic),
                        R.mipmap.ic_image_temp);
                title.setText(product.getProductName());
                ((TextView) view.findViewById(R.id.tv_spec)).setText(product.getSpecName());
                ((TextView) view.findViewById(R.id.tv_price)).setText(StringUtil.doubleFormatTwo(product.getPrice()));
                ((TextView) view.findViewById(R.id.tv_num)).setText("x" + product.getQuantity());
                break;
            }
            case 4: {
                OrderDetailEntity order = (OrderDetailEntity) entity;
                // For example, an order with quantity 4 shows 共4件商品.
                title.setText("共" + order.getQuantity() + "件商品");
                ((TextView) view.findViewById(R.id.tv_content)).setText("实付款 " + StringUtil.doubleFormatTwo(order.getActualCost()));
                break;
            }
            // Covers type 5 and any value not handled above, so an unexpected type still binds as
            // an order-info row.
            default: {
                OrderDetailEntity order = (OrderDetailEntity) entity;
                title.setText("订单编号 " + order.getOrderCode());
                ((TextView) view.findViewById(R.id.tv_content)).setText("下单时间 " + order.getCreateTime());
            }
        }
    }
}
