package com.qualelin.server.kinclient.login.data;

/**
 * Token answer of the login requests (VRobot OAuth login and the steward login). Field names
 * are the JSON keys Gson reads; CacheUtil hands out an empty instance when none is stored.
 */
public class LoginInfo {

    private String access_token;
    private String tenant;
    private String userId;

    public String getAccess_token() {
        return access_token;
    }

    public String getTenant() {
        return tenant;
    }

    public String getUserId() {
        return userId;
    }
}
