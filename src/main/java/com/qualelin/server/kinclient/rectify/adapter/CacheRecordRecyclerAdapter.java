/*
 * Binds cached inspection records to a RecyclerView, where each entry's getDateType picks the row
 * kind: 0 inflates a record row and 1 a footer row whose text is hidden and whose spacer is shown,
 * while any other value throws in onCreateViewHolder. A record row is filled by
 * ContentViewHolderNew.showView, which stores the record as the tag of the row's id_item view.
 * That view also carries the click listener, so the listener can read the clicked record from the
 * view it receives. Call setItemClickListener before rows are created, because each holder
 * attaches the listener once in its constructor.
 */
package com.qualelin.server.kinclient.rectify.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.rectify.data.CacheInspectInfo;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class CacheRecordRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CacheInspectInfo> mList;
    private View.OnClickListener mListener;

    public CacheRecordRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replacing the list refreshes every row, and a null list gives zero items.
     */
    public void setList(List<CacheInspectInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载条目布局界面
        if (0 == viewType) {
            // Inflating with a null parent drops the layout params from the XML, so match-parent
            // width and wrap-content height are set by hand.
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_rectify_cache_record__new, null);
            v1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolderNew(v1);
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
        // Footer holders are not bound because their content is fixed in their constructor, and a
        // null record skips binding.
        if (holder instanceof ContentViewHolderNew) {
            ContentViewHolderNew holder1 = (ContentViewHolderNew) holder;
            CacheInspectInfo ml = mList.get(position);
            if (ml != null) {
                holder1.showView(ml);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read directly from the record, so every entry in mList must be non-null here
        // and hold 0 or 1.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 缓存记录条目
     */
    class ContentViewHolderNew extends BaseRecyclerViewHolder {

        private TextView tv_time;
        private View rootView;
        private TextView tv_classify;
        private TextView tv_level;
        private TextView tv_name;
        private TextView tv_code;
        private TextView tv_addr;

        /**
         * The listener is whatever was set when this holder was built; setting a new one later
         * does not reach rows that already exist.
         */
        ContentViewHolderNew(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_level = (TextView) itemView.findViewById(R.id.tv_level);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
            tv_classify = (TextView) itemView.findViewById(R.id.tv_classify);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);

            rootView.setOnClickListener(mListener);
        }

        /**
         * Fills the row from one record. The code line is hidden when the record has no code, and
         * the record is placed in the root's tag for the click listener.
         */
        private void showView(CacheInspectInfo info) {

            // 提交时间
            tv_time.setText(String.format("提交时间：%s", info.getSubmitDate()));

            // 等级
            tv_level.setText(info.getRectifyLevelStr());

            // 名字
            tv_name.setText(info.getRectifyName());

            // 编号
            if (!TextUtils.isEmpty(info.getRectifyCode())) {
                VisibleUtil.visible(tv_code);
                tv_code.setText(String.format("编号：%s", info.getRectifyCode()));
            } else {
                VisibleUtil.gone(tv_code);
            }

            // 类型
            StringBuilder classifyText = new StringBuilder();
            if (!TextUtils.isEmpty(info.getClassifyOneName())) {
                classifyText.append(info.getClassifyOneName());
            }
            if (!TextUtils.isEmpty(info.getClassifyTwoName())) {
                if (classifyText.length() > 0) {
                    classifyText.append("-");
                }
                classifyText.append(info.getClassifyTwoName());
            }
            if (!TextUtils.isEmpty(info.getClassifyThreeName())) {
                if (classifyText.length() > 0) {
                    classifyText.append("-");
                }
                classifyText.append(info.getClassifyThreeName());
            }

            tv_classify.setText(String.format("类型：%s", classifyText.toString()));

            // 位置
            tv_addr.setText(String.format("位置：%s", info.getHouseName()));

            rootView.setTag(info);
        }
    }


    /**
     * Row holder for a layout with a red-line marker and a project line. It shows the marker only
     * when getIsRedLine is "1" and puts a bracketed classify name ahead of the third-level name.
     */
    @Deprecated
    class ContentViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_time;
        private TextView tv_red_line;
        private TextView tv_name;
        private TextView tv_project;
        private TextView tv_code;
        private TextView tv_addr;
        private View rootView;


        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_red_line = (TextView) itemView.findViewById(R.id.tv_red_line);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
            tv_project = (TextView) itemView.findViewById(R.id.tv_project);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);

            rootView.setOnClickListener(mListener);
        }

        public void showView(CacheInspectInfo record) {

            // 提交时间
            tv_time.setText(String.format("提交时间：%s", record.getSubmitDate()));

            // 是否是红线报事
            if ("1".equals(record.getIsRedLine())) {
                VisibleUtil.visible(tv_red_line);
            } else {
                VisibleUtil.gone(tv_red_line);
            }

            // 名字
            StringBuilder classify = new StringBuilder("");
            // Brackets are added only when a classify name exists, so a non-empty builder always
            // means a bracketed name.
            if (!TextUtils.isEmpty(record.getClassifyName())) {
                classify.append("[").append(record.getClassifyName()).append("]");
            }

            if (!TextUtils.isEmpty(classify.toString())) {
                SpannableString spanText = new SpannableString(classify.toString()
                        + record.getClassifyThreeName());
                // The span covers only the name inside the brackets. For "[AB]" the length is 4,
                // so indexes 1 to 3 mark "AB" in the theme color and bold, and both brackets stay
                // plain.
                spanText.setSpan(new ForegroundColorSpan(mContext.getResources()
                                .getColor(R.color.theme_color)), 1, classify.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new StyleSpan(Typeface.BOLD), 1,
                        classify.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_name.setText(spanText);
            } else {
                tv_name.setText(record.getClassifyThreeName());
            }


            // 项目
            tv_project.setText(String.format("项目：%s", record.getProjectNmae()));

            // 编号
            if (!TextUtils.isEmpty(record.getRectifyCode())) {
                VisibleUtil.visible(tv_code);
                tv_code.setText(String.format("编号：%s", record.getRectifyCode()));
            } else {
                VisibleUtil.gone(tv_code);
            }

            // 位置
            tv_addr.setText(String.format("位置：%s", record.getHouseName()));

            rootView.setTag(record);
        }
    }

    class FootViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_foot;
        private View v_space;

        /**
         * The footer never shows text: the label is hidden and only the spacer view is shown,
         * which leaves blank room below the last record.
         */
        public FootViewHolder(View itemView) {
            super(itemView);

            tv_foot = (TextView) itemView.findViewById(R.id.tv_foot);
            v_space = itemView.findViewById(R.id.id_space);

            VisibleUtil.gone(tv_foot);
            VisibleUtil.visible(v_space);
        }

    }

}
