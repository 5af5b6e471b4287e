/*
 * Turns a list of RectifyInfo records into rectification rows for a RecyclerView, with footer rows
 * placed among them. Each entry's getDateType value chooses the row kind: 0 inflates the current
 * item layout with ContentViewHolderNew, 1 inflates the footer, and any other value throws. A
 * content row shows who entered the record and when, its status, its level, its name and its code.
 * It stores the record in the root view's tag for the click listener, which each content holder
 * attaches once, in its constructor. A deprecated holder for an older row layout stays in the
 * class and renders differently.
 */
package com.qualelin.server.kinclient.rectify.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.rectify.data.RectifyInfo;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class RectifyRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<RectifyInfo> mList;

    private View.OnClickListener mListener;

    public RectifyRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is stored by reference and the whole view is redrawn. A null list makes
     * getItemCount return 0.
     */
    public void setList(List<RectifyInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * This must run before holders are created, because each holder copies the listener only once,
     * in its constructor.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {

                // Inflating without a parent drops the root layout parameters from the layout
                // file, so the next line sets full width and wrapped height again.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_rectify__new, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                return new ContentViewHolderNew(view);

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
        // Only ContentViewHolderNew rows are bound. Footers are static, and null entries are
        // skipped, so a recycled row keeps its old text.
        if (holder instanceof ContentViewHolderNew) {
            ContentViewHolderNew vh = (ContentViewHolderNew) holder;
            RectifyInfo reportInfo = mList.get(position);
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
     * Holder for the current row layout. Its root view forwards clicks to the adapter listener and
     * carries the bound RectifyInfo as its tag.
     */
    class ContentViewHolderNew extends BaseRecyclerViewHolder {
        private View rootView;
        private TextView tv_time;
        private TextView tv_red_line;
        private TextView tv_name;
        private TextView tv_status;
        private TextView tv_code;

        ContentViewHolderNew(View view) {
            super(view);
            rootView = view.findViewById(R.id.id_item);
            tv_time = view.findViewById(R.id.tv_time);
            tv_red_line = view.findViewById(R.id.tv_red_line);
            tv_name = view.findViewById(R.id.tv_name);
            tv_status = view.findViewById(R.id.tv_status);
            tv_code = view.findViewById(R.id.tv_code);
            rootView.setOnClickListener(mListener);
        }

        public void showView(RectifyInfo info) {
            // The entering user and the entering date go into one line, with the date inside
            // full-width parentheses.
            tv_time.setText(String.format("录入人：%s（%s）", info.getEnteringUserName(), info.getEnteringDate()));
            tv_status.setText(info.getRectifyStatusStr());
            // The level text goes into tv_red_line. This row never hides that view, unlike the
            // deprecated holder.
            tv_red_line.setText(info.getRectifyLevelStr());

            String str = "";
            if (!TextUtils.isEmpty(info.getClassifyName())) {
                str = "[" + info.getClassifyName() + "]";
            }
            String one="";
            if (!TextUtils.isEmpty(one)) {
                SpannableString spannableString = new SpannableString(str + info.getRectifyName());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources()
                        .getColor(R.color.theme_color)), 1, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_name.setText(spannableString);
            } else {
                tv_name.setText(info.getRectifyName());
            }

            // The code is shown bare here, while the deprecated layout adds an 编号 label in front
            // of it.
            tv_code.setText(info.getRectifyCode());

            rootView.setTag(info);
        }
    }

    /**
     * Older row holder with an extra project line. Here the red-line view is shown or hidden by a
     * flag instead of holding text, and the title uses the third-level classification name.
     */
    @Deprecated
    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private TextView tv_time;
        private TextView tv_red_line;
        private TextView tv_name;
        private TextView tv_status;
        private TextView tv_project;
        private TextView tv_code;

        public ContentViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.id_item);
            tv_time = view.findViewById(R.id.tv_time);
            tv_red_line = view.findViewById(R.id.tv_red_line);
            tv_name = view.findViewById(R.id.tv_name);
            tv_status = view.findViewById(R.id.tv_status);
            tv_project = view.findViewById(R.id.tv_project);
            tv_code = view.findViewById(R.id.tv_code);
            rootView.setOnClickListener(mListener);
        }

        public void showView(RectifyInfo info) {
            tv_time.setText(String.format("录入信息：%s（%s）", info.getEnteringUserName(), info.getEnteringDate()));
            tv_status.setText(info.getRectifyStatusStr());
            // Only the exact string "1" shows the red-line badge. Any other value, null included,
            // hides it with gone, so it takes up no space.
            if ("1".equals(info.getIsRedLine())) {
                VisibleUtil.visible(tv_red_line);
            } else {
                VisibleUtil.gone(tv_red_line);
            }

            String str = "";
            if (!TextUtils.isEmpty(info.getClassifyName())) {
                str = "[" + info.getClassifyName() + "]";
            }
            // When there is a classification name, it is bracketed in front of the title, and only
            // the name between the brackets is coloured and bolded.
            if (!TextUtils.isEmpty(str)) {
                SpannableString spannableString = new SpannableString(str + info.getClassifyThreeName());
                // The span indices skip both brackets. For a classification named "AB", str is
                // "[AB]" with length 4, so positions 1 to 3 cover just "AB". EXCLUSIVE_EXCLUSIVE
                // stops the style from reaching text inserted at either edge.
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources()
                        .getColor(R.color.theme_color)), 1, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_name.setText(spannableString);
            } else {
                // With no classification name, the title is the plain third-level name with no
                // styling.
                tv_name.setText(info.getClassifyThreeName());
            }

            tv_project.setText(String.format("项目：%s", info.getProjectName()));
            tv_code.setText(String.format("编号：%s", info.getRectifyCode()));

            // The tag hands the record to the click listener.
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
