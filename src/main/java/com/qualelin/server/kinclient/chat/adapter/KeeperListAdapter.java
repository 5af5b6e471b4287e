/*
 * ListView adapter for the steward chat lists: each row shows a name and, when present, a content
 * line beneath it. getList hands back the current list, so ChooseHouseholdActivity can stack it
 * before swapping in the next level.
 */
package com.qualelin.server.kinclient.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.chat.data.KeeperInfo;
import com.velbelia.tools.utils.VisibleUtil;

import java.util.List;

/**
 * 管家聊天的名单：查找住户的各级，或聊过天的住户（下带最后一条消息）
 */
public class KeeperListAdapter extends BaseAdapter {

    private Context mContext;
    private List<KeeperInfo> mList;

    public KeeperListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<KeeperInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<KeeperInfo> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public KeeperInfo getItem(int position) {
        // Assumes setList has supplied a list that covers position.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, since rows carry no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when ListView has no recycled row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_keeper, parent, false);
        }
        KeeperInfo item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        TextView tvContent = convertView.findViewById(R.id.tv_content);
        tvContent.setText(item.getContent());
        // Visibility is set in both branches because a recycled row may have been in either state.
        if (TextUtils.isEmpty(item.getContent())) {
            VisibleUtil.gone(tvContent);
        } else {
            VisibleUtil.visible(tvContent);
        }
        return convertView;
    }
}
