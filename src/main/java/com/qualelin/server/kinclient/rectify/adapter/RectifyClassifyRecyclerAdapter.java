/*
 * Feeds a RecyclerView with classification rows that show a name and rectification counts, mixed
 * with footer rows. setList swaps in the list and redraws everything. getItemViewType passes on
 * each entry's getDateType value: 0 builds a content holder, 1 builds a footer holder, and any
 * other value makes onCreateViewHolder throw. Content holders attach the shared click listener
 * when they are created and store the bound RectifyClassifyInfo as the row's tag, so the listener
 * gets the clicked item back from getTag.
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
import com.qualelin.server.kinclient.rectify.data.RectifyClassifyInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class RectifyClassifyRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<RectifyClassifyInfo> mList;

    private View.OnClickListener mListener;


    public RectifyClassifyRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list reference is stored as given, and the whole RecyclerView is redrawn. A null list
     * shows zero rows through getItemCount.
     */
    public void setList(List<RectifyClassifyInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Each holder reads mListener only once, in its constructor, so only holders created after
     * this call get the listener. Call it before the first setList.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflating with a null parent drops the root size attributes of the layout file, so
            // full width and wrapped height are set again by hand.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_rectify_classify, null);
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
        // Footer holders have no data to bind. A null entry is skipped, so a recycled row keeps
        // the text it showed before.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder vh = (ContentViewHolder) holder;
            RectifyClassifyInfo reportInfo = mList.get(position);
            if (reportInfo != null) {
                vh.showView(reportInfo);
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
     * 内容部分
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private TextView tv_name;
        private TextView tv_num;

        public ContentViewHolder(View view) {
            super(view);

            rootView = view.findViewById(R.id.id_item);
            tv_name = view.findViewById(R.id.tv_name);
            tv_num = view.findViewById(R.id.tv_num);
            rootView.setOnClickListener(mListener);
        }

        public void showView(RectifyClassifyInfo info) {
            tv_name.setText(info.getName());
            // For example, 10 in total, 6 done and 4 open give 整改总数:10,已整改:6,未整改:4.
            tv_num.setText(String.format("整改总数:%d,已整改:%d,未整改:%d", info.getTotal(), info.getAlreadyRectifyNum(), info.getAfterRectifyNum()));
            // The click listener on rootView gets this object back through getTag.
            rootView.setTag(info);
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
