/*
 * Sends an account activation as a POST of phone, code, password and nickname, and turns the JSON
 * reply into a UserInfo. setParams must run before the request is built, since getParams only
 * copies the four stored values into a fresh map. The URL and headers are fetched from ConfigUtil
 * on each call to getUrl and getHeaders.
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
 * 管家服务端账号激活（手机号、验证码、密码）
 */
public class RegisterElement extends BaseElement {

    private final String TAG = "Register";
    private String mAction;
    private String mUrl;

    private String mobilePhone;
    private String volidCode;
    private String password;
    private String nickname;

    public RegisterElement() {
        // The action is "Action.Register" plus the creation time in milliseconds, so an instance
        // made at 1000 ms gets "Action.Register1000".
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String phone, String code, String pwd, String nickname) {
        mobilePhone = phone;
        volidCode = code;
        password = pwd;
        this.nickname = nickname;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_REGISTER, 1);
        return mUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(1);
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        params.put("volidCode", volidCode);
        params.put("password", password);
        params.put("nickname", nickname);
        return params;
    }

    @Override
    public UserInfo parseResponse(String response) {
        UserInfo userInfo;
        try {
            // Gson fills fields by matching JSON keys and skips unknown ones; malformed input
            // throws and is caught below, so a bad body yields null instead of an exception.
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
