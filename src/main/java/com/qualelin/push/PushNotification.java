/*
 * Posts a local notification for each push whose tap sends an ACTION_PUSH broadcast, carrying the
 * PushInfo, to NotificationReceiver. init must run first: it assigns mNotificationManager, which
 * showNotification uses, and on API 26 and above it creates the high-importance channel. That
 * channel carries the lights, vibration and custom sound. Static counters give each notification a
 * new id and a new PendingIntent request code, so earlier notifications are neither replaced nor
 * have their extras overwritten.
 */
package com.qualelin.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.utils.PushUtils;
import com.velbelia.tools.utils.LogUtil;

/**
 * 本地通知
 */

public class PushNotification {

    public static final String KEY_PUSH_DATA = "key_push_data";
    public static final String KEY_START_FROM_PUSH = "key_start_from_push";
    public static final String KEY_PUSH_INFO = "KEY_PUSH_INFO";

    public static final String ACTION_PUSH = "com.action.PUSH_CLICK";

    private static int mRequestCode = 0;
    /**
     * Starts at 1 and is incremented per notification, so ids run 1, 2, 3 and so on within one
     * process.
     */
    private static int mNotifyId = 1;

    /**
     * Null until init runs.
     */
    private static NotificationManager mNotificationManager;

    public static final String CHANNEL_ID = "high_custom_1";
    public static final String CHANNEL_NAME = "工单提醒";
    public static final String CHANNEL_DESC = "工单提醒通知";

    public static void init(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Android fixes a channel's sound and vibration once the channel exists. Calling init
        // again with the same CHANNEL_ID does not change these settings; a different ID is needed
        // for that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建通道
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            channel.setDescription(CHANNEL_DESC);
            channel.enableLights(true);
            channel.setLightColor(Color.WHITE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setShowBadge(true);

            // 启用振动并设置振动模式
            channel.enableVibration(true);
            // The first value is the start delay, then on and off times alternate: six 1000 ms
            // buzzes separated by five 500 ms pauses, 6 × 1000 + 5 × 500 = 8500 ms in total.
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000});

            //8.0及以上通过渠道设置提示音
            Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/new_ticket_male");
            // The URI points at the same raw resource that SoundUtils loads for devices below API
            // 26.
            channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);

            mNotificationManager.createNotificationChannel(channel);
            LogUtil.e("PushNotification", "createNotificationChannel..." + sound.toString());
        }
    }

    public static int showNotification(Context context, ParserPushData.PushInfo pushInfo) {
        String title = pushInfo.getTitle();
        String content = pushInfo.getContent();

        // getPlaySound returns an int, and any non-zero value counts as ringing here.
        // SoundUtils.playSound, however, plays only for exactly 1.
        boolean isPlayRing = PushUtils.getPlaySound(pushInfo) != 0;

        int notifyId = showNotification(context, title, content, getDefaultIntent(context, pushInfo), isPlayRing);
        return notifyId;
    }

    private static int showNotification(Context context, String title, String content, PendingIntent pendingIntent, boolean isPlayRing) {
        // The channel-less builder serves devices below API 26. On 26 and above it is replaced
        // with one bound to CHANNEL_ID, which init must already have created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.0 及其以上
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        }

        //设置标题
        builder.setContentTitle(title)
                //消息内容
                .setContentText(content)
                //点击后的跳转
                .setContentIntent(pendingIntent)
                //通知首次出现在通知栏，带上升动画效果的
                .setTicker(content)
                //通知产生的时间，会在通知信息里显示
                .setWhen(System.currentTimeMillis())
                //设置该通知优先级
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                //点击后消失
                .setAutoCancel(true)
                .setOngoing(false)
                //设置通知小ICON
                .setSmallIcon(R.drawable.ic_icon);

        // On API 26 and above, Android ignores these per-notification vibrate, light and default
        // settings in favour of the channel's. The branch therefore matters only on older devices:
        // the custom pattern with lights 1000 ms on and 1000 ms off, or else the system default
        // sound, vibration and lights.
        if (isPlayRing) {
            builder.setVibrate(new long[]{0, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000});
            builder.setLights(Color.WHITE, 1000, 1000);
        } else {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }

        int id = getNotifyId();
        Notification notification = builder.build();
        // Because the id is new every time, each push adds a new entry instead of updating the
        // previous one.
        mNotificationManager.notify(id, notification);
        LogUtil.e("PushNotification", "notify: " + id + ", " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? notification.getChannelId() : ""));
        return id;
    }

    private static PendingIntent getDefaultIntent(Context context, ParserPushData.PushInfo pushInfo) {
        //FLAG_UPDATE_CURRENT这个参数表示：如果描述的PendingIntent已存在，则用新传入的intent的extras替换掉之前intent的extras
        //点击后将携带的Intent发送给NotificationReceiver
        mRequestCode++;//requestCode不一样的时候，才会生成新的PendingIntent，如果生成相同的就不会生成新的PendingIntent
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(ACTION_PUSH);
        // PushInfo travels as a Serializable extra under KEY_PUSH_INFO.
        intent.putExtra(KEY_PUSH_INFO, pushInfo);
        return PendingIntent.getBroadcast(context, mRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static int getNotifyId() {
        // Post-increment returns the current value, then advances it.
        return mNotifyId++;
    }

    private static int getNotificationIcon() {
        // 在Android5.0及以上，通知小图标只使用alpha图层显示

        boolean lollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (lollipop) {
            // Picks the icon resource by API level, using ic_icon on Lollipop and above.
            return R.mipmap.ic_icon;
        } else {
            return R.mipmap.ic_icon_round;
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reflects the user's app-level notification switch. GetuiIntentService uses it to skip
        // the manual sound when notifications are off.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

}
