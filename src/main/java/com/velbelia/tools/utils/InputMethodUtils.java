/*
 * Shows or hides the soft keyboard through InputMethodManager; a null context or view makes each
 * call do nothing.
 */
package com.velbelia.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class InputMethodUtils {

    public static void show(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus comes first, since the keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hide(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token picks the window whose keyboard is closed, so any view of
            // that window works.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard of the activity's focused view. */
    public static void hide(Context context, Activity activity) {
        if (activity != null) {
            View view = activity.getCurrentFocus();
            // With nothing focused, the decor view still carries the activity's window token.
            hide(context, view != null ? view : activity.getWindow().getDecorView());
        }
    }
}
