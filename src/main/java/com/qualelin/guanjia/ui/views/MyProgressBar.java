/*
 * Seek bar whose touch input can be switched off. setTouch flips a flag that onTouchEvent checks
 * before passing events on; it starts enabled.
 */
package com.qualelin.guanjia.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyProgressBar extends AppCompatSeekBar {
    private boolean touch=true;

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    public void setTouch(boolean touch){
        this.touch = touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch off, every event is refused and returns false, so the user cannot drag the
        // thumb; progress can still be set in code.
        if(touch) {
            return super.onTouchEvent(event);
        }
        return false;
    }
}
