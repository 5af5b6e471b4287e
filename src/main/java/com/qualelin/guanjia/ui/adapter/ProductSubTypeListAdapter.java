/*
 * Shows sub-category labels in a row and marks the label at the checked index through its selected
 * state. A tap is passed on as a position to OnItemClickListener. The adapter does not move the
 * mark itself: the caller calls checkItem and then refreshes. checked starts at 0, so the first
 * label is marked until checkItem is called.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.ClazzEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 子分类标签（横向），选中的一项高亮
 */
public class ProductSubTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    private List<ClazzEntity> mData = new ArrayList<>();
    /**
     * Index of the marked label; it is not range-checked, and an index outside the list marks no
     * label.
     */
    private int checked;
    private OnItemClickListener listener;

    public ProductSubTypeListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ClazzEntity> data) {
        mData = data == null ? new ArrayList<ClazzEntity>() : data;
    }

    public void checkItem(int position) {
        checked = position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_product_sub_type, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        name.setText(mData.get(position).getName());
        // The selected state is set on every bind, including to false, so a recycled label never
        // keeps an old mark.
        name.setSelected(position == checked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read when the click happens rather than captured at bind, so
                    // it follows item moves; RecyclerView returns NO_POSITION (-1) while a layout
                    // is pending.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }
}
