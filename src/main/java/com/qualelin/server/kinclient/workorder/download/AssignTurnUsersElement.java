/*
 * Requests, by GET, the users a given work order can be assigned or turned to, and parses the
 * answer into TurnUserInfo rows. setParams stores the order id, which getParams sends as woId.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workorder.data.TurnUserInfo;
import com.velbelia.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可指派/转单的人员
 */
public class AssignTurnUsersElement extends BaseElement {

    private final String TAG = "AssignTurnUsers";
    /**
     * Built once per instance from the tag and the creation time in milliseconds, so instances
     * made in different milliseconds have different actions.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    private String woId;

    public void setParams(String woId) {
        this.woId = woId;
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
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_TURN_USER_LIST, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Null if setParams was never called; HashMap keeps the null entry.
        params.put("woId", woId);
        return params;
    }

    /**
     * Null on an empty or malformed body.
     */
    @Override
    public List<TurnUserInfo> parseResponse(String response) {
        try {
            // TurnUserInfo has no no-argument constructor, so Gson creates rows without running
            // TurnUserInfo(int); select comes from the JSON or defaults to false.
            return new Gson().fromJson(response, new TypeToken<List<TurnUserInfo>>() {}.getType());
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
