/*
 * Shows a list of owners in a RecyclerView with two row kinds, chosen from each item's
 * getDateType: 0 inflates an owner row and 1 a footer row. setList swaps in the list and refreshes
 * the whole view. Content rows show name, phone and house text and store the OwnerInfo as the tag
 * of their clickable root. The one click listener set by setItemClickListener can therefore read
 * back which owner was tapped. That listener must be set before rows are created, because each
 * holder attaches it once in its constructor.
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
import com.qualelin.server.kinclient.owner.data.OwnerInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class OwnerRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Items may be of any BaseDataInfo subtype, but content rows cast them to OwnerInfo, so every
     * item whose type is 0 must be an OwnerInfo.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mListener;

    /************CONSTRUCTOR********************/

    public OwnerRecyclerAdapter(Context context) {
        mContext = context;
    }

    /***********PUBLIC***********************/

    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        // Rebinds every row. This also covers a null list, for which getItemCount then reports 0.
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /************IMPLEMENT********************/

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The row is inflated without a parent, so its layout params are set by hand below to
            // make it fill the width and wrap its height.
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_owner, null);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(contentView);
        } else if (1 == viewType) {
            View foot = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            foot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(foot);
        }
        // An item whose getDateType is anything other than 0 or 1 ends here with an exception.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows carry no data, so only content rows are bound.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            OwnerInfo info = (OwnerInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView calls this only for positions below getItemCount, so mList is non-null
        // here. The value decides which holder onCreateViewHolder builds.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return mList == null ? 0 : mList.size();
    }

    /************INNER CLASS******************/

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tv_name;
        private TextView tv_house;

        public ContentViewHolder(View view) {
            super(view);

            rootView = view.findViewById(R.id.id_item);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_house = (TextView) view.findViewById(R.id.tv_house);

            // The holder uses the listener in effect when it is created. A listener set later does
            // not reach rows that already exist.
            rootView.setOnClickListener(mListener);
        }

        public void showView(OwnerInfo info) {
            // 客户姓名  电话号码
            tv_name.setText(info.getCustomerName() + "    " + info.getPhoneNum());
            // 地址
            tv_house.setText(info.getHouseName());

            // Tagging the clickable root with the bound info lets the single shared listener find
            // the owner through View.getTag. The tag is replaced on each bind, so a recycled row
            // reports its current owner.
            rootView.setTag(info);
        }

    }

    /**
     * Footer row with no bound data; it appears wherever an item's type is 1.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }

    }

}
