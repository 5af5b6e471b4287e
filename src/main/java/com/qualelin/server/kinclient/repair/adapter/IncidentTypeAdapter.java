/*
 * Adapts a list of IncidentTypeInfo entries to a list view, showing each entry's name in one text
 * view per row; setList replaces the list and triggers a redraw, and getView reuses recycled rows
 * through a ViewHolder stored in the row tag.
 */
package com.qualelin.server.kinclient.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;

import java.util.List;

public class IncidentTypeAdapter extends BaseAdapter {
    private List<IncidentTypeInfo> mList;
    private Context mContext;

    public IncidentTypeAdapter(Context context){
        mContext = context;
    }

    public void setList(List<IncidentTypeInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setList is called, or after it is passed null, the adapter reports zero rows, so
        // getView is never asked for one.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup arg2) {
        ViewHolder viewHolder;
        // The name view is looked up only when a row is first inflated, and a recycled row gets it
        // back from its tag.
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_incident_type, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        IncidentTypeInfo item = mList.get(position);
        if (item != null) {
            viewHolder.tv_name.setText(item.getName());
        }
        return contentView;
    }

    public final class ViewHolder {
        private TextView tv_name;
    }
}
