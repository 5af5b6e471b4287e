/*
 * Describes a GET request that fetches user information for one project id and parses the JSON
 * body into a UserInfo with Gson. The id must be set through setParams before getParams is read. A
 * parse failure is swallowed and yields null, so callers treat null as failure.
 */
package com.qualelin.server.kinclient.login.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 拉取用户信息
 */
public class GetUserInfoElement extends BaseElement {

    private final String TAG = "GetUserInfo";
    private String mAction;
    private String mUrl;

    private String projectId;

    public GetUserInfoElement() {
        mAction = "Action.GetUserInfo" + System.currentTimeMillis();
    }

    public void setParams(String id) {
        projectId = id;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/admin/sysUser/app/info", 3);
        return mUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        return params;
    }

    @Override
    public UserInfo parseResponse(String response) {
        UserInfo userInfo;
        try {
            // A new Gson is created on each call. Any exception from malformed JSON is caught
            // below and turned into null, and an empty body also gives null without an exception.
            userInfo = new Gson().fromJson(response, UserInfo.class);

        } catch (Exception e) {
            e.printStackTrace();
            userInfo = null;
        }
        return userInfo;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

}
