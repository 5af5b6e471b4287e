package com.qualelin.server.kinclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 功能介绍：
 * 拨打电话（打开拨号界面）
 */
public class CallPhoneUtil {

    public static void callPhone(Activity activity, String phone) {
        callUp(activity, phone);
    }

    public static void callUp(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
