package com.velbelia.tools.utils;

import android.content.Context;

/**
 * Converts dp to pixels for the device's density.
 */
public class DimenUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
