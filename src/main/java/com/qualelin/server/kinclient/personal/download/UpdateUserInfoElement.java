/*
 * Builds one POST request that updates a user's profile on the server, for the shared network
 * layer to send. The caller first stores the user id and the optional profile fields with
 * setParams. getParams then turns them into the request body and leaves out any field that is
 * null, so only fields that were set are sent. The URL and headers are read from ConfigUtil each
 * time they are asked for. The response is not parsed.
 */
package com.qualelin.server.kinclient.personal.download;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新用户信息
 */

public class UpdateUserInfoElement extends BaseElement {

    /**
     * Log tag, also used as the middle part of the action string built in the constructor.
     */
    private final String TAG = "UpdateUserInfo";// 日志标记

    private String mAction;

    private String mUrl;

    private String userId;
    private String birthday;
    private String email;
    private String name;
    private String nickname;
    private String profilePhoto;
    private String sex;

    public UpdateUserInfoElement() {
        // Built once per instance from the tag and the current time in milliseconds, giving
        // "Action.UpdateUserInfo" followed by that number, so two instances made in different
        // milliseconds report different actions.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Must be called before getParams, since getParams only reads these fields; pass null for any
     * profile field that should not be sent.
     */
    public void setParams(String userId,
            String birthday,
            String email,
            String name,
            String nickname,
            String profilePhoto,
            String sex){
        this.userId = userId;
        this.birthday = birthday;
        this.email = email;
        this.name = name;
        this.nickname = nickname;
        this.profilePhoto = profilePhoto;
        this.sex = sex;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_UPDATE_USER_INFO, 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        // userId is always put, even when it is null, unlike the optional fields below.
        map.put("userId", userId);
        // Each optional field is added only when it is non-null; an empty string is still sent, so
        // "" and null mean different things to the server.
        if (null != birthday){
            map.put("birthday", birthday);
        }
        if (null != email) {
            map.put("email", email);
        }
        if (null != name) {
            map.put("name", name);
        }
        if (null != nickname) {
            map.put("nickname", nickname);
        }
        if (null != profilePhoto) {
            map.put("profilePhoto", profilePhoto);
        }
        if (null != sex) {
            map.put("sex", sex);
        }
        return map;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Object parseResponse(String response) {
        // The response body is ignored and callers always get null, so success can only be seen
        // through the listener being called.
        return null;
    }
}
