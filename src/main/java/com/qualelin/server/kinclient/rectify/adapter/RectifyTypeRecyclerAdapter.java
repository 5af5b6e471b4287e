/*
 * Feeds a horizontal tab strip of classification choices, plus footer rows, into a RecyclerView.
 * setList loads the tabs and setSelectedItem marks one of them. Binding then mirrors each item's
 * select flag in the tab's selected state and picks a left, right or middle background from the
 * tab's position, so the tabs join into one segmented bar. The click listener sits on each tab's
 * TextView, and that view's tag carries the ClassifyInfo, so a click handler can pass the tag
 * straight back to setSelectedItem.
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
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.velbelia.tools.utils.DimenUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class RectifyTypeRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<ClassifyInfo> mList;

    private View.OnClickListener mListener;

    public RectifyTypeRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the list and redraws. A null list shows nothing.
     */
    public void setList(List<ClassifyInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Holders read mListener only once, in their constructor, so set it before the list is shown.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }


    /**
     * Marks exactly one entry as selected and clears all the others, then redraws. It does nothing
     * when the list is null or empty or when info is null. Null entries are skipped.
     */
    public void setSelectedItem(ClassifyInfo info) {
        if (mList != null && mList.size() > 0 && info != null) {
            for(int i=0;i<mList.size();i++){
                ClassifyInfo tempInfo = mList.get(i);
                if(tempInfo != null){
                    // Matching is by identity, not equals, so info must be the same instance that
                    // is held in the list. The tag from a clicked tab is such an instance, while
                    // an equal copy would leave every entry unselected.
                    if(tempInfo == info){//内存地址相等
                        tempInfo.setSelect(true);
                    }else{
                        tempInfo.setSelect(false);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_rectify_type, null);
            // Tabs wrap their width so they sit side by side, while footer rows take the full
            // width.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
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
            ClassifyInfo reportInfo = mList.get(position);
            if (reportInfo != null) {
                // The position is passed along so that showView can pick the edge or middle
                // background.
                vh.showView(reportInfo,position);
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

        private TextView tv_name;

        public ContentViewHolder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_name);
            tv_name.setOnClickListener(mListener);
        }

        /**
         * The margin is set again in every branch because holders are reused, and a tab moved from
         * the middle to the first position must lose its -1dp margin.
         */
        public void showView(ClassifyInfo info,int position) {
            tv_name.setText(info.getName());
            tv_name.setSelected(info.isSelect());
            // The first tab gets the left-rounded background and no margin, even when it is the
            // only tab.
            if(position == 0){
                tv_name.setBackgroundResource(R.drawable.selector_bg_tab_left);
                // This cast relies on tv_name sitting inside a LinearLayout in the item layout.
                // Other parameters would throw a ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_name.getLayoutParams();
                params.leftMargin = 0;
                tv_name.setLayoutParams(params);
            }else if(mList.size() > 1 && position == mList.size() - 1){//最后一个元素
                tv_name.setBackgroundResource(R.drawable.selector_bg_tab_right);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_name.getLayoutParams();
                // A -1dp left margin overlaps each tab's left border with the right border of the
                // tab before it, so shared edges are not drawn twice as thick.
                params.leftMargin = DimenUtil.dp2px(mContext,-1);
                tv_name.setLayoutParams(params);
            }else{
                tv_name.setBackgroundResource(R.drawable.selector_bg_tab);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_name.getLayoutParams();
                params.leftMargin = DimenUtil.dp2px(mContext,-1);
                tv_name.setLayoutParams(params);
            }
            // The tag gives the click listener the exact instance that setSelectedItem expects.
            tv_name.setTag(info);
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
