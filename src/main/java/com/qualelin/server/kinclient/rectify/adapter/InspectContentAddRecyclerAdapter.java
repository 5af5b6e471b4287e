/*
 * Edits a list of text entries in a RecyclerView, with one numbered EditText row per string, and
 * writes each edit back into the caller's list at that row's position. Each row's close icon holds
 * its position as a tag for the close listener, and the icon is shown only while there is more
 * than one entry. The row bound at the last position takes focus and is remembered for
 * getLastEdit. setHint and setCloseListener take effect when rows are created, so call them before
 * setList.
 */
package com.qualelin.server.kinclient.rectify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 新增巡查内容
 */
public class InspectContentAddRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<String> mList;

    private EditText mLastEdit;

    private LayoutInflater mLayoutInflater;

    private View.OnClickListener mCloseListener;

    private String mHint;

    public InspectContentAddRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setCloseListener(View.OnClickListener listener) {
        this.mCloseListener = listener;
    }

    public void setHint(String hint) {
        this.mHint = hint;
    }

    /**
     * Returns the edit box of the row most recently bound at the last position, or null before any
     * such bind.
     */
    public EditText getLastEdit() {
        return mLastEdit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载条目布局界面
        if (0 == viewType) {
            View v1 = mLayoutInflater.inflate(R.layout.layout_recycler_item_inspect_content_add, null);
            v1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(v1);
        }


        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder holder1 = (ContentViewHolder) holder;
            final int k = position;

            // Numbering starts at 1, so position 0 shows "1.".
            holder1.tv_no.setText(String.format("%d.", position + 1));

            // The watcher is attached before setText below, so setText itself writes the trimmed
            // text back into mList at k. The holder removes its previous watcher first; otherwise
            // a recycled row would write this row's text into the entry it showed before.
            holder1.setTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 存储
                    mList.set(k, s.toString().trim());
                }
            });
            holder1.et_vote.setText(mList.get(position));
            // 光标移动到最后
            holder1.et_vote.setSelection(holder1.et_vote.getText().length());

            if (mList.size() > 1) {
                VisibleUtil.visible(holder1.iv_close);
            } else {
                VisibleUtil.gone(holder1.iv_close);
            }

            // On the last row the divider is made invisible rather than gone, so it still keeps
            // its space.
            if (position == mList.size() - 1) {
                VisibleUtil.invisible(holder1.v_cutline);
            } else {
                VisibleUtil.visible(holder1.v_cutline);
            }

            holder1.iv_close.setTag(position);

            // Only the last row keeps focus, so after a refresh the cursor lands in the final
            // entry, placed at the end of its text.
            if (position == mList.size() - 1) {
                holder1.et_vote.requestFocus();
                mLastEdit = holder1.et_vote;
            } else {
                holder1.et_vote.clearFocus();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ContentViewHolder extends BaseRecyclerViewHolder {

        private EditText et_vote;
        private TextView tv_no;
        private ImageView iv_close;
        private View v_cutline;

        private TextWatcher textWatcher;

        public ContentViewHolder(View itemView) {
            super(itemView);

            tv_no = (TextView) itemView.findViewById(R.id.tv_no);
            et_vote = (EditText) itemView.findViewById(R.id.et_vote);
            iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
            v_cutline = itemView.findViewById(R.id.id_cutline);

            // The hint is applied only at creation, so rows built before setHint is called keep
            // the layout's own hint.
            if (!TextUtils.isEmpty(mHint)) {
                et_vote.setHint(mHint);
            }

            iv_close.setOnClickListener(mCloseListener);
        }

        /**
         * Keeps at most one watcher per holder by removing the one added on the previous bind.
         */
        public void setTextChangedListener(TextWatcher listener) {
            // 移除旧的监听
            if (textWatcher != null) {
                et_vote.removeTextChangedListener(textWatcher);
            }

            et_vote.addTextChangedListener(listener);
            textWatcher = listener;
        }
    }


    class FootViewHolder extends BaseRecyclerViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }

    }
}
