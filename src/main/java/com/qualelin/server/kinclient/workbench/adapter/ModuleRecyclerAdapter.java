/*
 * Shows a list of modules, each as an icon, a name and a count badge. setList swaps the data and
 * redraws. getItemViewType takes each entry's data type, and onCreateViewHolder accepts only type
 * 0. The click listener is attached to each row's root when its holder is built. showView stores
 * the ModuleInfo as that root's tag, so the listener can tell which module was tapped.
 */
package com.qualelin.server.kinclient.workbench.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.module.ModuleInfo;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.PriceFormatUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/*
 * RecyclerView适配器
 */
public class ModuleRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;//上下文对象
    private List<ModuleInfo> mList;//集合
    /**
     * This listener is read only when a holder is constructed. Call setItemClickListener before
     * rows are created. Rows that already exist keep the old listener.
     */
    private View.OnClickListener mListener;

    /**
     * 类的构造方法
     * @param context 上下文对象
     */
    public ModuleRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 加载数据
     * @param list 数据源
     */
    public void setList(List<ModuleInfo> list) {
        // The list is kept by reference, not copied. Later edits to it show up only after another
        // notify call.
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
     * @param parent 父控件
     * @param viewType 类型
     * @return RecyclerView的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each entry must report data type 0. Any other value reaches the exception below.
        if (0 == viewType) {
            // Inflating with a null parent drops the layout params from the XML. They are
            // therefore set explicitly below: full width, height by content.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_module, null);
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            holder = new ContentViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType);
        }
        return holder;
    }

    /**
     * 实现RecyclerView的onBindViewHolder方法
     *
     * @param holder RecyclerView的ViewHolder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // A null entry is skipped, so a recycled row keeps showing whatever it held before.
            ModuleInfo info = mList.get(position);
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
        // RecyclerView asks for types only at positions below getItemCount. A null list reports 0
        // items, so this line never runs on a null list.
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
        private ImageView iv_icon;
        private TextView tv_num;
        private TextView tv_name;

        /**
         * 类的构造方法
         *
         * @param itemView 视图
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            // mListener is captured once here. The row's tag, set in showView, tells the listener
            // which module was clicked.
            rootView.setOnClickListener(mListener);
        }

        /**
         * 加载数据
         *
         * @param module 数据
         */
        private void showView(ModuleInfo module) {
            // The placeholder drawable is shown while the logo loads, or when no logo is
            // available.
            GlideUtil.loadImage(mContext, module.getLogo(), iv_icon
                    , R.drawable.pic_image_placeholder);
            tv_name.setText(module.getName());
            // The count string decides the badge. An empty string, "0" or "-3" hides it. "7" shows
            // "7", and "150" shows "99+".
            if (TextUtils.isEmpty(module.getNumber()) || PriceFormatUtil.convertInt(module.getNumber()) <= 0) {
                VisibleUtil.gone(tv_num);
            } else {
                VisibleUtil.visible(tv_num);
                if (PriceFormatUtil.convertInt(module.getNumber()) > 99) {//消息数量超过99 只显示99+
                    tv_num.setText("99+");
                } else {
                    tv_num.setText(module.getNumber());
                }
            }
            // The tag is replaced on every bind, so a recycled row always reports its current
            // module.
            rootView.setTag(module);
        }
    }
}
