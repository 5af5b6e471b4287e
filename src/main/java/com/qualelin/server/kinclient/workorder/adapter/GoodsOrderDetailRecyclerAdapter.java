/*
 * Shows a goods or service order detail in one RecyclerView, using the row kinds given by each
 * item's getDateType(). Order, product and payment rows are drawn by this adapter's own view
 * holders. Transaction and foot rows are created and bound by an inner
 * WorkOrderDetailRecyclerAdapter, which is given a sublist of the same data. setList finds where
 * that sublist starts, and onBindViewHolder shifts positions by that offset. The phone listener
 * set by the caller is attached to the contact phone of order rows and to iv_phone in record rows.
 */
package com.qualelin.server.kinclient.workorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.data.ImageInfo;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.workorder.data.SubscibeDetailInfo;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.PriceFormatUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 商品/服务工单详情列表适配器: 2 the order, 5 a service order, 3 a product, 4 the payment, 0 a
 * transaction and 1 the foot. Transactions and the foot are the work-order detail's process record,
 * drawn by its adapter over the rows from the one before the first transaction.
 */
public class GoodsOrderDetailRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<BaseDataInfo> mList;
    /**
     * Captured when a view holder is created. It must be set before rows are laid out, or existing
     * holders keep the earlier value.
     */
    private View.OnClickListener mCallPhoneListener;
    private WorkOrderDetailRecyclerAdapter mRecordAdapter;
    /**
     * Index in mList where the record adapter's list begins. A position minus this gives the
     * record adapter's position.
     */
    private int mRecordStart;

    public GoodsOrderDetailRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mRecordAdapter = new WorkOrderDetailRecyclerAdapter(context);
    }

    public void setCallPhoneListener(View.OnClickListener listener) {
        this.mCallPhoneListener = listener;
    }

    /**
     * Requires a non-empty-safe list object. The sublist passed on is a view backed by this list,
     * so rows must not be added or removed afterwards without calling setList again.
     */
    public void setList(List<BaseDataInfo> list) {
        this.mList = list;
        // the record (transactions 0, then the foot 1) follows the order rows (2 to 5); the record
        // adapter takes the row before it as its detail row
        int first = 0;
        // Stops at the first row of type 0 or 1. For example, for types [2,3,3,4,0,0,1] first
        // becomes 4. With no transactions, as in [2,3,4], first becomes 3, the list size.
        while (first < list.size() && list.get(first).getDateType() > 1) {
            first++;
        }
        // Steps back one row for the record adapter's detail row, but not below 0. In the first
        // example mRecordStart is 3. For [2,3,4] it is 2, so the sublist is [4]. For an empty list
        // or one starting with type 0 it is 0.
        mRecordStart = Math.max(0, first - 1);
        mRecordAdapter.setList(list.subList(mRecordStart, list.size()));
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Record rows are built by the record adapter. iv_phone exists only in some of its
        // layouts, so the listener is attached only when it is found.
        if (0 == viewType || 1 == viewType) {
            RecyclerView.ViewHolder holder = mRecordAdapter.onCreateViewHolder(parent, viewType);
            View phone = holder.itemView.findViewById(R.id.iv_phone);
            if (phone != null) {
                phone.setOnClickListener(mCallPhoneListener);
            }
            return holder;
        }
        View view;
        if (2 == viewType || 5 == viewType) {
            // Types 2 and 5 share one layout. OrderViewHolder shows or hides the service block
            // according to the type.
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_goods_order_detail, null);
        } else if (3 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_item_order_detail_product, null);
        } else if (4 == viewType) {
            view = mLayoutInflater.inflate(R.layout.layout_recycler_item_goods_order_payment, null);
        } else {
            // Any dateType outside 0 to 5 has no layout and fails here.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        // The view was inflated without a parent, so full-width layout params are set explicitly.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (3 == viewType) {
            return new ProductViewHolder(view);
        } else if (4 == viewType) {
            return new PaymentViewHolder(view);
        }
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the item's type, picks the branch. Each cast relies on
        // getItemViewType having built a matching holder.
        BaseDataInfo item = mList.get(position);
        if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder) holder).showView((SubscibeDetailInfo.DetailInfo) item);
        } else if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).showView((SubscibeDetailInfo.ProductInfo) item);
        } else if (holder instanceof PaymentViewHolder) {
            ((PaymentViewHolder) holder).showView((SubscibeDetailInfo.PaymentInfo) item);
        } else {
            // For example, with mRecordStart 3, position 4 is bound as position 1 of the record
            // adapter's list.
            mRecordAdapter.onBindViewHolder(holder, position - mRecordStart);
            View phone = holder.itemView.findViewById(R.id.iv_phone);
            // Only transaction rows carry a contact number. The foot row's iv_phone, if present,
            // is left as the record adapter bound it.
            if (phone != null && item instanceof IncidentDetailInfo.TransactionInfo) {
                // The phone icon appears only for a step with a contact number, which it carries.
                String tel = ((IncidentDetailInfo.TransactionInfo) item).getConTel();
                phone.setVisibility(TextUtils.isEmpty(tel) ? View.GONE : View.VISIBLE);
                phone.setTag(tel);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) return 0;
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The same dateType chooses the layout here and splits the list in setList.
        return mList.get(position).getDateType();
    }

    /** The price with two decimals, followed by "/unit" when there is a unit. */
    private static String price(float price, String unit) {
        // The float is turned into text by concatenation, for example 12.5f becomes "12.5", before
        // it is formatted. A unit such as "kg" is then appended as "/kg".
        String text = PriceFormatUtil.formatPrice(price + "", 2);
        return TextUtils.isEmpty(unit) ? text : text + "/" + unit;
    }

    /**
     * The order (type 2) or the service order (type 5, with the service's name, price and number).
     */
    class OrderViewHolder extends BaseRecyclerViewHolder {
        /**
         * Views for both order kinds. vService, tvName, tvPrice and tvNumber are used only for
         * type 5.
         */
        private TextView tvCode;
        private TextView tvStatus;
        private TextView tvTime;
        private View vService;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvNumber;
        private TextView tvBuyerTag;
        private TextView tvBuyer;
        private TextView tvPhone;
        private TextView tvAddr;

        OrderViewHolder(View itemView) {
            super(itemView);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvTime = itemView.findViewById(R.id.tv_time);
            vService = itemView.findViewById(R.id.id_service);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvBuyerTag = itemView.findViewById(R.id.tv_buyer_tag);
            tvBuyer = itemView.findViewById(R.id.tv_buyer);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvAddr = itemView.findViewById(R.id.tv_addr);
            // The listener is set once per holder. showView stores the current number in the tag
            // each time the holder is bound.
            tvPhone.setOnClickListener(mCallPhoneListener);
        }

        private void showView(SubscibeDetailInfo.DetailInfo info) {
            tvCode.setText("订单编号：" + info.getWoCode());
            tvStatus.setText(info.getWoStatusStr());
            tvTime.setText("创建时间：" + info.getCreateTimeStr());
            // Both branches set the visibility and the label, because a recycled holder may have
            // shown the other order kind.
            if (5 == info.getDateType()) {
                VisibleUtil.visible(vService);
                tvName.setText(info.getTitle());
                tvPrice.setText(price(info.getPrice(), info.getUnit()));
                tvNumber.setText("x" + info.getTotalNum());
                tvBuyerTag.setText("联系人：");
            } else {
                VisibleUtil.gone(vService);
                tvBuyerTag.setText("买家：");
            }
            tvBuyer.setText(info.getContactName());
            tvPhone.setText(info.getContactTel());
            tvPhone.setTag(info.getContactTel());
            // A missing address shows as an empty text after the label instead of "null".
            tvAddr.setText("地址：" + (info.getAddr() == null ? "" : info.getAddr()));
        }
    }

    /**
     * A product: its first picture, name, price and number.
     */
    class ProductViewHolder extends BaseRecyclerViewHolder {
        private ImageView ivPic;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvNum;

        ProductViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvNum = itemView.findViewById(R.id.tv_num);
        }

        private void showView(SubscibeDetailInfo.ProductInfo info) {
            // Only the first picture is shown. A null or empty image list gives no image.
            ImageInfo image = info.getImgList() == null || info.getImgList().isEmpty() ? null : info.getImgList().get(0);
            if (image != null && !TextUtils.isEmpty(image.getUrl())) {
                GlideUtil.loadImage(mContext, image.getUrl(), ivPic, R.drawable.pic_image_placeholder);
            } else {
                // The placeholder is set explicitly, so a recycled holder does not keep another
                // product's picture.
                ivPic.setImageResource(R.drawable.pic_image_placeholder);
            }
            tvTitle.setText(info.getTitle());
            tvPrice.setText(price(info.getPrice(), info.getUnit()));
            tvNum.setText("x" + info.getTotalNum());
        }
    }

    /**
     * The payment: the number of pieces, the coupon, the postage and what was paid.
     */
    class PaymentViewHolder extends BaseRecyclerViewHolder {
        private TextView tvTotal;
        private TextView tvCoupon;
        private TextView tvPostage;
        private TextView tvActual;

        PaymentViewHolder(View itemView) {
            super(itemView);
            tvTotal = itemView.findViewById(R.id.tv_total);
            tvCoupon = itemView.findViewById(R.id.tv_coupon);
            tvPostage = itemView.findViewById(R.id.tv_postage);
            tvActual = itemView.findViewById(R.id.tv_actual);
        }

        private void showView(SubscibeDetailInfo.PaymentInfo info) {
            // Each value is shown with its label, as given by the info object's getters.
            tvTotal.setText("共" + info.getTotalNum() + "件");
            tvCoupon.setText("优惠：" + info.getCouponCostStr());
            tvPostage.setText("运费：" + info.getPostageCostStr());
            tvActual.setText("实付：" + info.getActualCost());
        }
    }
}
