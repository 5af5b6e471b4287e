/*
 * Binds chat messages to rows. The logged-in user's own messages go on the right in the chat
 * colour, others on the left in white. The adapter holds the caller's list by reference, so the
 * caller changes its own list and calls setList again to refresh.
 */
package com.qualelin.server.kinclient.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.chat.data.ChatMsgInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 聊天消息：自己发的靠右，住户发的靠左
 */
public class ChatMsgAdapter extends RecyclerView.Adapter<ChatMsgAdapter.MsgViewHolder> {

    private List<ChatMsgInfo> mList;
    private String mMyId;

    public ChatMsgAdapter(String myId) {
        mMyId = myId;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public void setList(List<ChatMsgInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(MsgViewHolder holder, int position) {
        ChatMsgInfo item = mList.get(position);
        // A null-safe compare of the sender with my id decides gravity and colour together.
        boolean mine = TextUtils.equals(mMyId, item.getFromUserId());
        ((LinearLayout) holder.itemView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
        holder.tvTime.setText(item.getCreateTime());
        holder.tvContent.setText(item.getContent());
        // Both branches set a background because holders are recycled; otherwise a reused row
        // could keep the other side's colour.
        holder.tvContent.setBackgroundResource(mine ? R.color.kin_chat_mine : android.R.color.white);
    }

    @Override
    public int getItemCount() {
        // Zero until setList is first called.
        return mList == null ? 0 : mList.size();
    }

    static class MsgViewHolder extends BaseRecyclerViewHolder {
        private TextView tvTime, tvContent;

        MsgViewHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
