/*
 * Fetches an address with a GET that sends no parameters. parseResponse hands back the reply body
 * unchanged, so any trimming or JSON unwrapping is left to the caller.
 */
package com.qualelin.server.kinclient.personal.download;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.Map;

/**
 * 功能介绍：获取问卷星地址
 */
public class GetSoJumpUrlElement extends BaseElement {

    private String mAction = "Action.GetSoJumpUrl" + System.currentTimeMillis();
    private String mUrl;

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_SOJUMP_URL, 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns null rather than an empty map, because the request has no query or body
        // parameters.
        return null;
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
