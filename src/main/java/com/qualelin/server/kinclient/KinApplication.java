package com.qualelin.server.kinclient;

import android.app.Application;

import com.qualelin.guanjia.CmkjMao;
import com.qualelin.push.PushNotification;
import com.qualelin.push.SoundUtils;
import com.qualelin.server.kinclient.config.ChangeConfigUtil;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.crash.DefaultErrorActivity;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.AppUtil;
import com.velbelia.tools.volley.VolleyUtil;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

/**
 * The staff app's Application: sets up the stores, notifications, sounds and the helper library
 * before the first screen opens. Each init call is added here as its class comes into the build.
 */
public class KinApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // the environment chosen on the login screen; the server setting (-Dserver.url) is read again here
        ConfigUtil.initServer(ChangeConfigUtil.getEnv(this));
        // the shop module (workbench "MaoKeeper") on the same environment
        CmkjMao.initData(this, ConfigUtil.WX_APP_ID, ChangeConfigUtil.getEnv(this));
        UserCacheUtil.init(this);
        PushNotification.init(this);
        SoundUtils.getInstance().init(this);
        VolleyUtil.init(this);
        // follows the live activities for ActivityUtil and the foreground state
        registerActivityLifecycleCallbacks(new AppUtil.AppLifecycleHelper());
        CustomActivityOnCrash.install(this);
        CustomActivityOnCrash.setErrorActivityClass(DefaultErrorActivity.class);
    }
}
