/*
 * Shows categories of rectification items, each with a name, a count and a checkbox, followed by a
 * footer. The single isSubmit flag switches the count text between a cached-data total and an
 * unrectified count, and it also hides the footer's text. The flag is read when holders are built
 * or bound, so call setSubmit and setItemClickListener before setList. A row click goes to the
 * shared listener with the RectifyClassifyInfo as the row's tag.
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
import com.qualelin.server.kinclient.rectify.data.RectifyClassifyInfo;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 类描述：未整改分类
 *
 */

public class RectifyCacheRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<RectifyClassifyInfo> mList;
    private View.OnClickListener mListener;
    /**
     * Read in showView at bind time and in the footer's constructor, so its effect depends on when
     * rows are created.
     */
    private boolean isSubmit = false;
    public RectifyCacheRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list reference and rebinds; null gives an empty adapter.
     */
    public void setList(List<RectifyClassifyInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Does not notify, so rows already bound keep their old count text until they are bound again.
     */
    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a category row and 1 is the footer; other types throw. Params are set by
        // hand because of the null inflation parent.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_recycler_item_rectify_cache, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(view);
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
        // Only category rows are bound; a null entry leaves the recycled row unchanged.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            RectifyClassifyInfo info = mList.get(position);
            if (info != null) {
                contentHolder.showView(info);
            }
        }
    }

    /**
     * The entry's getDateType selects between category row and footer.
     */
    @Override
    public int getItemViewType(int position) {
        //返回数据源中数据类型
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 内容viewHolder
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tv_name;
        private TextView tv_num;
        private CheckBox cb_select;

        public ContentViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.id_item);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            cb_select = (CheckBox) view.findViewById(R.id.cb_select);
            // The listener is fixed when the holder is built; the tag set in showView tells the
            // handler which category was tapped.
            rootView.setOnClickListener(mListener);
        }

        public void showView(RectifyClassifyInfo info) {
            tv_name.setText(info.getName());
            if (isSubmit) {
                // For example, a total of 5 shows as "缓存数据：5", while the non-submit branch shows
                // the unrectified count the same way.
                tv_num.setText(String.format("缓存数据：%d", info.getTotal()));
            } else {
                tv_num.setText(String.format("未整改：%d", info.getAfterRectifyNum()));
            }
            // The checkbox is set from isSelect on every bind, so recycled rows never keep another
            // category's check state.
            cb_select.setChecked(info.isSelect());
            rootView.setTag(info);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_foot;
        private View v_space;
        public FootViewHolder(View view) {
            super(view);
            tv_foot = (TextView) view.findViewById(R.id.tv_foot);
            v_space = view.findViewById(R.id.id_space);
            // Checked only once when the footer is built, so a footer created before
            // setSubmit(true) keeps its text, and nothing here makes the text visible again.
            if (isSubmit) {
                VisibleUtil.gone(tv_foot);
            }
            // The spacer is made visible whatever the mode.
            VisibleUtil.visible(v_space);
        }
    }
}
