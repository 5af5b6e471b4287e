package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for com.jaeger.library.StatusBarUtil (StatusBarUtil 1.5, served only by JCenter): colours
 * the status bar or lays the screen under a transparent one. Written for API 21 and up, where the
 * window draws the bar; below that it leaves the bar as the system draws it.
 */
public class StatusBarUtil {
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /** The bar in color darkened by alpha (0 keeps the colour, 255 is black), content below it. */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < 21) return;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(blend(color, alpha));
        fitRoot(activity);
    }

    /** As setColor, for screens whose content is moved by a swipe-back layout: the content view
     * itself is padded below the transparent bar and painted in the colour. */
    public static void setColorForSwipeBack(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < 21) return;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.setPadding(0, statusBarHeight(activity), 0, 0);
        content.setBackgroundColor(blend(color, alpha));
        layOutUnderBar(activity, Color.TRANSPARENT);
    }

    /** Dark icons on the bar (API 23 and up). */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < 23) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Content (an image) drawn under a bar of black at alpha; needOffsetView, if any, moves down
     * by the bar's height. */
    public static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT < 21) return;
        layOutUnderBar(activity, Color.argb(alpha, 0, 0, 0));
        if (needOffsetView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            params.topMargin += statusBarHeight(activity);
            needOffsetView.setLayoutParams(params);
        }
    }

    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTranslucentForImageView(activity, DEFAULT_STATUS_BAR_ALPHA, needOffsetView);
    }

    /** Content drawn under a fully transparent bar. */
    public static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT < 21) return;
        layOutUnderBar(activity, Color.TRANSPARENT);
        fitRoot(activity);
    }

    private static void layOutUnderBar(Activity activity, int barColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(barColor);
    }

    /** The screen's root view keeps its content out from under the bar. */
    private static void fitRoot(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof ViewGroup) {
                child.setFitsSystemWindows(true);
                ((ViewGroup) child).setClipToPadding(true);
            }
        }
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }

    private static int blend(int color, int alpha) {
        float keep = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * keep + 0.5);
        int green = (int) (Color.green(color) * keep + 0.5);
        int blue = (int) (Color.blue(color) * keep + 0.5);
        return Color.rgb(red, green, blue);
    }
}
