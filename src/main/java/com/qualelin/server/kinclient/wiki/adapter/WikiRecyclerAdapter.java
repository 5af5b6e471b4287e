/*
 * Shows general wiki entries in a RecyclerView, with an optional footer row. setList supplies the
 * list, and each entry's getDateType decides between a content row (0) and a footer (1). A content
 * row fills two category labels, a title from getContent and a description, then tags its
 * clickable area with the entry. The listener given to setItemClickListener, which is shared by
 * every row, reads that tag to identify the tapped entry.
 */
package com.qualelin.server.kinclient.wiki.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.wiki.data.WikiInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class WikiRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Every entry of type 0 must be a WikiInfo, since onBindViewHolder casts to it.
     */
    private List<? extends BaseDataInfo> mList;

    /**
     * Read when each holder is created, so it has to be set before rows are first built to reach
     * every row.
     */
    private View.OnClickListener mListener;

    private Context mContext;

    public WikiRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        mListener = clickListener;
    }

    /**
     * Any view type other than 0 or 1 throws, so the data must only produce those.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 0: content item, 1: footer
        if (viewType == 0) {
            // The XML layout params are lost with a null parent, so full-width, wrap-height params
            // are applied explicitly.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_wiki, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        } else if (1 == viewType) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            footView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(footView);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // Only content rows reach this cast; footer holders fail the instanceof check above.
            WikiInfo info = (WikiInfo) mList.get(position);
            if (info != null) {
                contentHolder.showView(info);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_classify1; // 标签
        private TextView tv_classify2; // 标签
        private TextView tv_name; // 名称
        private TextView tv_desc; // 描述

        private View rootView;

        /**
         * The listener goes on the id_item child, so taps outside that area of the row do nothing.
         */
        public ContentViewHolder(View view) {
            super(view);

            rootView = view.findViewById(R.id.id_item);

            tv_classify1 = view.findViewById(R.id.tv_classify1);
            tv_classify2 = view.findViewById(R.id.tv_classify2);
            tv_name = view.findViewById(R.id.tv_name);
            tv_desc = view.findViewById(R.id.tv_desc);

            rootView.setOnClickListener(mListener);
        }

        public void showView(WikiInfo info) {
            tv_classify1.setText(info.getSopClassifyFirst());
            tv_classify2.setText(info.getSopClassifySecond());
            // The row title comes from getContent, not from a name field.
            tv_name.setText(info.getContent());
            tv_desc.setText(info.getSopDescribe());

            // Re-tagging on each bind keeps a recycled row's tag pointing at the entry it now
            // shows.
            rootView.setTag(info);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
