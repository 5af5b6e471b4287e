package com.velbelia.tools.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: a call that comes less than the interval after the previous one
 * (by the system uptime clock) is a repeat.
 */
public class ResubmitUtil {

    private static final long REPEAT_INTERVAL = 800;
    private static long lastClickTime;
    private static long lastFastClickTime;

    /** True when the previous click was less than 800 ms ago. */
    public static synchronized boolean isRepeatClick() {
        long now = SystemClock.uptimeMillis();
        long passed = now - lastClickTime;
        lastClickTime = now;
        return passed > 0 && passed < REPEAT_INTERVAL;
    }

    /** True when the previous call was less than interval ms ago. */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.uptimeMillis();
        long passed = now - lastFastClickTime;
        lastFastClickTime = now;
        return passed > 0 && passed < interval;
    }
}
