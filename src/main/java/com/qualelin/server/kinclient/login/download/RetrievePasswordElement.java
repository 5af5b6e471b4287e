/*
 * Describes a POST request that resets a password using a phone number, an SMS code and the new
 * password, all supplied through setParams. The three values are sent as given, without the
 * encryption that LoginElement applies, and parseResponse always returns null.
 */
package com.qualelin.server.kinclient.login.download;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过验证码重置密码
 */
public class RetrievePasswordElement extends BaseElement {

    private final String TAG = "RetrievePassword";
    private String mAction;
    private String mUrl;

    private String mobilePhone;
    private String newPassword;
    private String volidCode;

    public RetrievePasswordElement() {
        mAction = "Action.RetrievePassword" + System.currentTimeMillis();
    }

    /**
     * The argument order is phone, code, password, while getParams emits mobilePhone, newPassword,
     * volidCode. Passing the arguments in the wrong order silently swaps the code and the
     * password.
     */
    public void setParams(String phone, String code, String pwd) {
        mobilePhone = phone;
        volidCode = code;
        newPassword = pwd;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/admin/sysUser/app/retrievePassword", 3);
        return mUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(10);
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        params.put("newPassword", newPassword);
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
