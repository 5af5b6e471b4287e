package com.qualelin.server.kinclient.workorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.workorder.data.SubscibeDetailInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Rows of a goods / service order: 2 detail, 5 service detail, 3 product, 4 payment, 1 foot, 0 a
 * transaction. Each shows one line of text (the full rows belong to the goods-order screens).
 */
public class GoodsOrderDetailRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private List<BaseDataInfo> mList;
    private View.OnClickListener mCallPhoneListener;

    public GoodsOrderDetailRecyclerAdapter(Context context) {
    }

    public void setCallPhoneListener(View.OnClickListener listener) {
        mCallPhoneListener = listener;
    }

    public void setList(List<BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_list_item_incident_type, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        BaseDataInfo item = mList.get(position);
        TextView tvName = (TextView) holder.itemView.findViewById(R.id.tv_name);
        String text = "";
        if (item instanceof IncidentDetailInfo.TransactionInfo) {
            IncidentDetailInfo.TransactionInfo info = (IncidentDetailInfo.TransactionInfo) item;
            text = info.getCreateTime() + " " + info.getCurrStep() + " " + info.getDescription();
            tvName.setTag(info.getConTel());
            tvName.setOnClickListener(TextUtils.isEmpty(info.getConTel()) ? null : mCallPhoneListener);
        } else if (item instanceof SubscibeDetailInfo.DetailInfo) {
            SubscibeDetailInfo.DetailInfo info = (SubscibeDetailInfo.DetailInfo) item;
            text = "共" + info.getTotalNum() + "件 实付" + info.getActualCost();
        } else if (item instanceof SubscibeDetailInfo.PaymentInfo) {
            SubscibeDetailInfo.PaymentInfo info = (SubscibeDetailInfo.PaymentInfo) item;
            text = "优惠" + info.getCouponCostStr() + " 运费" + info.getPostageCostStr() + " 实付" + info.getActualCost();
        }
        tvName.setText(text);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
