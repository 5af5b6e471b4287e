/*
 * Shows responsible parties as a list of rows that together look like one rounded card, with
 * footer rows after them. Each entry's getDateType value chooses a content or footer row, and
 * other values throw. onBindViewHolder sets the title and tag, then picks a background from the
 * row's position among the content entries, which getDataSize counts. The click listener is
 * attached to each content row's root view, and the tag gives it the bound ResponsibleInfo.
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
import com.qualelin.server.kinclient.rectify.data.ResponsibleInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class ResponsibleRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<ResponsibleInfo> mList;

    private View.OnClickListener mListener;

    public ResponsibleRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is stored as given and the whole view is redrawn. A null list yields zero rows.
     */
    public void setList(List<ResponsibleInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Only holders built after this call get the listener, because it is read once in the holder
     * constructor.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // With a null parent the root layout attributes are dropped, so width and height are
            // set by hand on the next line.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_classify, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder vh = (ContentViewHolder) holder;
            ResponsibleInfo responsibleInfo = mList.get(position);
            if (responsibleInfo != null) {
                vh.tv_title.setText(responsibleInfo.getName());
                vh.vRoot.setTag(responsibleInfo);
                // The rounding depends on where the row sits among the content rows. A single row,
                // position 0 with one content entry, gets fully rounded corners. Otherwise the
                // first row gets a rounded top, the last content row a rounded bottom, and the
                // rows in between a plain white fill.
                if(position == 0){
                    if(position == (getDataSize() - 1)){
                        vh.vRoot.setBackgroundResource(R.drawable.round_bg_normal);
                    }else{
                        vh.vRoot.setBackgroundResource(R.drawable.round_bg_normal_top);
                    }
                }else{
                    // The comparison uses getDataSize, not getItemCount, so a footer appended to
                    // the list doesn't shift which row counts as last. For example, three content
                    // rows and one footer give 3, so position 2 gets the bottom rounding.
                    if(position == (getDataSize() - 1)){
                        vh.vRoot.setBackgroundResource(R.drawable.round_bg_normal_bottom);
                    }else{
                        vh.vRoot.setBackgroundResource(R.color.theme_white);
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
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Counts the non-null entries of type 0, that is the content rows, and ignores footers and
     * nulls. It returns 0 for a null or empty list.
     */
    private int getDataSize(){
        if (mList != null && mList.size() > 0) {
            int size = 0;
            for (int i = 0; i < mList.size();i++) {
                if (mList.get(i) != null) {
                    if (mList.get(i).getDateType() == 0) {
                        size ++;
                    }
                }
            }
            return size;
        }
        return 0;
    }


    /**
     * 内容部分
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View vRoot;

        private TextView tv_title;

        public ContentViewHolder(View view) {
            super(view);
            // The whole inflated view is the click target, and it also carries the tag and the
            // background.
            vRoot = view;
            tv_title = view.findViewById(R.id.tv_title);
            vRoot.setOnClickListener(mListener);
        }
    }

    /**
     * 尾部部分
     */
    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }
}
