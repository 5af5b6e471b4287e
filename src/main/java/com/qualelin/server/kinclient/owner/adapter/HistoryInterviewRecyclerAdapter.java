/*
 * Lists interview history in a RecyclerView, mixing content rows and footer rows by each item's
 * getDateType value. onCreateViewHolder maps 0 to an interview row, 1 to an empty footer, and
 * throws on any other value; onBindViewHolder then fills only interview rows from an
 * InterviewHistoryInfo. setList replaces the data and redraws. The click listener reaches a row
 * only when its holder is built, so setItemClickListener must run before rows are created.
 */
package com.qualelin.server.kinclient.owner.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.owner.data.InterviewHistoryInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class HistoryInterviewRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Null before setList; getItemCount reports 0 then, so neither getItemViewType nor
     * onBindViewHolder runs on it.
     */
    private List<? extends BaseDataInfo> mList;
    /**
     * Read only when a ContentViewHolder is built; holders created earlier keep the listener they
     * saw then.
     */
    private View.OnClickListener mListener;

    /**
     * Footer rows carry no data and are never bound.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds the four text views of one interview row once per inflated view.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private TextView tv_time;
        private TextView tv_interviewee;
        private TextView tv_customer_type;
        private TextView tv_executor;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_interviewee = itemView.findViewById(R.id.tv_interviewee);
            tv_customer_type = itemView.findViewById(R.id.tv_customer_type);
            tv_executor = itemView.findViewById(R.id.tv_executor);
            // Attached once per holder; the tag set in showView tells the listener which record
            // was tapped.
            rootView.setOnClickListener(mListener);
        }

        public void showView(InterviewHistoryInfo info) {
            tv_time.setText(info.getInterviewTime());
            tv_interviewee.setText(info.getInterviewee());
            // tv_customer_type shows the interview type, and tv_executor below shows getImplement.
            tv_customer_type.setText(info.getInterviewType());
            tv_executor.setText(info.getImplement());
            // Reset on every bind because recycled holders move between records.
            rootView.setTag(info);
        }
    }

    public HistoryInterviewRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stored by reference, so the adapter and the caller share one list; the notify call redraws
     * all rows.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener){
        mListener =  listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View convertView;
        if (0 == viewType) {
            // Inflating without a parent ignores the root's layout_ attributes, so the params
            // below supply full width and content height.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_history_interview, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            holder = new ContentViewHolder(convertView);
            return holder;
        } else if (1 == viewType) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            holder = new FootViewHolder(convertView);
            return holder;
        } else {
            // Any getDateType value other than 0 or 1, such as 3, ends here.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder mHolder = (ContentViewHolder) holder;
            // The cast requires every type-0 item to be an InterviewHistoryInfo.
            InterviewHistoryInfo info = (InterviewHistoryInfo) mList.get(position);
            if (info != null) {
                mHolder.showView(info);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        BaseDataInfo info = mList.get(position);
        // For example, types 0, 0, 0, 1 give three interview rows and a footer at position 3.
        return info.getDateType();
    }

    @Override
    public int getItemCount() {
        if (mList == null) return 0;
        // A null list counts as empty so the view can be attached before any data arrives.
        return mList.size();
    }
}
