/*
 * Shows the workbench as a list of module groups with an optional footer. Rows of type 0 show a
 * group name above a nested three-column grid. That grid is a ModuleRecyclerAdapter fed with the
 * group's children. Rows of type 1 show a footer whose text is cleared. The click listener set on
 * this adapter is passed to each nested grid when its holder is built. Clicks on the child modules
 * therefore reach the same listener.
 */
package com.qualelin.server.kinclient.workbench.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.module.ModuleInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * RecyclerView适配器
 */
public class WorkbenchRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;//上下文对象
    /**
     * Entries are typed only as BaseDataInfo. Any entry with data type 0 must really be a
     * ModuleInfo, or the cast in onBindViewHolder fails.
     */
    private List<? extends BaseDataInfo> mList;//集合
    /**
     * This listener is read only when a content holder is constructed. Set it before the list is
     * first shown.
     */
    private View.OnClickListener mListener;

    /**
     * 类的构造方法
     *
     * @param context 上下文对象
     */
    public WorkbenchRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 加载数据
     *
     * @param list 数据源
     */
    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 实现RecyclerView的onCreateViewHolder方法
     *
     * @param parent   父控件
     * @param viewType 类型
     * @return RecyclerView的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 0 is a module group row, type 1 is the footer, and any other type throws.
        if (0 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_workbench, null);
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            holder = new ContentViewHolder(view);
        } else if (1 == viewType) {
            // Footer rows get their own layout. onBindViewHolder does nothing for them.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            holder = new FootViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType);
        }
        return holder;
    }

    /**
     * 实现RecyclerView的onBindViewHolder方法
     *
     * @param holder   RecyclerView的ViewHolder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // This cast throws a ClassCastException if a type-0 entry is not a ModuleInfo.
            ModuleInfo info = (ModuleInfo) mList.get(position);
            if (null != info) {
                contentHolder.showView(info);
            }
        }
    }

    /**
     * 取得条目类型
     *
     * @param position 位置
     * @return 类型
     */
    @Override
    public int getItemViewType(int position) {
        // This is called only for positions below getItemCount, so a null list is never reached
        // here.
        return mList.get(position).getDateType();
    }

    /**
     * 取得集合大小
     *
     * @return 集合的大小
     */
    @Override
    public int getItemCount() {
        return (null == mList) ? 0 : mList.size();
    }

    /*RecycleView的条目内部类ViewHolder*/
    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private TextView tv_name;
        private RecyclerView recyclerView;//定义嵌套RecycleView
        /**
         * Each group row owns its nested adapter. When the row is recycled, the same adapter is
         * reused and simply gets a new child list.
         */
        private ModuleRecyclerAdapter mAdapter;//定义嵌套RecycleView的适配器

        /**
         * 类的构造方法
         *
         * @param itemView 视图
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.id_recycler);
            // Three columns: for example, seven children fill two full rows and one cell of a
            // third.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // This tells the inner grid that its own size does not change when its items change.
            recyclerView.setHasFixedSize(true);
            // With nested scrolling off, the inner grid does not scroll by itself, and flings are
            // handled by the outer list.
            recyclerView.setNestedScrollingEnabled(false);//禁用嵌套滑动
            mAdapter = new ModuleRecyclerAdapter(mContext);
            recyclerView.setAdapter(mAdapter);
            // The outer listener is handed down before the inner grid creates any rows, so every
            // child row gets it. The listener must already be set on this adapter at that point.
            mAdapter.setItemClickListener(mListener);
        }

        /**
         * 加载数据
         *
         * @param info 数据
         */
        private void showView(ModuleInfo info) {
            tv_name.setText(info.getName());
            // Each bind replaces the inner list and triggers a full redraw of the grid. Every
            // child must report data type 0 to pass the nested adapter's type check.
            mAdapter.setList(info.getChildren());
        }
    }

    /*RecycleView的底部内部类ViewHolder*/
    class FootViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_foot;

        /**
         * 类的构造方法
         *
         * @param itemView 视图
         */
        public FootViewHolder(View itemView) {
            super(itemView);
            tv_foot = (TextView) itemView.findViewById(R.id.tv_foot);
            // The footer text is blanked once when the holder is built. Its row therefore takes up
            // space but shows no words.
            tv_foot.setText("");
        }
    }
}
