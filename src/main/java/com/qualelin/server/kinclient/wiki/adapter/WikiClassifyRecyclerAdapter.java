/*
 * Shows a list of classification entries with an optional footer row in a RecyclerView. The caller
 * passes a list to setList, and each entry's getDateType picks a content row (0) or a footer row
 * (1). Content rows show the entry name and store the entry as the row's tag, so the one shared
 * click listener can tell which entry was tapped. Row backgrounds are rounded at the top of the
 * first content row and at the bottom of the last one, which makes the content rows look like a
 * single card.
 */
package com.qualelin.server.kinclient.wiki.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.wiki.data.WikiClassifyInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class WikiClassifyRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Content entries and footer share this list, so adapter positions index it directly.
     */
    private List<WikiClassifyInfo> mList;

    /**
     * Read when each holder is built, so it must be set before the list is first laid out; holders
     * that already exist keep the old listener.
     */
    private View.OnClickListener mListener;

    private Context mContext;

    public WikiClassifyRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show only after another
     * notify.
     */
    public void setList(List<WikiClassifyInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        mListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: content item, 1: footer
        if (viewType == 0) {
            // Inflating with a null parent drops the layout params from the XML, which is why
            // full-width, wrap-height params are set next.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_classify, null);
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
            WikiClassifyInfo info = mList.get(position);
            if (info != null) {
                contentHolder.tv_title.setText(info.getName());
                contentHolder.vRoot.setTag(info);

                // With three content rows, position 0 gets the top-rounded background, 1 gets
                // plain white and 2 gets the bottom-rounded one; a single content row gets fully
                // rounded corners.
                if (position == 0) {
                    if (position == getDataSize() - 1) {
                        contentHolder.vRoot.setBackgroundResource(R.drawable.round_bg_normal);
                    } else {
                        contentHolder.vRoot.setBackgroundResource(R.drawable.round_bg_normal_top);
                    }
                } else if (position == getDataSize() - 1) {
                    contentHolder.vRoot.setBackgroundResource(R.drawable.round_bg_normal_bottom);
                } else {
                    contentHolder.vRoot.setBackgroundResource(R.color.theme_white);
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
        return null == mList ? 0 : mList.size();
    }

    /**
     * The click listener is attached once here; the tag set at bind time tells it which entry the
     * row is showing.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_title; // 标题
        private View vRoot;

        public ContentViewHolder(View itemView) {
            super(itemView);

            vRoot = itemView;

            tv_title = itemView.findViewById(R.id.tv_title);

            vRoot.setOnClickListener(mListener);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);

        }
    }

    // Counts the content items (type 0), ignoring footers and null entries
    private int getDataSize() {
        // Scans the whole list on every call, and onBindViewHolder calls it for each content row.
        // For example [A, B, footer] gives 2, so B at position 1 counts as last and gets the
        // bottom rounding.
        if (mList == null || mList.size() <= 0) return 0;
        int size = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) != null && mList.get(i).getDateType() == 0) {
                size++;
            }
        }
        return size;
    }
}
