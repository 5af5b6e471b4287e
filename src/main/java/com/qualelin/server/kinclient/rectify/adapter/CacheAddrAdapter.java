/*
 * Feeds a list view with one level of SpaceTreeInfo nodes held in a caller-supplied list, showing
 * each node's name and showing the iv_child image only when the node has at least one child.
 * setList replaces the list and refreshes the view, and a null list counts as empty. Rows are
 * recycled through a ViewHolder stored in each row's tag.
 */
package com.qualelin.server.kinclient.rectify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.rectify.data.SpaceTreeInfo;
import com.velbelia.tools.utils.VisibleUtil;

import java.util.List;

/**
 * 整改任务缓存树形菜单 适配器
 */

public class CacheAddrAdapter extends BaseAdapter {

    private Context mContext;
    private List<SpaceTreeInfo> mList;

    public CacheAddrAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Keeps a reference to the caller's list, so later edits to that list appear only after
     * another data-set notification.
     */
    public void setList(List<SpaceTreeInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is passed in; a recycled view already
        // carries its holder in the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_list_item_incident_addr, null);
            viewHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewHolder.iv_child = (ImageView) convertView
                    .findViewById(R.id.iv_child);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // mList cannot be null here, because getCount returns 0 for a null list and then no rows
        // are requested.
        SpaceTreeInfo ml = mList.get(position);
        if (ml != null) {
            viewHolder.tv_name.setText(ml.getName());
            // A null or empty children list hides the image with gone, so the image takes no room
            // in the row.
            if(ml.getChildren() != null && ml.getChildren().size() > 0){
                VisibleUtil.visible(viewHolder.iv_child);
            } else {
                VisibleUtil.gone(viewHolder.iv_child);
            }
        }

        return convertView;
    }

    public final class ViewHolder {
        private TextView tv_name;
        private ImageView iv_child;
    }
}
