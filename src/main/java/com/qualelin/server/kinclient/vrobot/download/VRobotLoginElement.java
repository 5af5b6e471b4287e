/*
 * Builds the login request: setParams stores the user name and password, getParams puts them into
 * a map with grant_type set to password, and parseResponse turns the reply into LoginInfo with
 * Gson. The request is a POST with headers from ConfigUtil, whose argument here is 20 while the
 * other VRobot elements pass 10 or 30.
 */
package com.qualelin.server.kinclient.vrobot.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * VRobot 账号登录（OAuth 密码模式），以表单提交
 */
public class VRobotLoginElement extends BaseElement {

    private final String TAG = "VRobotLogin";
    private String mAction;
    private String mUrl;

    private String username;
    private String password;

    public VRobotLoginElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Must run before the request is queued; without it username and password go into the map as
     * null.
     */
    public void setParams(String user, String pwd) {
        username = user;
        password = pwd;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.VROBOT_LOGIN, 3);
        return mUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(20);
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("grant_type", "password");
        return params;
    }

    @Override
    public LoginInfo parseResponse(String response) {
        LoginInfo loginInfo;
        try {
            // A JSON syntax error is caught and turned into null, so callers see failure as a null
            // result rather than an exception.
            loginInfo = new Gson().fromJson(response, LoginInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            loginInfo = null;
        }
        return loginInfo;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
