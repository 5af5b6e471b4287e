/*
 * Lists the options of one multiple-choice interview question, each shown as a checkbox with its
 * text. The checked state is read from each ContentInfo and written back to it, so the selection
 * survives recycling and can be read from the list afterwards. In finished mode the rows ignore
 * taps. Otherwise a tap flips the option's flag and then forwards the click to the listener given
 * by setItemClickListener.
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

public class InterviewCheckRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<InterviewDetailInfo.ContentInfo> mList;

    /**
     * Read only when rows bind, so it must be set before setList, whose refresh rebinds the rows.
     */
    private boolean isFinished = false;

    private View.OnClickListener mListener;

    public InterviewCheckRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<InterviewDetailInfo.ContentInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_recycler_item_interview_check_entry, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        InterviewDetailInfo.ContentInfo info = mList.get(position);
        if (info != null) {
            viewHolder.setView(info);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        private View v_item;
        private TextView tv_select;
        private CheckBox cb_select;

        public ViewHolder(View view) {
            super(view);
            v_item = view.findViewById(R.id.id_item);
            cb_select = view.findViewById(R.id.cb_select);
            tv_select = view.findViewById(R.id.tv_select);

            // Set when the holder is built, but setView replaces it on every bind.
            v_item.setOnClickListener(mListener);
        }

        public void setView(final InterviewDetailInfo.ContentInfo info){

            // Set from the model on each bind, so a recycled row never shows the previous option's
            // state.
            cb_select.setChecked(info.isSelect());
            tv_select.setText(info.getOpVal());


            // Finished mode removes the click handler entirely, which leaves the row read-only.
            if (isFinished){
                v_item.setOnClickListener(null);
            }else {
                v_item.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The model is flipped first and the checkbox then mirrors it, so
                                // an unselected option becomes selected and checked. The outer
                                // listener is looked up at click time, so it may be null or may
                                // have changed since binding.
                                info.setSelect(!info.isSelect());
                                cb_select.setChecked(info.isSelect());

                                if (mListener!=null){
                                    mListener.onClick(view);
                                }
                            }
                        });
            }
        }
    }
}
