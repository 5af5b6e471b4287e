/*
 * Posts an internal turn of one work order to a single user, where WoAssignElement takes a list of
 * users, and returns the response text unparsed.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.Map;

/**
 * 内部转单
 */
public class WoTurnElement extends BaseElement {

    private final String TAG = "WoTurn";
    /**
     * Fixed per instance from the tag and the creation time in milliseconds.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    private String woId;
    private String userId;
    private String description;
    private String imgIds;

    public void setParams(String woId, String userId, String description, String imgIds) {
        this.woId = woId;
        this.userId = userId;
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
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_WO_TURN, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("woId", woId);
        // One user id as a string, sent as given and null when unset.
        params.put("userId", userId);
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
