/*
 * Receives callbacks from the Getui push SDK and decides how each pass-through message is shown.
 * Only onReceiveMessageData acts on its input. It decodes the payload to text, parses it with
 * ParserPushData, and takes one of three branches: hand off to NotificationReceiver, notify the
 * home activity, or post a local notification. The other callbacks only log what they receive.
 */
package com.qualelin.push;

import android.content.Context;
import android.os.Build;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.qualelin.server.kinclient.utils.EventUtil;
import com.qualelin.server.kinclient.utils.PushUtils;
import com.velbelia.tools.utils.ActivityUtil;
import com.velbelia.tools.utils.AppUtil;
import com.velbelia.tools.utils.LogUtil;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */

public class GetuiIntentService extends GTIntentService {

    private final String TAG = GetuiIntentService.class.getSimpleName();

    public GetuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.e(TAG, "onReceiveServicePid -> " + "pid = " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appId = msg.getAppid();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        LogUtil.e(TAG, "onReceiveMessageData -> " + "appid = " + appId + "\ntaskid = " + taskId + "\nmessageid = "
                + messageId + "\npkg = " + pkg + "\ncid = " + cid);

        if (payload == null) {
            LogUtil.e(TAG, "receiver payload = null");
        } else {
            // Decodes the bytes with the platform default charset.
            String data = new String(payload);
            LogUtil.e(TAG, "receiver payload = " + data);

            // parseData always returns a PushInfo, even for malformed JSON, so the checks below
            // need no null guard.
            ParserPushData.PushInfo pushInfo = ParserPushData.parseData(data);

            // Branch order matters: assist messages are checked first, and a keeper notice counts
            // only while the app is in the foreground. A keeper notice that arrives in the
            // background falls through to the notification branch.
            if (PushUtils.isAssist(pushInfo)) {
                NotificationReceiver.startAppFromPush(context, pushInfo);
            } else if (PushUtils.isKeeperNotice(pushInfo) && AppUtil.AppLifecycleHelper.isAppInForeground()) {
                // The home activity may not exist yet, so the event is sent only when it is
                // present.
                if (ActivityUtil.getInstance().getHomeActivity() != null)
                    ActivityUtil.getInstance().getHomeActivity().onEvent(new EventUtil(EventUtil.EVENT_RECEIVE_KEEPER_MESSAGE));
            } else {
                PushNotification.showNotification(context, pushInfo);
                // On API 26 and above, the sound comes from the channel set up in
                // PushNotification.init. Below that, the sound is played here by hand, and only if
                // the user allows notifications. playSound plays only when getPlaySound returns
                // exactly 1.
                if (PushNotification.isNotificationEnabled(context) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    SoundUtils.getInstance().playSound(PushUtils.getPlaySound(pushInfo));
                }

                // After posting, a live activity stack is told that a push arrived, but only when
                // a home activity is registered.
                if (ActivityUtil.getInstance().isAlive()) {
                    if (ActivityUtil.getInstance().getHomeActivity() != null)
                        ActivityUtil.getInstance().getHomeActivity().onEvent(new EventUtil(EventUtil.EVENT_RECEIVE_PUSH_MESSAGE));
                }
            }
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtil.e(TAG, "onReceiveOnlineState -> " + "online = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtil.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        LogUtil.d(TAG, "onNotificationMessageArrived -> " + msg);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        LogUtil.d(TAG, "onNotificationMessageClicked -> " + msg);
    }

}
