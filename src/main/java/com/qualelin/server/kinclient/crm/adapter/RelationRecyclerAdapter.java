/*
 * Renders RelationInfo items as rows whose view type comes from getDateType(): 0 is a titled
 * content row and 1 is a footer. Any other value throws when its holder is created. A content row
 * gets rounded top or bottom corners depending on its position relative to the number of type-0
 * items, so the rows together look like one grouped card. Clicking a content row calls the
 * listener from setItemClickListener, and the row carries its RelationInfo as the view tag.
 */
package com.qualelin.server.kinclient.crm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.crm.data.RelationInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class RelationRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<RelationInfo> mList;
    /**
     * This is attached in the ContentViewHolder constructor, so it must be set before rows are
     * created. Holders created earlier keep the listener that was current when they were built.
     */
    private View.OnClickListener mListener;

    public RelationRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<RelationInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is whatever getItemViewType returned for the position, which is the item's
        // getDateType().
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_classify, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        }
        if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        }
        // Any view type other than 0 or 1 stops the list with this exception.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            // position indexes mList directly, so the footer also takes up a list slot; footer
            // holders skip this branch.
            RelationInfo item = mList.get(position);
            if (item != null) {
                viewHolder.tv_title.setText(item.getName());
                viewHolder.vRoot.setTag(item);
                // Example: with three content items and then a footer, getDataSize() is 3, so
                // position 0 gets the top shape, position 1 plain white, and position 2 the bottom
                // shape. With one content item, position 0 is both first and last and gets full
                // rounding. The shapes line up only when all type-0 items come first in the list.
                if (position == 0) {
                    if (position == getDataSize() - 1) {
                        viewHolder.vRoot.setBackgroundResource(R.drawable.round_bg_normal);
                    } else {
                        viewHolder.vRoot.setBackgroundResource(R.drawable.round_bg_normal_top);
                    }
                } else {
                    if (position == getDataSize() - 1) {
                        viewHolder.vRoot.setBackgroundResource(R.drawable.round_bg_normal_bottom);
                    } else {
                        viewHolder.vRoot.setBackgroundResource(R.color.theme_white);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only 0 and 1 are accepted by onCreateViewHolder.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    // number of content items (view type 0), excluding the footer
    private int getDataSize() {
        // Null entries and footers are not counted, and a null or empty list gives 0. The whole
        // list is scanned again on every content bind.
        int count = 0;
        if (mList == null || mList.size() <= 0) {
            return count;
        }
        for (int i = 0; i < mList.size(); i++) {
            if ((mList.get(i) != null) && (mList.get(i).getDateType() == 0)) {
                count++;
            }
        }
        return count;
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_title;
        private View vRoot;

        public ContentViewHolder(View itemView) {
            super(itemView);
            // The whole item view is the root, so the entire row is clickable and carries the tag.
            this.vRoot = itemView;
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            vRoot.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        /**
         * The footer has no fields, and onBindViewHolder never binds data into it.
         */
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
