/*
 * Sets or tests a view's visibility and ignores a null view. GONE frees the view's layout space,
 * while INVISIBLE keeps it; isVisible is false for null and for both hidden states.
 */
package com.velbelia.tools.utils;

import android.view.View;

/**
 * Shows and hides views; a null view is left alone.
 */
public class VisibleUtil {

    public static void visible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void gone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void invisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
