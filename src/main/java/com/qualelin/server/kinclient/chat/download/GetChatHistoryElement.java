/*
 * Describes a GET for one page of chat history with a resident. setParams stores the resident,
 * page and page size, and getParams sends them as userId, page and limit. parseResponse reads the
 * body as a JSON array of messages.
 */
package com.qualelin.server.kinclient.chat.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.chat.data.ChatMsgInfo;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与一位住户的聊天记录，分页，最新的在前
 */
public class GetChatHistoryElement extends BaseElement {

    private final String TAG = "GetChatHistory";
    /**
     * Carries the creation time in milliseconds, so instances made at different moments get
     * different actions.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    private String userId;
    private int page;
    private int limit;

    /**
     * Call before each request is queued. page is 1-based, as ChatActivity counts it.
     */
    public void setParams(String userId, int page, int limit) {
        this.userId = userId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public void clear() {
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_KEEPER_CHAT_HISTORY, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    /**
     * Null on an empty or malformed body.
     */
    @Override
    public List<ChatMsgInfo> parseResponse(String response) {
        try {
            // The anonymous TypeToken keeps the element type List<ChatMsgInfo> at runtime, which a
            // plain List.class could not.
            return new Gson().fromJson(response, new TypeToken<List<ChatMsgInfo>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
