/*
 * Reads and writes app-wide settings in two private SharedPreferences files. One holds login
 * credentials, consent flags, the version-check flag, the push switch and caller-keyed longs; the
 * other holds plan work order drafts keyed by plan id. Every method opens the file through the
 * application context, so any Context may be passed without tying the store to an activity. Most
 * writes use commit, which writes synchronously on the calling thread; putPushSwitch uses apply,
 * which returns before the write reaches disk.
 */
package com.qualelin.server.kinclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能介绍：
 * 应用级偏好存储（登录信息、协议同意、版本检测、推送开关、计划工单草稿等），不区分用户
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "kinclient_preference";
    /**
     * Drafts live in their own file so their keys, which are arbitrary plan ids, cannot collide
     * with the fixed keys or with the caller keys of getLong and putLong.
     */
    private static final String FILE_PLAN_WORK = "kinclient_plan_work";

    private static final String KEY_LOGIN_USERNAME = "login_username";
    private static final String KEY_LOGIN_PWD = "login_pwd";
    private static final String KEY_LOGIN_REMEMBER = "login_remember";
    private static final String KEY_AGREEMENT_PRIVACY = "agreement_privacy";
    private static final String KEY_READ_PRIVACY = "read_privacy";
    private static final String KEY_CHECKED_VERSION = "checked_version";
    private static final String KEY_PUSH_SWITCH = "push_switch";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存登录状态
     *
     * @param remember 是否记住密码（启动时自动登录），否则不保存密码
     */
    public static void putLoginStatus(Context context, String username, String pwd, boolean remember) {
        // When remember is false the password is overwritten with an empty string, so getLoginPwd
        // then returns "" just as if nothing had been saved; the username is stored either way.
        getPreferences(context).edit()
                .putString(KEY_LOGIN_USERNAME, username)
                .putString(KEY_LOGIN_PWD, remember ? pwd : "")
                .putBoolean(KEY_LOGIN_REMEMBER, remember)
                .commit();
    }

    public static String getLoginUsername(Context context) {
        return getPreferences(context).getString(KEY_LOGIN_USERNAME, "");
    }

    public static String getLoginPwd(Context context) {
        return getPreferences(context).getString(KEY_LOGIN_PWD, "");
    }

    public static boolean isLoginRemember(Context context) {
        return getPreferences(context).getBoolean(KEY_LOGIN_REMEMBER, false);
    }

    public static boolean isAgreementPrivacy(Context context) {
        return getPreferences(context).getBoolean(KEY_AGREEMENT_PRIVACY, false);
    }

    public static void setIsAgreementPrivacy(Context context, boolean agree) {
        getPreferences(context).edit().putBoolean(KEY_AGREEMENT_PRIVACY, agree).commit();
    }

    public static boolean isReadPrivacy(Context context) {
        return getPreferences(context).getBoolean(KEY_READ_PRIVACY, false);
    }

    public static void setIsReadPrivacy(Context context, boolean read) {
        getPreferences(context).edit().putBoolean(KEY_READ_PRIVACY, read).commit();
    }

    public static boolean isCheckedVersion(Context context) {
        return getPreferences(context).getBoolean(KEY_CHECKED_VERSION, false);
    }

    public static void putIsCheckedVersion(Context context, boolean checked) {
        getPreferences(context).edit().putBoolean(KEY_CHECKED_VERSION, checked).commit();
    }

    /**
     * 推送开关，默认打开
     */
    public static boolean getPushSwitch(Context context) {
        return getPreferences(context).getBoolean(KEY_PUSH_SWITCH, true);
    }

    public static void putPushSwitch(Context context, boolean on) {
        getPreferences(context).edit().putBoolean(KEY_PUSH_SWITCH, on).apply();
    }

    /**
     * @return 未保存时返回-1
     */
    public static long getLong(Context context, String key) {
        // A stored value of -1 cannot be told apart from a missing key. Caller keys share
        // FILE_NAME with the fixed keys above, so names such as login_pwd must be avoided.
        return getPreferences(context).getLong(key, -1);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).commit();
    }

    public static void removeSharedPreferenceByKey(Context context, String key) {
        // Removes only from FILE_NAME; plan drafts have to be removed with removePlanWorkDetail.
        getPreferences(context).edit().remove(key).commit();
    }

    /**
     * 计划工单本地草稿（json），以计划id为key
     */
    public static String getPlanWorkDetail(Context context, String planId) {
        // Unlike the other getters the default here is null, so callers test for null, not empty,
        // to detect that no draft exists.
        return context.getApplicationContext().getSharedPreferences(FILE_PLAN_WORK, Context.MODE_PRIVATE)
                .getString(planId, null);
    }

    public static void putPlanWorkDetail(Context context, String planId, String json) {
        context.getApplicationContext().getSharedPreferences(FILE_PLAN_WORK, Context.MODE_PRIVATE)
                .edit().putString(planId, json).commit();
    }

    public static void removePlanWorkDetail(Context context, String planId) {
        context.getApplicationContext().getSharedPreferences(FILE_PLAN_WORK, Context.MODE_PRIVATE)
                .edit().remove(planId).commit();
    }
}
