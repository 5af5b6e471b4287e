/*
 * Draws a drawable as a divider after every visible list child and reserves the same room for it.
 * The divider goes below each item when the orientation is LinearLayoutManager.VERTICAL, and to
 * its right otherwise. The drawable's intrinsic height or width sets the thickness, so
 * getItemOffsets and onDraw rely on the same value.
 */
package com.qualelin.guanjia.component.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线，drawableResId 的高（或宽）为分割线粗细
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Drawable mDivider;

    public ItemDecoration(Context context, int orientation, int drawableResId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableResId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Example: a child whose bottom is at 300 with a drawable 2 high gives bounds from
                // y 300 to 302, spanning the parent's width inside its padding.
                int top = child.getBottom();
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Only the trailing edge is offset, so nothing is reserved before the first item.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
