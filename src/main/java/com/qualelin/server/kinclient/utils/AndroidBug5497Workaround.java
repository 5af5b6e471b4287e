/*
 * Resizes an activity's content in a full-screen window when the soft keyboard opens.
 * assistActivity attaches a global layout listener to the first child of the given view. On each
 * layout pass the listener reads the bottom of the visible frame. Only when that bottom has
 * changed does it set the child's height to the visible part, or back to MATCH_PARENT.
 */
package com.qualelin.server.kinclient.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 功能介绍：
 * 全屏（透明状态栏）时软键盘遮挡输入框的处理（Android issue 5497）：按可见区域调整内容高度
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(View content) {
        // The instance is not stored, but it stays reachable through the anonymous listener that
        // the view tree observer holds.
        new AndroidBug5497Workaround(content);
    }

    private final View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a nonzero bottom counts as a change and sets the
     * height.
     */
    private int usableHeightPrevious;
    private final ViewGroup.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(View content) {
        // The view must be a ViewGroup with at least one child, or the cast or the next call
        // fails.
        mChildOfContent = ((ViewGroup) content).getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The same LayoutParams object is changed in place later, and requestLayout applies the
        // new height.
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Skipping unchanged values matters because requestLayout below triggers another layout
        // pass, which would otherwise resize again.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the root height is read as the keyboard. For
            // example, with a root of 2000 and a bottom of 1200 the difference is 800, which is
            // over 500, so the height becomes 1200. A bottom of 1900 gives 100, so MATCH_PARENT is
            // restored.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // Stored only after a change, so repeated passes with the same bottom do nothing.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Only the bottom edge is returned, as a distance from the top of the screen, so the area
        // above the visible frame still counts in the height.
        return r.bottom;
    }
}
