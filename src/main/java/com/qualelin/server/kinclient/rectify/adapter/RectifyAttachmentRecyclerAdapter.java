/*
 * Lists a rectify record's attachments as numbered title rows, reusing the inspect-content item
 * layout, and turns each type-1 entry into a footer. All binding happens directly in
 * onBindViewHolder. Each title is prefixed with the row position, and the root view is tagged with
 * its AttachmentInfo and given the shared click listener.
 */
package com.qualelin.server.kinclient.rectify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.rectify.data.RectifyDetailInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 类描述：附件列表
 *
 */

public class RectifyAttachmentRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<RectifyDetailInfo.AttachmentInfo> mList;
    /**
     * Read at bind time, so a listener set after setList still reaches rows bound later.
     */
    private View.OnClickListener mListener;

    public RectifyAttachmentRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list reference and rebinds; null is allowed and gives zero rows.
     */
    public void setList(List<RectifyDetailInfo.AttachmentInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is an attachment row and 1 is the footer; other types throw. Explicit params
        // replace those lost by inflating with a null parent.
        if (viewType == 0) {
            View contentView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_recycler_item_inspect_content, null);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(contentView);
        } else if (1 == viewType) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(footView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // A null entry skips binding, so a recycled row keeps its previous title, tag and
            // listener.
            RectifyDetailInfo.AttachmentInfo info = mList.get(position);
            if (info != null) {
                // The prefix is the raw adapter position, which starts at zero: the first
                // attachment named "a.pdf" reads "0.a.pdf".
                contentHolder.tv_title.setText(String.valueOf(position)+"."+info.getAccessoryName());
                contentHolder.vRoot.setTag(info);
                // The listener is reattached on each bind, and the tag identifies the attachment
                // for the handler.
                contentHolder.vRoot.setOnClickListener(mListener);
            }
        }
    }

    /**
     * The view type is read from the entry, so footer entries must carry type 1.
     */
    @Override
    public int getItemViewType(int position) {
        //返回数据源中数据类型
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 内容viewHolder
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View vRoot;
        private TextView tv_title;

        /**
         * Only the root and the title view are cached; the layout's other views are not touched
         * here.
         */
        public ContentViewHolder(View rootView) {
            super(rootView);
            vRoot = rootView;
            tv_title = (TextView) vRoot.findViewById(R.id.tv_title);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 获取mList数据数量
     */
    private int getDataSize() {
        // Counts non-null type-0 entries only; for example, [att, att, footer] gives 2, and a null
        // or empty list gives 0.
        int size = 0;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null && mList.get(i).getDateType() == 0) {
                    size++;
                }
            }
        }
        return size;
    }
}
