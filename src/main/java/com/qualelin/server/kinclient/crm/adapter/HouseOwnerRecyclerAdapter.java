/*
 * Shows a list of house owners, with one row for each content item (data type 0) plus footer rows
 * (data type 1). setList swaps in the list and refreshes the rows. onBindViewHolder writes the
 * owner name, tags the row with its OwnerInfo and picks a background so that the content rows form
 * one card with a rounded top and bottom. One click listener, given through setItemClickListener,
 * is attached to each content row when its holder is built, and the clicked owner can be read back
 * from the row's tag.
 */
package com.qualelin.server.kinclient.crm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.crm.data.HouseOwnerInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class HouseOwnerRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<HouseOwnerInfo.OwnerInfo> mList;


    /**
     * Each content holder picks this up when it is built, so it has to be set before the first
     * holders are created. Later changes do not reach holders that already exist.
     */
    private View.OnClickListener mListener;

    public HouseOwnerRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<HouseOwnerInfo.OwnerInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type comes from the item's data type, and any value other than 0 or 1 throws.
        // Inflating with no parent drops the layout's own size settings, so full width and wrap
        // height are set by hand.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_recycler_item_classify, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ContentViewHolder) {
            ContentViewHolder holder = (ContentViewHolder) viewHolder;
            HouseOwnerInfo.OwnerInfo info = mList.get(position);
            if (info != null) {
                holder.tv_title.setText(info.getOwnerName());
                // The tag lets the shared click listener find out which owner was tapped.
                holder.vRoot.setTag(info);

                // Positions are compared with the number of content items, which assumes that
                // content rows come first. For three owners and a footer, position 0 gets the top
                // shape, 1 gets plain white and 2 (equal to 3 - 1) gets the bottom shape. A lone
                // owner gets the fully rounded shape.
                if (position == 0) {
                    if(position==getDataSize()-1){
                        holder.vRoot.setBackgroundResource(R.drawable.round_bg_normal);
                    }else {
                        holder.vRoot.setBackgroundResource(R.drawable.round_bg_normal_top);
                    }
                } else {
                    if (position==getDataSize()-1){
                        holder.vRoot.setBackgroundResource(R.drawable.round_bg_normal_bottom);
                    }else {
                        holder.vRoot.setBackgroundResource(R.color.theme_white);
                    }


                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Counts only non-null items of data type 0, so footer rows never move the bottom edge.
     */
    private int getDataSize() {
        if (mList != null&&mList.size()>0) {
            int count = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null && mList.get(i).getDateType() == 0) {
                    count++;
                }
            }
            return count;
        } else {
            return 0;
        }
    }


    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View vRoot;
        private TextView tv_title;

        public ContentViewHolder(View view) {
            super(view);
            vRoot = view;
            tv_title = (TextView) vRoot.findViewById(R.id.tv_title);
            vRoot.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }

}
