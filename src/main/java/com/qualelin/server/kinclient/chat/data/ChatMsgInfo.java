/*
 * Plain holder that Gson fills by field name, from history pages and socket messages alike. It has
 * no setters, and createTime stays the server's string and is shown as is.
 */
package com.qualelin.server.kinclient.chat.data;

/**
 * 聊天消息：历史记录和聊天服务器推来的消息
 */
public class ChatMsgInfo {

    private String fromUserId;
    private String toUserId;
    private String content;
    private String createTime;

    public String getFromUserId() {
        return fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
