/*
 * Supplies a RecyclerView as the pull-to-refresh child and reports it ready at its start or end
 * when it cannot scroll any further that way.
 */
package com.velbelia.tools.views.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around a RecyclerView; the screens set its layout manager and adapter through
 * getRefreshableView().
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // Only the context is passed, so the XML attributes are not applied to the RecyclerView.
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // -1 asks about scrolling up; when that is not possible, the list is at its top and a down
        // pull may start.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
