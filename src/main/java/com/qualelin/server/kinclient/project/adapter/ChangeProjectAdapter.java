/*
 * Feeds a list of ProjectInfo into a ListView-style widget, one row per project showing its
 * project name. The owner calls setList to swap in data, and that call asks the widget to redraw.
 * Rows reuse recycled views through a ViewHolder kept in each view's tag, so the row layout is
 * inflated only when no recycled view is offered.
 */
package com.qualelin.server.kinclient.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.project.data.ProjectInfo;

import java.util.List;

public class ChangeProjectAdapter extends BaseAdapter {

    private List<ProjectInfo> mList;

    private Context mContext;

    public ChangeProjectAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<ProjectInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows appear before setList is first called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so this adapter gives callers no distinct row ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.layout_list_item_incident_type, null);

            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            // Storing the holder in the tag lets the else branch skip findViewById when this view
            // is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProjectInfo info = mList.get(position);
        // A null entry leaves the row text untouched, so a recycled view keeps whatever name it
        // showed before.
        if (info != null) {
            holder.tv_name.setText(info.getProjectName());
        }

        return convertView;
    }

    public final class ViewHolder {
        private TextView tv_name;
    }
}
