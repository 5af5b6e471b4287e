package com.velbelia.tools.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's version and its state.
 */
public class AppUtil {

    /** The versionName of the app, or "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Compares dotted versions part by part as numbers: < 0, 0 or > 0 as v1 is older, equal or newer. */
    public static int compareVersionName(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D.*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Follows the app's activities (registered by the Application): which are alive, and whether
     * one of them is started (the app in the foreground).
     */
    public static class AppLifecycleHelper implements Application.ActivityLifecycleCallbacks {

        private static int started;
        private static final List<Activity> alive = new ArrayList<>();

        /** A new helper (one per Application) starts with no activities. */
        public AppLifecycleHelper() {
            synchronized (AppLifecycleHelper.class) {
                started = 0;
                alive.clear();
            }
        }

        public static boolean isAppInForeground() {
            return started > 0;
        }

        /** The activities created and not yet destroyed, oldest first. */
        public static synchronized List<Activity> getAliveActivities() {
            return new ArrayList<>(alive);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (AppLifecycleHelper.class) {
                alive.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            started++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (AppLifecycleHelper.class) {
                alive.remove(activity);
            }
        }
    }
}
