/*
 * Describes a GET request for the signed-in user's role flags and parses the JSON reply into
 * UserRolesInfo with Gson. It takes no parameters, so getParams returns null and no setup call is
 * needed before queuing it.
 */
package com.qualelin.server.kinclient.vrobot.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.vrobot.data.UserRolesInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.Map;

/**
 * 获取登录用户的角色标记
 */
public class VRobotGetUserRolesElement extends BaseElement {

    private final String TAG = "VRobotGetUserRoles";
    private String mAction;
    private String mUrl;

    public VRobotGetUserRolesElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.VROBOT_GET_USER_ROLES, 3);
        return mUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public UserRolesInfo parseResponse(String response) {
        UserRolesInfo info;
        try {
            // Malformed JSON makes Gson throw; the exception is printed and null returned, so
            // callers must handle a null result as well as a reply that lacks isHousekeeper.
            info = new Gson().fromJson(response, UserRolesInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
