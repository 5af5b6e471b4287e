/*
 * Lists an owner's family members in a RecyclerView, with footer rows wherever the data has them.
 * getItemViewType hands each item's getDateType value to onCreateViewHolder: 0 gives a member row
 * filled from an OwnerDetailInfo.FamilyInfo, 1 gives an empty footer, and anything else throws.
 * Each member row takes two listeners, one for the whole row and one for the phone icon. Both are
 * copied into a holder only when it is built, so setItemClickListener and setCallListener must
 * come before rows are created.
 */
package com.qualelin.server.kinclient.owner.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.owner.data.OwnerDetailInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class OwnerFamilyRecyclerAdapter extends RecyclerView.Adapter  {

    private Context mContext;
    /**
     * Null until setList; getItemCount returns 0 for it, so no row is bound before then.
     */
    private List<? extends BaseDataInfo> mList;
    /**
     * Row-click listener, read only in the ContentViewHolder constructor.
     */
    private View.OnClickListener mListener;
    /**
     * Listener for the phone icon; like mListener, it reaches only holders built after it is set.
     */
    private View.OnClickListener mCallListener;

    /**
     * Footer rows hold no views to fill.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One family-member row: name, relation, phone text and a tappable phone icon.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private TextView tv_name;
        private TextView tv_relation;
        private TextView tv_phone;
        private ImageView iv_phone;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_relation = itemView.findViewById(R.id.tv_relation);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            iv_phone = itemView.findViewById(R.id.iv_phone);
            rootView.setOnClickListener(mListener);
            // The two listeners get different tags from showView: the icon carries the phone
            // number and the row the whole record.
            iv_phone.setOnClickListener(mCallListener);
        }

        public void showView(OwnerDetailInfo.FamilyInfo info) {
            tv_name.setText(info.getCustomerName());
            tv_relation.setText(info.getRelationsWithMember());
            tv_phone.setText(info.getPhoneNum());
            // The call listener can read the number straight from the icon's tag, without the
            // FamilyInfo.
            iv_phone.setTag(info.getPhoneNum());
            // Both tags are reset on every bind because a recycled holder may now show another
            // member.
            rootView.setTag(info);
        }
    }

    public OwnerFamilyRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stored by reference, not copied; notifyDataSetChanged redraws every row.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener){
        mListener =  listener;
    }

    public void setCallListener(View.OnClickListener listener){
        mCallListener =  listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View convertView;
        if (0 == viewType) {
            // A null parent makes the inflater ignore the root's layout_ attributes, so the params
            // below give full width and content height.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_owner_family, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            holder = new ContentViewHolder(convertView);
            return holder;
        } else if (1 == viewType) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            holder = new FootViewHolder(convertView);
            return holder;
        } else {
            // Only 0 and 1 are valid getDateType values; for example, 5 throws here.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder mHolder = (ContentViewHolder) holder;
            // Each type-0 item must be an OwnerDetailInfo.FamilyInfo, or this cast throws.
            OwnerDetailInfo.FamilyInfo info = (OwnerDetailInfo.FamilyInfo) mList.get(position);
            if (info != null) {
                mHolder.showView(info);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        BaseDataInfo info = mList.get(position);
        // Example: types 0, 0, 1 give two member rows and a footer at position 2.
        return info.getDateType();
    }

    @Override
    public int getItemCount() {
        if (mList == null) return 0;
        // Returns the list size, footer items included, since they are entries in the same list.
        return mList.size();
    }
}
