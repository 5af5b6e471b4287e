/*
 * Describes a GET request that sends a phone number and an SMS code to be checked. The caller sets
 * both through setParams before the request is built, because getParams reads the fields as they
 * are at that moment. parseResponse always returns null, so no parsed object comes back and the
 * caller has to use the raw response.
 */
package com.qualelin.server.kinclient.login.download;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 校验短信验证码
 */
public class CheckAuthCodeElement extends BaseElement {

    private final String TAG = "CheckAuthCode";
    private String mAction;
    private String mUrl;

    private String mobile;
    private String volidCode;

    public CheckAuthCodeElement() {
        // The creation time in milliseconds makes the action differ between instances created at
        // different moments. It stays fixed for the lifetime of this instance.
        mAction = "Action.CheckAuthCode" + System.currentTimeMillis();
    }

    public void setParams(String phone, String code) {
        mobile = phone;
        volidCode = code;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/admin/sysUser/app/checkVolidCode", 3);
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
        params.put("volidCode", volidCode);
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
