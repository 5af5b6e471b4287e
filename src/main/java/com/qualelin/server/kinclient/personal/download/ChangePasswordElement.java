/*
 * Sends the old and new password as a POST to the change-password address and ignores the body of
 * the reply. setParams must be called first; otherwise getParams puts null under both keys.
 */
package com.qualelin.server.kinclient.personal.download;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能介绍：修改管家端密码
 */
public class ChangePasswordElement extends BaseElement {

    /**
     * Built when the instance is created: "Action.ChangePassword" plus the millisecond time, so
     * 2000 gives "Action.ChangePassword2000".
     */
    private String mAction = "Action.ChangePassword" + System.currentTimeMillis();
    private String mUrl;
    private String oldPassword;
    private String newPassword;

    public void setParams(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_CHANGE_PASSWORD, 2);
        return mUrl;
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
        // Any reply parses to null, whatever its body, so the element carries no result data.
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
