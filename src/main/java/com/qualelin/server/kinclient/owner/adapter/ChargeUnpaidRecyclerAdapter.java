/*
 * Shows unpaid charges in a RecyclerView, one row per OwnerPaymentInfo, with footer rows in
 * between wherever the list has them. getItemViewType passes each item's getDateType value to
 * onCreateViewHolder, which accepts only 0 (charge row) or 1 (footer) and throws on anything else.
 * onBindViewHolder fills only charge rows. Rows pick up the click listener once, in their holder
 * constructor, so it must be set before the list is first shown.
 */
package com.qualelin.server.kinclient.owner.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.owner.data.OwnerPaymentInfo;
import com.velbelia.tools.utils.PriceFormatUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class ChargeUnpaidRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Null until setList is called; getItemCount reports 0 for it, so nothing is bound before
     * then.
     */
    private List<? extends BaseDataInfo> mList;
    /**
     * Copied into each ContentViewHolder when it is constructed; changing it afterwards does not
     * reach rows that already exist.
     */
    private View.OnClickListener mListener;

    /**
     * Footer rows show only their layout; no data is bound into them.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One unpaid-charge row: service items, receivable period and the amount due.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_price;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_price = itemView.findViewById(R.id.tv_price);
            // Installed once per holder, not per bind, so the same listener serves whatever record
            // the holder shows later.
            rootView.setOnClickListener(mListener);
        }

        public void showView(OwnerPaymentInfo info) {
            tv_name.setText(info.getServiceItems());
            tv_date.setText(info.getReceivablePeriod());
            // Only the charge total is shown, with a ¥ prefix; this row has no paid amount.
            tv_price.setText("¥"+ PriceFormatUtil.formatPrice(info.getChargeTotal(),2));
            // Reset on every bind so a recycled row's tag matches the record it now shows; the
            // listener can read the record from it.
            rootView.setTag(info);
        }
    }

    public ChargeUnpaidRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The caller's list is stored, not copied, and a full redraw follows.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener){
        mListener =  listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View convertView;
        if (0 == viewType) {
            // Inflating with no parent loses the root's layout_ attributes, hence the explicit
            // match-parent width and wrap-content height.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_charge_unpaid, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            holder = new ChargeUnpaidRecyclerAdapter.ContentViewHolder(convertView);
            return holder;
        } else if (1 == viewType) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            holder = new ChargeUnpaidRecyclerAdapter.FootViewHolder(convertView);
            return holder;
        } else {
            // Only the values 0 and 1 from getDateType are supported; any other value stops here
            // with an exception.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder mHolder = (ContentViewHolder) holder;
            // Every type-0 item must be an OwnerPaymentInfo, or this cast throws.
            OwnerPaymentInfo info = (OwnerPaymentInfo) mList.get(position);
            if (info != null) {
                mHolder.showView(info);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        BaseDataInfo info = mList.get(position);
        // The item's own getDateType decides the row kind, e.g. 0 gives a charge row and 1 a
        // footer.
        return info.getDateType();
    }

    @Override
    public int getItemCount() {
        if (mList == null) return 0;
        return mList.size();
    }
}
