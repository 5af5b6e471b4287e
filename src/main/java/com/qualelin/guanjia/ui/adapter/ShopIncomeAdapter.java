/*
 * Shows income details as a mixed list: type 0 month header rows, type 1 orders with one product
 * and type 2 orders with several. Type 0 uses the month layout and bindMonth, which
 * HistoryIncomeAdapter also calls. Every other type shares the order layout and differs only in
 * its title. Every order row shows the same status label, fixed by orderStatus in the constructor,
 * so one adapter instance serves a list of a single status.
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
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细：0 月份表头，1 单件商品的订单，2 多件商品的订单（点开看商品）
 */
public class ShopIncomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Labels indexed by orderStatus: 0 expected income, 1 credited, 2 cancelled; any other value
     * throws ArrayIndexOutOfBoundsException when an order row is bound.
     */
    private static final String[] STATUS = {"预计收益", "已到账", "已取消"};

    private Context mContext;
    private int orderStatus;
    private List<BaseEntity> mData = new ArrayList<>();

    public ShopIncomeAdapter(Context context, int orderStatus) {
        mContext = context;
        this.orderStatus = orderStatus;
    }

    public void setData(List<BaseEntity> data) {
        // The list is kept as given, with no null check and no refresh.
        mData = data;
    }

    public List<BaseEntity> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 gets the month layout; every other number, not just 1 and 2, is bound as an
        // order.
        View view = LayoutInflater.from(mContext).inflate(viewType == 0 ? R.layout.layout_item_history_income
                : R.layout.layout_item_income, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        BaseEntity entity = mData.get(position);
        // Header rows return early because they are not IncomeEntity and the cast below would
        // fail.
        if (entity.getDateType() == 0) {
            bindMonth(view, (MyIncomeEntity.HistoryIncome) entity);
            return;
        }
        IncomeEntity income = (IncomeEntity) entity;
        // The first product image is shown, or null when there are none. The title is the product
        // name for type 1, and a count otherwise, for example quantity 3 gives "共3件商品".
        List<String> images = income.getProductImages();
        GlideUtil.loadImage(mContext, images == null || images.isEmpty() ? null : images.get(0),
                (ImageView) view.findViewById(R.id.iv_pic), R.mipmap.ic_image_temp);
        ((TextView) view.findViewById(R.id.tv_title)).setText(entity.getDateType() == 1 ? income.getProductName()
                : "共" + income.getQuantity() + "件商品");
        ((TextView) view.findViewById(R.id.tv_time)).setText(income.getOrderCode() + "  " + income.getCreateTime());
        ((TextView) view.findViewById(R.id.tv_status)).setText(STATUS[orderStatus]);
        ((TextView) view.findViewById(R.id.tv_price)).setText(StringUtil.doubleFormatTwo(income.getRemindAmount()));
    }

    /**
     * Package-private and static so HistoryIncomeAdapter can share it; both row layouts therefore
     * need tv_title and tv_price.
     */
    static void bindMonth(View view, MyIncomeEntity.HistoryIncome month) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(month.getMonths());
        ((TextView) view.findViewById(R.id.tv_price)).setText(StringUtil.doubleFormatTwo(month.getRemindAmountTotal()));
    }
}
