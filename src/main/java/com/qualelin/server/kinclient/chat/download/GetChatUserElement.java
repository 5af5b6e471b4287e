/*
 * Describes a GET for the residents this steward has chatted with. getParams is null, so only the
 * URL and headers go out. parseResponse reads the body as a JSON array of KeeperInfo rows.
 */
package com.qualelin.server.kinclient.chat.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.chat.data.KeeperInfo;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

/**
 * 管家聊过天的住户（管家由登录的 token 确定），最近聊的在前
 */
public class GetChatUserElement extends BaseElement {

    private final String TAG = "GetChatUser";
    /**
     * Timestamped like the other elements, so each instance made at a different millisecond has
     * its own action.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    @Override
    public void clear() {
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_KEEPER_CHAT_USER, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    /**
     * Null on an empty or malformed body.
     */
    @Override
    public List<KeeperInfo> parseResponse(String response) {
        try {
            // The TypeToken carries the List<KeeperInfo> element type into Gson, so the items are
            // built as KeeperInfo.
            return new Gson().fromJson(response, new TypeToken<List<KeeperInfo>>() {}.getType());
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
