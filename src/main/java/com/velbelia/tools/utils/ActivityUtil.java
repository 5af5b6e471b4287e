package com.velbelia.tools.utils;

import android.app.Activity;

import com.qualelin.server.kinclient.home.HomeActivity;

/**
 * The app's live activities, as AppUtil.AppLifecycleHelper follows them.
 */
public class ActivityUtil {

    private static final ActivityUtil mInstance = new ActivityUtil();

    public static ActivityUtil getInstance() {
        return mInstance;
    }

    /** True while any activity of the app is alive. */
    public boolean isAlive() {
        return !AppUtil.AppLifecycleHelper.getAliveActivities().isEmpty();
    }

    /** The live home screen, or null. */
    public HomeActivity getHomeActivity() {
        for (Activity activity : AppUtil.AppLifecycleHelper.getAliveActivities()) {
            if (activity instanceof HomeActivity) {
                return (HomeActivity) activity;
            }
        }
        return null;
    }
}
