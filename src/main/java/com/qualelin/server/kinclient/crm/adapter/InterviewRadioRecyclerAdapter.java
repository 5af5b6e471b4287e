/*
 * Shows a list of ContentInfo options as checkbox-and-label rows that act as a single-choice
 * group. setList keeps the list and redraws. Each bound row shows the item's isSelect() and
 * getOpVal() and carries the item as the tag of its clickable view. Clicking a row marks only that
 * position as selected, redraws every row, then passes the click to the listener from
 * setItemClickListener. setIsFinished(true) takes effect only when rows are next bound, because
 * the setter does not redraw.
 */
package com.qualelin.server.kinclient.crm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.crm.data.InterviewDetailInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class InterviewRadioRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<InterviewDetailInfo.ContentInfo> mList;
    private View.OnClickListener mListener;
    /**
     * Read in setView on each bind; when true, rows bound afterwards have no click listener, so
     * the selection cannot be changed.
     */
    private boolean isFinished = false;

    public InterviewRadioRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is kept by reference, so a click changes the select flags on the caller's own
     * ContentInfo objects.
     */
    public void setList(List<InterviewDetailInfo.ContentInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    /**
     * The listener is not attached directly. setView installs its own click handler, which calls
     * this listener after updating the selection.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params from the XML root, so the next line
        // sets wrap-content sizes explicitly.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_interview_radio_entry, null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // If the element is null, setView is skipped and a recycled row keeps the text and check
        // state of the item it showed before.
        InterviewDetailInfo.ContentInfo item = mList.get(position);
        if (item != null) {
            viewHolder.setView(item, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder cannot run before setList has been
        // called.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        private View v_item;
        private CheckBox cb_select;
        private TextView tv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);
            tv_select = (TextView) itemView.findViewById(R.id.tv_select);
            // Every bind replaces this, either with null or with the single-choice handler.
            v_item.setOnClickListener(mListener);
        }

        public void setView(InterviewDetailInfo.ContentInfo item, int position) {
            cb_select.setChecked(item.isSelect());
            tv_select.setText(item.getOpVal());
            // The tag lets the forwarded listener find the clicked ContentInfo through
            // view.getTag().
            v_item.setTag(item);
            if (isFinished) {
                v_item.setOnClickListener(null);
            } else {
                // A new handler is created on each bind, so the captured position always matches
                // the row's current position.
                v_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // single choice: only the clicked entry stays selected
                        if (mList != null) {
                            for (int i = 0; i < mList.size(); i++) {
                                // Example: with three options and a click on position 1, the flags
                                // become false, true, false.
                                mList.get(i).setSelect(position == i ? true : false);
                            }
                        }
                        // A full refresh is needed because the row that was selected before must
                        // also be redrawn unchecked.
                        notifyDataSetChanged();
                        // The listener runs after the flags are updated, so it already sees the
                        // new selection.
                        if (mListener != null) {
                            mListener.onClick(view);
                        }
                    }
                });
            }
        }

    }
}
