/*
 * Grid layout manager that catches an IndexOutOfBoundsException thrown while laying out children
 * and prints it instead of crashing; that layout pass is then left unfinished.
 */
package com.qualelin.guanjia.ui.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 网格布局：数据在布局过程中被替换时不因越界而崩溃
 */
public class XGridLayoutManager extends GridLayoutManager {

    public XGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
