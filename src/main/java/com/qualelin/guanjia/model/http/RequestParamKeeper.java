/*
 * Builds one query-style string of device and app identifiers and separately holds the current
 * login token. The constructor fills the static fields from Build, the package manager and
 * DeviceIDUtil, then builds mCommon from those values. The token is a static field that initToken
 * and clearToken write and getToken and checkToken read, so every instance shares it.
 */
package com.qualelin.guanjia.model.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.velbelia.tools.utils.DeviceIDUtil;
import com.qualelin.guanjia.util.StringUtil;

public class RequestParamKeeper {
    private static String mUdid;
    private static String mVersion;
    private static String mOsv;
    private static String mDevice;
    private static String mChannel;
    private static String mToken;

    private String mCommon;

    public RequestParamKeeper(Context context) {
        mUdid = DeviceIDUtil.getDeviceID(context);
        mOsv = Build.VERSION.RELEASE;
        mDevice = Build.BRAND + " " + Build.MODEL;
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If this meta-data key is absent, mChannel is null and StringBuffer appends the text
            // "null" for c_c.
            mChannel = applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Set after the try, so a failed package lookup leaves the version empty rather than null.
        // It must be set before mCommon is built, because getChowSecret reads it.
        mVersion = "";
        if (packageInfo != null) {
            mVersion = packageInfo.versionName;
        }

        mCommon = new StringBuffer().append("c_v=").append(mVersion)
                .append("&c_p=").append("android")
                .append("&c_u=").append(mUdid)
                .append("&c_s=").append(getChowSecret())
                .append("&c_c=").append(mChannel)
                .append("&c_d=").append(context.getResources().getDisplayMetrics().density)
                .append("&device=").append(mDevice)
                .append("&os_v=").append(mOsv)
                .append("&app=").append("guanjia")
                .toString();
    }

    public String getCommonParams() {
        return mCommon;
    }

    private String getChowSecret() {
        // StringUtil.md5 of version, device id and the literal "android", joined with no
        // separators.
        return StringUtil.md5(mVersion + mUdid + "android");
    }

    public String getToken() {
        return mToken;
    }

    public static void initToken(String token) {
        mToken = token;
    }

    public static void clearToken() {
        mToken = null;
    }

    public static boolean checkToken() {
        return !StringUtil.isEmpty(mToken);
    }
}
