/*
 * A Service with no logic of its own; onBind returns null, so no client can bind to it.
 */
package com.qualelin.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推自定义推送服务：由PushManager.initialize传入，推送SDK在其中运行
 */
public class GetuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
