/*
 * Sends one request asking the server to close a work order. setParams stores the order id, the
 * reason and the image ids. The request layer then reads the URL, headers, method and body from
 * the overridden getters. parseResponse returns null, so a caller only gets the raw reply through
 * its own listener.
 */
package com.qualelin.server.kinclient.repair.download;

import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求关闭报事单
 */
public class IncidentCloseElement extends BaseElement {
    private final String TAG = "IncidentClose";
    /**
     * Each instance gets an action string stamped with its creation time in milliseconds, so two
     * instances made in the same millisecond share it.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();
    private String mUrl;
    private String woId;
    private String reason;
    private String imgIds;

    public void setParams(String woId, String reason, String imgIds){
        this.woId = woId;
        this.reason = reason;
        this.imgIds = imgIds;
    }

    @Override
    public void clear() {

    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/woService/addCloseRequest", 3);
        return mUrl;
    }

    @Override
    public Object parseResponse(String json) {
        return null;
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // All three keys are always sent; if setParams was never called their values are null.
        params.put("woId", woId);
        params.put("reason", reason);
        params.put("imgIds", imgIds);
        return params;
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
