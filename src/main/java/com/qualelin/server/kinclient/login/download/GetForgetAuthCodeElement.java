/*
 * Builds the GET request that asks for the SMS code used to reset a password: setParams stores the
 * phone number, getParams sends it under "mobile", the URL and headers come from ConfigUtil, and
 * parseResponse gives no parsed result.
 */
package com.qualelin.server.kinclient.login.download;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取找回密码的短信验证码
 */
public class GetForgetAuthCodeElement extends BaseElement {

    private final String TAG = "GetForgetAuthCode";
    private String mAction;
    private String mUrl;

    private String mobile;

    public GetForgetAuthCodeElement() {
        // The current time in milliseconds is appended so that elements made at different moments
        // get different action names.
        mAction = "Action.GetForgetAuthCode" + System.currentTimeMillis();
    }

    /**
     * Call this before the request is sent; otherwise getParams puts a null value under "mobile".
     */
    public void setParams(String phone) {
        mobile = phone;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_FORGET_AUTH_CODE, 3);
        return mUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(10);
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        return params;
    }

    @Override
    public Object parseResponse(String response) {
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

}
