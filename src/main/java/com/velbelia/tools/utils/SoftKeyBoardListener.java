/*
 * Watches the decor view's global layouts and compares the visible frame height with the last
 * height it kept. The first layout only records a height. After that, a drop of more than 200 px
 * counts as the keyboard showing and a rise of more than 200 px as it hiding; each reports the
 * difference and becomes the new reference. Changes of 200 px or less leave the reference as it
 * is.
 */
package com.velbelia.tools.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from the changes of the window's visible height.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /** A height change smaller than this is no keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            // The first layout has no earlier height to compare with, so it only sets the
            // reference.
            if (visibleHeight == 0) {
                visibleHeight = height;
                return;
            }
            // E.g. 1800 then 1000 reports keyBoardShow(800); a later 1800 reports
            // keyBoardHide(800).
            if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                if (listener != null) {
                    listener.keyBoardShow(visibleHeight - height);
                }
                visibleHeight = height;
            } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                if (listener != null) {
                    listener.keyBoardHide(height - visibleHeight);
                }
                visibleHeight = height;
            }
        }
    };

    public SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** Listens on the activity's window until it goes. */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    /**
     * Removes the layout listener and drops the callback, so no further show or hide is reported.
     */
    public void destroy() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listener = null;
    }
}
