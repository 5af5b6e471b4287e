package com.qualelin.server.kinclient;

import android.app.Application;

import com.qualelin.push.SoundUtils;
import com.velbelia.tools.utils.AppUtil;
import com.velbelia.tools.volley.VolleyUtil;

/**
 * The staff app's Application: sets up the stores, notifications, sounds and the helper library
 * before the first screen opens. Each init call is added here as its class comes into the build.
 */
public class KinApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SoundUtils.getInstance().init(this);
        VolleyUtil.init(this);
        // follows the activities for AppLifecycleHelper.isAppInForeground and ActivityUtil
        registerActivityLifecycleCallbacks(new AppUtil.AppLifecycleHelper());
    }
}
