/*
 * Shows a list of expert entries in a RecyclerView, with an optional footer row. The caller
 * supplies a list through setList, and each entry's getDateType selects a content row (0) or a
 * footer (1). A content row shows the expert's name, description and phone text, and tags its
 * clickable area with the entry. That lets the one listener given to setItemClickListener find out
 * which expert was tapped.
 */
package com.qualelin.server.kinclient.wiki.adapter;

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
import com.qualelin.server.kinclient.wiki.data.WikiExpertInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class WikiExpertRecyclerAdapter extends RecyclerView.Adapter {


    /**
     * Typed loosely, but every entry whose type is 0 must be a WikiExpertInfo or the bind cast
     * fails.
     */
    private List<? extends BaseDataInfo> mList;

    /**
     * Taken when a holder is built, so set it before the first layout; existing holders keep
     * whatever listener was current then.
     */
    private View.OnClickListener mListener;

    private Context mContext;

    public WikiExpertRecyclerAdapter(Context context) {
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
     * An unknown view type throws, so getDateType must return only 0 or 1.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 0: content item, 1: footer
        if (viewType == 0) {
            // A null parent drops the XML layout params, hence the explicit full-width,
            // wrap-height params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_wiki_expert, null);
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
            // Footer rows skip this cast because their holder is not a ContentViewHolder.
            WikiExpertInfo info = (WikiExpertInfo) mList.get(position);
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
        private TextView tv_name; // 姓名
        private TextView tv_desc; // 描述
        private TextView tv_phone; // 手机号
        private ImageView iv_phone; // 拨打电话图标

        private View rootView;

        public ContentViewHolder(View view) {
            super(view);

            // The listener and tag go on the id_item child, not on the whole row, so only that
            // area responds to taps.
            rootView = view.findViewById(R.id.id_item);

            tv_name = view.findViewById(R.id.tv_name);
            tv_desc = view.findViewById(R.id.tv_desc);
            tv_phone = view.findViewById(R.id.tv_phone);
            iv_phone = view.findViewById(R.id.iv_phone);

            rootView.setOnClickListener(mListener);
        }

        public void showView(WikiExpertInfo info) {
            tv_name.setText(info.getName());
            tv_desc.setText(info.getSopDescribe());
            tv_phone.setText(info.getPhone());

            // Setting the tag on every bind keeps the tag current when a recycled holder shows a
            // different expert.
            rootView.setTag(info);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
