/*
 * Describes a GET request about the status of one phone number, whose path comes from a ConfigUtil
 * constant rather than a literal. The number must be set through setParams first. parseResponse
 * always returns null, so no parsed result is produced.
 */
package com.qualelin.server.kinclient.login.download;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查手机号状态
 */
public class MobileStatusElement extends BaseElement {

    private final String TAG = "MobileStatus";
    private String mAction;
    private String mUrl;

    private String mobile;

    public MobileStatusElement() {
        // Fixed at construction, so each new instance gets its own action string based on the
        // current time.
        mAction = "Action.MobileStatus" + System.currentTimeMillis();
    }

    public void setParams(String phone) {
        mobile = phone;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MOBILE_STATUS, 3);
        return mUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(10);
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // A null value is put here if setParams has not been called.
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
