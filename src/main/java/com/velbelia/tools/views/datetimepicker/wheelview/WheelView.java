/*
 * Draws a wheel of adapter items around mCurrentItem and turns it by touch. Dragging adds the
 * finger's movement to mScrollOffset. turnByOffset turns each half item of offset into a one-item
 * step of mCurrentItem, and onDraw shifts all rows by what is left. Lifting the finger drops the
 * remainder, so the wheel rests on whole items. Scroll listeners hear of the first move and of the
 * release.
 */
package com.velbelia.tools.views.datetimepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velbelia.tools.views.datetimepicker.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the current item sits in the middle row between two lines, and
 * dragging up or down turns the wheel by whole items. A cyclic wheel wraps around at both ends.
 */
public class WheelView extends View {

    private WheelViewAdapter mAdapter;
    /**
     * Adapter index of the item in the middle row.
     */
    private int mCurrentItem;
    private int mVisibleItems = 5;
    private boolean isCyclic;
    private boolean isDrawShadows;

    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final Paint mShadowPaint = new Paint();
    /**
     * Row height: 36 dp in pixels, e.g. 108 px at density 3.
     */
    private final int mItemHeight;

    private float mLastY;
    /**
     * Pixels the rows are drawn below their resting place; positive after dragging down, and at
     * most half an item once turnByOffset has run.
     */
    private float mScrollOffset;
    private boolean isScrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = (int) (36 * density);
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(0xFF333333);
        mLinePaint.setColor(0xFFCCCCCC);
        mLinePaint.setStrokeWidth(density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        isDrawShadows = drawShadows;
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * An index out of range wraps around on a cyclic wheel (-1 is the last item) and is ignored
     * on any other.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // The double modulo keeps the result non-negative, e.g. -1 with 12 items gives ((-1 %
            // 12) + 12) % 12 = 11.
            index = ((index % count) + count) % count;
        }
        mCurrentItem = index;
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for one row per visible item plus padding, e.g. 5 rows of 108 px = 540 px,
        // which the parent's spec may override; width is left to the parent.
        int height = resolveSize(mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (count > 0) {
            // One extra row above and below the visible ones, so rows sliding in during a drag are
            // already drawn; with 5 visible items i runs from -3 to 3.
            int half = mVisibleItems / 2 + 1;
            // Half of descent plus ascent is negative, so subtracting it moves the baseline down
            // and centres the text vertically on y.
            float baseline = (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            for (int i = -half; i <= half; i++) {
                int index = mCurrentItem + i;
                if (isCyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                float y = centerY + i * mItemHeight + mScrollOffset;
                canvas.drawText(mAdapter.getItemText(index).toString(), centerX, y - baseline, mTextPaint);
            }
        }
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        // The gradient fades the top and bottom 40 percent toward white, leaving the middle fifth
        // clear.
        if (isDrawShadows && getHeight() > 0) {
            mShadowPaint.setShader(new LinearGradient(0, 0, 0, getHeight(),
                    new int[]{0xEEFFFFFF, 0x00FFFFFF, 0x00FFFFFF, 0xEEFFFFFF}, new float[]{0f, 0.4f, 0.6f, 1f},
                    Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), getHeight(), mShadowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps parents such as scroll views from taking over a drag that starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrolling) {
                    isScrolling = true;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                turnByOffset();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The leftover offset is dropped so the wheel rests on the current item; no fling
                // or settle animation runs.
                mScrollOffset = 0;
                invalidate();
                if (isScrolling) {
                    isScrolling = false;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the current item by the whole items dragged; dragging down shows earlier items. */
    private void turnByOffset() {
        int count = getItemsCount();
        // E.g. with 108 px rows an offset of +130 px passes 54, steps one item back and leaves 22
        // px; a drag past either end of a non-cyclic wheel resets the offset and stops there.
        while (Math.abs(mScrollOffset) > mItemHeight / 2f) {
            int step = mScrollOffset > 0 ? -1 : 1;
            int next = mCurrentItem + step;
            if (!isCyclic && (next < 0 || next >= count)) {
                mScrollOffset = 0;
                return;
            }
            // The modulo only matters on a cyclic wheel; a non-cyclic wheel has already returned
            // when next left the range.
            mCurrentItem = ((next % count) + count) % count;
            mScrollOffset += step * mItemHeight;
        }
    }
}
