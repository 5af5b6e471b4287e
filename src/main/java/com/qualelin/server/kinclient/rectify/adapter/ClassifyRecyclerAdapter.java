/*
 * Shows classification entries in a RecyclerView, where type 0 is a content row and type 1 an
 * empty footer row. Content rows get rounded top, bottom or full corners from their position
 * compared with the number of type-0 entries. In pick mode each row shows a checkbox area, and a
 * click there marks only that entry as selected across the whole list. Selection is kept in each
 * ClassifyInfo's select flag, so the list passed to setList carries the result back to the caller.
 * The row listener is attached when rows are created, so set it before the list is shown.
 */
package com.qualelin.server.kinclient.rectify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 整改分类
 */
public class ClassifyRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private boolean isPick = false;
    private List<ClassifyInfo> mList;
    private View.OnClickListener mListener;

    public ClassifyRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<ClassifyInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Pick mode is read at bind time, so a change shows only after the rows are bound again.
     */
    public void setIsPick(boolean enable) {
        isPick = enable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载条目布局界面
        if (0 == viewType) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_classify, null);
            v1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(v1);
        }

        if (1 == viewType) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            v1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(v1);
        }

        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder holder1 = (ContentViewHolder) holder;
            ClassifyInfo ml = mList.get(position);
            if (ml != null) {
                holder1.showView(ml, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        ClassifyInfo info = mList.get(position);
        // A null entry is given type 0, and onBindViewHolder then skips binding it.
        return info == null ? 0 : info.getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Counts only non-null entries of type 0, so footers and null entries are left out of the
     * number used to decide which row is last.
     */
    private int getDataSize() {
        int total = 0;
        if (mList == null || mList.size() <= 0) {
            return total;
        }

        for (int i = 0; i < mList.size(); i++) {
            ClassifyInfo temp = mList.get(i);
            if (temp == null) {
                continue;
            }

            // 只有内容才添加计数
            if (temp.getDateType() == 0) {
                total++;
            }
        }
        return total;
    }


    class ContentViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_title;
        private View v_select;
        private CheckBox cb_select;

        private View vRoot;

        public ContentViewHolder(View itemView) {
            super(itemView);
            vRoot = itemView;
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            v_select = itemView.findViewById(R.id.id_select);
            cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);

            vRoot.setOnClickListener(mListener);
        }

        private void showView(ClassifyInfo info, int i) {

            tv_title.setText(info.getName());
            vRoot.setTag(info);

            // The background depends on position. A single content row gets all corners rounded,
            // the first row the top corners, the last content row the bottom corners, and the rest
            // plain white. With three content rows and a footer, getDataSize is 3, so positions 0,
            // 1 and 2 get top, white and bottom.
            if (i == 0) {
                if (i == getDataSize() - 1) {
                    vRoot.setBackgroundResource(R.drawable.round_bg_normal);
                } else {
                    vRoot.setBackgroundResource(R.drawable.round_bg_normal_top);
                }
            } else {
                if (i == getDataSize() - 1) {
                    vRoot.setBackgroundResource(R.drawable.round_bg_normal_bottom);
                } else {
                    vRoot.setBackgroundResource(R.color.theme_white);
                }
            }

            if (isPick) {
                VisibleUtil.visible(v_select);

                v_select.setTag(info);
                // The listener is built with this row's position, so a click selects exactly the
                // entry shown in this row.
                v_select.setOnClickListener(new ItemClickListener(i));

                cb_select.setChecked(info.isSelect());
            } else {
                VisibleUtil.gone(v_select);
            }
        }
    }

    /**
     * Gives single selection: a click marks the entry at mIndex as selected, clears every other
     * type-0 entry, and then refreshes all rows so the checkboxes follow the flags.
     */
    class ItemClickListener implements View.OnClickListener {
        private int mIndex;

        ItemClickListener(int number) {
            this.mIndex = number;
        }

        @Override
        public void onClick(View v) {
            if (mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    ClassifyInfo temp = mList.get(i);
                    if (temp == null) {
                        continue;
                    }

                    if (temp.getDateType() == 0) {
                        temp.setSelect(i == mIndex);
                    }
                }

                notifyDataSetChanged();
            }
        }
    }

    /**
     * Footer rows show the inflated layout as it is, with nothing bound to them.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
