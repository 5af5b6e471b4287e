/*
 * Feeds a RecyclerView with paid-charge records plus footer rows. Each item's getDateType value
 * picks the row kind: 0 builds a paid-charge row filled from an OwnerPaymentInfo, 1 builds an
 * empty footer row, and any other value throws. setList swaps in the shared list and redraws
 * everything. The click listener is copied into each content row when its holder is built, so
 * setItemClickListener has to be called before the first rows are created.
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

public class ChargePaidRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Read by getItemCount, getItemViewType and onBindViewHolder; it stays null until setList is
     * called, and getItemCount treats that as an empty list.
     */
    private List<? extends BaseDataInfo> mList;
    /**
     * Read only inside the ContentViewHolder constructor, so a listener set later reaches only
     * holders created after that call.
     */
    private View.OnClickListener mListener;

    /**
     * Footer rows have no views to fill; onBindViewHolder skips them.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the row's text views once per inflated view, so each rebind only has to set text.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private TextView tv_time;
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_real_price;
        private TextView tv_due_price;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_due_price = itemView.findViewById(R.id.tv_due_price);
            tv_real_price = itemView.findViewById(R.id.tv_real_price);
            // The listener is fixed for the life of this holder; rebinding never replaces it.
            rootView.setOnClickListener(mListener);
        }

        public void showView(OwnerPaymentInfo info) {
            tv_time.setText(info.getChargeDate());
            tv_name.setText(info.getServiceItems());
            tv_date.setText(info.getReceivablePeriod());
            // Both amounts get a ¥ prefix. The due price comes from the charge total and the real
            // price from the charged amount, so the row shows the billed figure next to the paid
            // one.
            tv_due_price.setText("¥"+ PriceFormatUtil.formatPrice(info.getChargeTotal(),2));
            tv_real_price.setText("¥"+ PriceFormatUtil.formatPrice(info.getChargedAmount(),2));
            // The tag is refreshed on every bind because a recycled holder may now show another
            // record; the click listener can get that record back from the clicked view with
            // getTag.
            rootView.setTag(info);
        }
    }

    public ChargePaidRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Kept by reference, not copied. notifyDataSetChanged makes the RecyclerView ask again for the
     * count, the types and the bindings of every row.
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
        // viewType comes from getItemViewType, so getDateType may only return 0 or 1.
        if (0 == viewType) {
            // Inflating with a null parent drops the layout_ attributes of the layout's root view,
            // so the params below set full width and content height directly.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_charge_paid, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            holder = new ChargePaidRecyclerAdapter.ContentViewHolder(convertView);
            return holder;
        } else if (1 == viewType) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            holder = new ChargePaidRecyclerAdapter.FootViewHolder(convertView);
            return holder;
        } else {
            // Any other type fails as soon as the row is created, for example an item whose
            // getDateType returns 2.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders fail this check and stay unbound.
        if (holder instanceof ChargePaidRecyclerAdapter.ContentViewHolder) {
            ChargePaidRecyclerAdapter.ContentViewHolder mHolder = (ChargePaidRecyclerAdapter.ContentViewHolder) holder;
            // The cast requires every type-0 item to be an OwnerPaymentInfo; any other
            // BaseDataInfo subtype here throws ClassCastException.
            OwnerPaymentInfo info = (OwnerPaymentInfo) mList.get(position);
            if (info != null) {
                mHolder.showView(info);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Example: items reporting types 0, 0, 1 give content rows at positions 0 and 1 and a
        // footer at position 2.
        BaseDataInfo info = mList.get(position);
        return info.getDateType();
    }

    @Override
    public int getItemCount() {
        // With a null list the count is 0, so the RecyclerView never calls getItemViewType or
        // onBindViewHolder before setList.
        if (mList == null) return 0;
        return mList.size();
    }
}
