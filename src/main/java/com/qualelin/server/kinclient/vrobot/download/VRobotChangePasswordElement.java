/*
 * Describes a POST request that sends an old and a new password to the VRobot change-password
 * endpoint, for the shared Volley request layer to run. setParams must be called before the
 * request is built, otherwise both form values are null. The response body is not parsed.
 */
package com.qualelin.server.kinclient.vrobot.download;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * VRobot 修改密码
 */
public class VRobotChangePasswordElement extends BaseElement {

    private final String TAG = "VRobotChangePassword";
    private String mAction;
    private String mUrl;

    private String oldPassword;
    private String newPassword;

    public VRobotChangePasswordElement() {
        // The action string ends in the construction time in milliseconds and stays fixed for this
        // instance.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String oldPwd, String newPwd) {
        oldPassword = oldPwd;
        newPassword = newPwd;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        // The URL is resolved again on every call and cached in mUrl.
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.VROBOT_CHANGE_PASSWORD, 3);
        return mUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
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
