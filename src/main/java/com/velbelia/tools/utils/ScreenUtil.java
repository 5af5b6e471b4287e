package com.velbelia.tools.utils;

import android.content.Context;

/**
 * Screen size.
 */
public class ScreenUtil {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
