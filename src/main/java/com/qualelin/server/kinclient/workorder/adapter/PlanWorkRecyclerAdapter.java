/*
 * Drives a RecyclerView of plan-work detail rows and footer rows, where each element's getDateType
 * value picks the row kind: 0 for a content row and 1 for a footer spacer. setList replaces the
 * backing list and redraws. getItemViewType and onCreateViewHolder then map the type to a layout
 * and holder, and onBindViewHolder fills content holders only. The listener from
 * setItemClickListener is attached to each content row when its holder is built. The row's tag
 * carries the bound PlanWorkDetailInfo, so the listener can tell which entry was tapped.
 */
package com.qualelin.server.kinclient.workorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class PlanWorkRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<? extends BaseDataInfo> mList;
    /**
     * Read only when a content holder is constructed, so setItemClickListener must run before rows
     * are first created. Holders built earlier keep the listener value, possibly null, that they
     * saw.
     */
    private View.OnClickListener mListener;

    public PlanWorkRecyclerAdapter(Context context){
        this.mContext = context;
    }

    public void setList(List<? extends BaseDataInfo> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener){
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every list element must report 0 or 1 from getDateType; any other value reaches the
        // exception below.
        if(0 == viewType){
            // Inflating with a null parent drops the layout root's own params, so full-width,
            // wrap-height LayoutParams are set explicitly on the next line.
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_plan_work__new, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolderNew(itemView);
        }else if(1 == viewType){
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_foot, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(itemView);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no binding because their look is fixed in their constructor.
        if(holder instanceof ContentViewHolderNew) {
            ContentViewHolderNew holder1= (ContentViewHolderNew) holder;
            // Content positions are expected to hold PlanWorkDetailInfo; a null element is skipped
            // without binding.
            PlanWorkDetailInfo info = (PlanWorkDetailInfo) mList.get(position);
            if(info != null){
                holder1.showView(info);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getDateType is the only source of the row kind, so it must agree with the branches in
        // onCreateViewHolder.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        if(mList == null){
            return 0;
        }
        return mList.size();
    }

    @Deprecated
    class ContentViewHolder extends BaseRecyclerViewHolder{
        private View vRoot;
        private TextView tv_name, tv_addr, tv_status;
        public ContentViewHolder(View v) {
            super(v);
            this.vRoot = v.findViewById(R.id.id_item);
            this.tv_name = (TextView) v.findViewById(R.id.tv_name);
            this.tv_addr = (TextView) v.findViewById(R.id.tv_addr);
            this.tv_status = (TextView) v.findViewById(R.id.tv_status);

            this.vRoot.setOnClickListener(mListener);
        }

        private void showView(PlanWorkDetailInfo bean){
            // pmpType "1" joins the eq code and eq name with a dot, so code "A1" and name "Pump"
            // give "A1.Pump". Any other value joins the house code and house name the same way.
            if("1".equals(bean.getPmpType())){
                tv_name.setText(bean.getEqCode()+"."+bean.getEqName());
            }else {
                tv_name.setText(bean.getHouseCode()+"."+bean.getHouseName());
            }
            tv_addr.setText(bean.getHouseCode());
            // A row counts as done when getIsComplete is "1" or the entry was submitted offline.
            // Either case gets the theme background and the completed label; all other cases get
            // the red background and the not-completed label.
            if("1".equals(bean.getIsComplete())||bean.isOfflineSubmit()){
                tv_status.setBackgroundResource(R.drawable.round_bg_theme_small);
                tv_status.setText("已完成");
            }else {
                tv_status.setBackgroundResource(R.drawable.round_bg_red_small);
                tv_status.setText("未完成");
            }

            // The tag on the clickable root lets the shared listener find the bound bean from the
            // clicked view.
            vRoot.setTag(bean);
        }
    }

    class ContentViewHolderNew extends BaseRecyclerViewHolder{
        private View vRoot;
        private TextView tv_name, tv_status;
        ContentViewHolderNew(View v) {
            super(v);
            this.vRoot = v.findViewById(R.id.id_item);
            this.tv_name = (TextView) v.findViewById(R.id.tv_name);
            this.tv_status = (TextView) v.findViewById(R.id.tv_status);

            this.vRoot.setOnClickListener(mListener);
        }

        private void showView(PlanWorkDetailInfo bean){
            // "1" shows the eq name and "2" the house name. Any other value shows the eq name if
            // it is non-empty, else the house name.
            if("1".equals(bean.getPmpType())){
                tv_name.setText(bean.getEqName());
            }else if("2".equals(bean.getPmpType())){
                tv_name.setText(bean.getHouseName());
            }else {
                if(!TextUtils.isEmpty(bean.getEqName())){
                    tv_name.setText(bean.getEqName());
                }else {
                    tv_name.setText(bean.getHouseName());
                }
            }

            // Same completion rule as the older holder, but marked by text colour from the theme
            // and red colour resources instead of a background.
            if("1".equals(bean.getIsComplete())||bean.isOfflineSubmit()){
                tv_status.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                tv_status.setText("已完成");
            }else {
                tv_status.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                tv_status.setText("未完成");
            }

            vRoot.setTag(bean);
        }
    }

    /**
     * Footer row shows the spacer and hides the foot text with invisible, so the text still takes
     * up its space.
     */
    class FootViewHolder extends BaseRecyclerViewHolder{
        private View vSpace, vFoot;
        public FootViewHolder(View v) {
            super(v);
            this.vSpace = v.findViewById(R.id.id_space);
            this.vFoot = v.findViewById(R.id.tv_foot);
            VisibleUtil.visible(vSpace);
            VisibleUtil.invisible(vFoot);
        }
    }


}
