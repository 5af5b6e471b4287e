/*
 * Posts the assignment of one work order to a list of users, with a description and image ids, and
 * hands back the response text unparsed.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 指派工单
 */
public class WoAssignElement extends BaseElement {

    private final String TAG = "WoAssign";
    /**
     * Fixed per instance from the tag and the creation time in milliseconds.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    private String woId;
    private List<String> userIds;
    private String description;
    private String imgIds;

    public void setParams(String woId, List<String> userIds, String description, String imgIds) {
        this.woId = woId;
        // Stores the caller's list itself, not a copy, so changes made to it before getParams runs
        // are sent.
        this.userIds = userIds;
        this.description = description;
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
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_WO_ASSIGN, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("woId", woId);
        // The only value here that is a List rather than a String; its encoding in the body is
        // left to BaseElement.
        params.put("userIds", userIds);
        params.put("description", description);
        params.put("imgIds", imgIds);
        return params;
    }

    @Override
    public String parseResponse(String response) {
        // The raw body is returned for the caller to check.
        return response;
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
