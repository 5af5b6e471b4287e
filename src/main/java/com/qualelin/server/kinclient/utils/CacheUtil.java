/*
 * Static process-wide store of login, user, project, role and push data. Login info, user info,
 * project and role values are persisted through UserCacheUtil, and their getters read them back
 * from it on every call; push info, user roles and the temporary bitmap live only in static fields
 * and are lost when the process ends.
 */
package com.qualelin.server.kinclient.utils;

import android.graphics.Bitmap;

import com.qualelin.push.ParserPushData;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.vrobot.data.UserRolesInfo;

/**
 * 功能介绍：
 * 缓存工具类
 */

public class CacheUtil {
    private static LoginInfo mLoginInfo;
    private static UserInfo mUserInfo;
    private static ParserPushData.PushInfo mPushInfo;
    private static String mProjectId;
    private static String mProjectName;

    private static UserRolesInfo mUserRoles;

    private static Bitmap mBitmap;

    /**
     * Returns a new empty LoginInfo instead of null, so callers can read fields without a null
     * check; that fresh object is not stored, so changes made to it are lost.
     */
    public static LoginInfo getLoginInfo() {
        mLoginInfo = UserCacheUtil.getLoginInfo();
        if (mLoginInfo == null) {
            return new LoginInfo();
        } else {
            return mLoginInfo;
        }
    }

    public static void setLoginInfo(LoginInfo info) {
        mLoginInfo = info;
        UserCacheUtil.setLoginInfo(info);
    }

    /**
     * Same empty-object fallback as getLoginInfo, read from UserCacheUtil on each call.
     */
    public static UserInfo getUserInfo() {
        mUserInfo = UserCacheUtil.getUserInfo();
        if (mUserInfo == null) {
            return new UserInfo();
        } else {
            return mUserInfo;
        }
    }

    public static void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        UserCacheUtil.setUserInfo(userInfo);
    }

    public static void setPushInfo(ParserPushData.PushInfo pushInfo) {
        mPushInfo = pushInfo;
    }

    public static ParserPushData.PushInfo getPushInfo() {
        return mPushInfo;
    }

    public static void setProjectInfo(String projectId, String projectName) {
        mProjectId = projectId;
        mProjectName = projectName;
        UserCacheUtil.setProjectInfo(projectId, projectName);
    }

    public static String getProjectId() {
        // The static field is overwritten with the stored value on each call, so what
        // setProjectInfo wrote is seen only through UserCacheUtil.
        mProjectId = UserCacheUtil.getProjectId();
        return mProjectId;
    }

    public static String getProjectName() {
        mProjectName = UserCacheUtil.getProjectName();
        return mProjectName;
    }

    /**
     * Unlike the plain login info, the VRobot login info keeps no static copy and always goes
     * through UserCacheUtil.
     */
    public static LoginInfo getVRobotLoginInfo() {
        LoginInfo info = UserCacheUtil.getVRobotLoginInfo();
        if (info == null) {
            return new LoginInfo();
        } else {
            return info;
        }
    }

    public static void setVRobotLoginInfo(LoginInfo info) {
        UserCacheUtil.setVRobotLoginInfo(info);
    }

    public static void setUserRoles(UserRolesInfo info) {
        mUserRoles = info;
    }

    public static UserRolesInfo getUserRoles() {
        return mUserRoles;
    }

    /**
     * Holds one bitmap at a time; setting a new one drops the reference to the previous one.
     */
    public static void setTmpBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public static Bitmap getTmpBitmap() {
        return mBitmap;
    }

    public static void setRoleInfo(String roleId, String rolName) {
        UserCacheUtil.setRoleInfo(roleId, rolName);
    }

    public static String getRoleId() {
        return UserCacheUtil.getRoleId();
    }

    public static String getRoleName() {
        return UserCacheUtil.getRoleName();
    }

}
