/*
 * When an ACTION_PUSH broadcast arrives, reads its PushInfo extra and hands it to
 * startAppFromPush; any other action is ignored. startAppFromPush is public and static, so other
 * code can start the app from push data in the same way.
 */
package com.qualelin.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualelin.server.kinclient.home.HomeActivity;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.velbelia.tools.utils.ActivityUtil;
import com.velbelia.tools.utils.LogUtil;

/**
 * 功能介绍：
 * 点击推送通知：缓存推送内容并打开应用（首页已打开时回到首页），首页按推送跳转（HomeActivity.checkPushInfo）
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PushNotification.ACTION_PUSH.equals(intent.getAction())) {
            ParserPushData.PushInfo info = (ParserPushData.PushInfo) intent.getSerializableExtra(PushNotification.KEY_PUSH_INFO);
            startAppFromPush(context, info);
        }
    }

    public static void startAppFromPush(Context context, ParserPushData.PushInfo info) {
        LogUtil.i("PUSH", "startAppFromPush...");
        // Cached before starting, so the info is stored in the cache as well as in the intent
        // extra.
        CacheUtil.setPushInfo(info);
        // 首页已打开时回到首页（singleTask，onNewIntent按推送跳转），否则从启动页打开
        Intent launch = ActivityUtil.getInstance().getHomeActivity() != null
                ? new Intent(context, HomeActivity.class)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage can return null; then nothing starts, though the info stays
        // cached.
        if (launch != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's non-activity
            // context.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launch.putExtra(PushNotification.KEY_PUSH_INFO, info);
            context.startActivity(launch);
        }
    }
}
