/*
 * Passes the activity and number straight to the library's CallPhoneUtil.callUp; nothing is
 * checked here.
 */
package com.qualelin.server.kinclient.utils;

import android.app.Activity;

/**
 * 功能介绍：
 * 拨打电话（H5页面中的tel:链接），打开拨号界面
 */
public class CallPhoneUtil {

    public static void callPhone(Activity activity, String phone) {
        com.velbelia.tools.utils.CallPhoneUtil.callUp(activity, phone);
    }
}
