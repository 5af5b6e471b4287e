/*
 * Returns true when the RecyclerView's full vertical content is shorter than its own height, so it
 * cannot scroll.
 */
package com.qualelin.guanjia.util;

import android.support.v7.widget.RecyclerView;

public class CommonUtil
{
    public static boolean isRecyclerViewLessOnePage(RecyclerView recycler)
    {
        int rang = recycler.computeVerticalScrollRange(); // 整个视图高度
        int h = recycler.getHeight();
        return rang < h;
    }
}
