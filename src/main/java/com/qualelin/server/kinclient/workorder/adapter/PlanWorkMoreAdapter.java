/*
 * Feeds a plain list view with one text row per plan-work entry, where the list may hold either
 * IncidentDetailInfo.PlanWorkInfo or PlanWorkDetailInfo elements. setList swaps in a new list and
 * asks the view to redraw. getCount and getItem read that list and treat a null list as empty.
 * getView reuses recycled rows through a ViewHolder kept in each row's tag, then picks the label
 * from the element's runtime type and its pmp type code.
 */
package com.qualelin.server.kinclient.workorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo;

import java.util.List;

public class PlanWorkMoreAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Wildcard element type so callers can pass a list of either supported class; the adapter
     * keeps the caller's list reference.
     */
    private List<?> mList;

    public PlanWorkMoreAdapter(Context context){
        this.mContext = context;
    }

    public void setList(List<?> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(mList == null){
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if(mList == null){
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated once
        // and the TextView lookup is cached in the tag; later binds skip findViewById.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_plan_work_more, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For PlanWorkInfo, "EQ" shows the eq name and "HK" shows the record house name. Any other
        // type, including null, shows the eq name when it is non-empty and the record house name
        // otherwise. For example, pmpType "X" with an empty eq name shows the record house name.
        if(mList.get(position) instanceof IncidentDetailInfo.PlanWorkInfo){
            IncidentDetailInfo.PlanWorkInfo planWorkInfo = (IncidentDetailInfo.PlanWorkInfo) mList.get(position);
            if(planWorkInfo != null){
                if("EQ".equals(planWorkInfo.getPmpType())){
                    holder.tv_name.setText(planWorkInfo.getEqName());
                }else if("HK".equals(planWorkInfo.getPmpType())){
                    holder.tv_name.setText(planWorkInfo.getRecordHouseName());
                }else {
                    if(!TextUtils.isEmpty(planWorkInfo.getEqName())){
                        holder.tv_name.setText(planWorkInfo.getEqName());
                    }else {
                        holder.tv_name.setText(planWorkInfo.getRecordHouseName());
                    }
                }
            }
        }else if(mList.get(position) instanceof PlanWorkDetailInfo){
            PlanWorkDetailInfo planWorkDetailInfo = (PlanWorkDetailInfo) mList.get(position);
            if(planWorkDetailInfo != null){
                if("1".equals(planWorkDetailInfo.getPmpType())){
                    holder.tv_name.setText(planWorkDetailInfo.getEqName());
                }else if("2".equals(planWorkDetailInfo.getPmpType())){
                    holder.tv_name.setText(planWorkDetailInfo.getHouseName());
                }else {
                    if(!TextUtils.isEmpty(planWorkDetailInfo.getEqName())){
                        holder.tv_name.setText(planWorkDetailInfo.getEqName());
                    }else {
                        holder.tv_name.setText(planWorkDetailInfo.getHouseName());
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Stored through setTag on each inflated row; the adapter reads its private field directly,
     * which Java allows for inner classes.
     */
    public final class ViewHolder{
        private TextView tv_name;
    }

}
