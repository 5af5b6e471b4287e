/*
 * Lists CRM history records in a RecyclerView, with footer rows mixed in wherever the data has
 * them. Each item's getDateType value sets its view type: 0 builds a row filled from a
 * CrmHistoryInfo, 1 builds a bare footer, and any other value throws in onCreateViewHolder.
 * setList hands over the list and redraws. The item click listener is attached when each row
 * holder is built, so setItemClickListener should come before setList.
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
import com.qualelin.server.kinclient.owner.data.CrmHistoryInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class HistoryCrmRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Stays null until setList; getItemCount returns 0 in that state, so no row is created before
     * then.
     */
    private List<? extends BaseDataInfo> mList;
    /**
     * Captured by each ContentViewHolder at construction; setting a new listener does not update
     * holders that already exist.
     */
    private View.OnClickListener mListener;

    /**
     * Has no views to fill; binding leaves it alone.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one history row's time, description and tv_bofu views, each found once per inflated
     * view.
     */
    class ContentViewHolder extends BaseRecyclerViewHolder {

        private View rootView;
        private TextView tv_time;
        private TextView tv_desc;
        private TextView tv_bofu;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.id_item);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_bofu = itemView.findViewById(R.id.tv_bofu);
            // One listener per holder for its whole life; the record it shows is passed through
            // the tag instead.
            rootView.setOnClickListener(mListener);
        }

        public void showView(CrmHistoryInfo info) {
            tv_time.setText(info.getCreatedOn());
            // tv_bofu shows the recourse person of the record.
            tv_bofu.setText(info.getRecourseperson());
            tv_desc.setText(info.getContent());
            // Tagged on each bind so the click listener sees the record shown now, not the one
            // this recycled holder showed before.
            rootView.setTag(info);
        }
    }

    public HistoryCrmRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is shared with the caller by reference; notifyDataSetChanged rebuilds every visible
     * row.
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
            // A null parent makes the inflater ignore the root's layout_ attributes, so width and
            // height are set explicitly below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_history_crm, null);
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
            // Reached when getDateType returns neither 0 nor 1, for example 2.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder mHolder = (ContentViewHolder) holder;
            // Only type-0 items reach here, and each must be a CrmHistoryInfo or the cast throws.
            CrmHistoryInfo info = (CrmHistoryInfo) mList.get(position);
            if (info != null) {
                mHolder.showView(info);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        BaseDataInfo info = mList.get(position);
        // Example: types 0, 1 give a history row at position 0 and a footer at position 1.
        return info.getDateType();
    }

    @Override
    public int getItemCount() {
        if (mList == null) return 0;
        return mList.size();
    }
}
