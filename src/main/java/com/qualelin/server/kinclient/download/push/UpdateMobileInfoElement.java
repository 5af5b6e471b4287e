/*
 * Describes one POST request that reports a push client id, user id, device id and app version
 * name to the server, with its URL and headers taken from ConfigUtil. Call setParams before
 * getParams is read, because the body map is built from those four fields at that moment and holds
 * null for any of them left unset.
 */
package com.qualelin.server.kinclient.download.push;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报推送 clientId 与设备信息（管家服务端，管家登录后）
 */
public class UpdateMobileInfoElement extends BaseElement {

    private final String TAG = "UpdateMobileInfo";
    private String mAction;
    private String mUrl;

    private String clientId;
    private String userId;
    private String deviceId;
    private String versionName;

    public UpdateMobileInfoElement() {
        // The action string ends with the creation time in milliseconds, so elements built in
        // different milliseconds get different actions.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String clientId, String userId, String deviceId, String versionName) {
        this.clientId = clientId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.versionName = versionName;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_UPDATE_MOBILE_INFO, 2);
        return mUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("clientId", clientId);
        params.put("userId", userId);
        params.put("deviceId", deviceId);
        params.put("versionName", versionName);
        return params;
    }

    @Override
    public Object parseResponse(String response) {
        // The reply body is ignored, so parsing always yields null.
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
