/*
 * Drives PullToRefreshRecyclerView with synthetic touch drags over a 30-row list and records which
 * refresh callback fires. setUp builds the list with 100-pixel rows and a listener that appends
 * down; or up; to calls, so each assert checks the whole sequence of callbacks. drag sends a down
 * event, ten evenly spaced moves and an up event, then idles the main looper. Together the tests
 * cover where in the list a pull starts, the mode, the pull's length, and the rule that a new pull
 * waits for onRefreshComplete.
 */
package com.velbelia.tools.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pulls of a paged list: down at the top refreshes, up at the end asks for the next page only in Mode.BOTH. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecyclerViewTest {

    private PullToRefreshRecyclerView pullToRefresh;
    /**
     * Callbacks are appended in order, so a missing or duplicated call changes the string.
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pullToRefresh = new PullToRefreshRecyclerView(activity, null);
        activity.setContentView(pullToRefresh);
        RecyclerView recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Thirty rows of 100 pixels make the list longer than the screen, so scrolling to
                // row 15 or row 29 leaves the top out of view.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                calls.append("down;");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                calls.append("up;");
            }
        });
        // Runs the first layout pass so the list has measured rows before any drag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullUpAtTheEndLoadsTheNextPageOnlyInModeBoth() {
        // Scrolls to the last row so the list sits at its end, where a pull up applies.
        pullToRefresh.getRefreshableView().scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idle();

        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // A drag from y 400 to y 50 is a pull up; with the mode set to PULL_FROM_START it fires
        // nothing.
        drag(400, 50);
        assertEquals("", calls.toString());

        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        drag(400, 50);
        assertEquals("up;", calls.toString());

        // a second pull waits for onRefreshComplete
        drag(400, 50);
        assertEquals("up;", calls.toString());
        // Ending the refresh allows pulls again, so the next drag fires up a second time.
        pullToRefresh.onRefreshComplete();
        drag(400, 50);
        assertEquals("up;up;", calls.toString());
    }

    @Test
    public void pullDownRefreshesOnlyAtTheTopAndNotWhenDisabled() {
        // At the top, with the default mode, a 350-pixel downward drag refreshes.
        drag(50, 400);
        assertEquals("down;", calls.toString());
        pullToRefresh.onRefreshComplete();

        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        // In DISABLED mode even a full-length pull down fires nothing.
        drag(50, 400);
        // a short pull is not enough
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        // A drag from 50 to 100 covers only 50 pixels, which falls short of what a refresh needs.
        drag(50, 100);
        assertEquals("down;", calls.toString());

        pullToRefresh.getRefreshableView().scrollToPosition(15);
        shadowOf(Looper.getMainLooper()).idle();
        // From row 15 the list is not at its top, so the downward drag scrolls the list instead of
        // refreshing it.
        drag(50, 400);
        assertEquals("down;", calls.toString());
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i covers i tenths of the distance: from 400 to 50 the moves go to 365, 330 and
            // so on, down to 50.
            float y = fromY + (toY - fromY) * i / 10;
            // Move times advance 10 ms per step from the down time t, and the up event comes at t
            // + 120.
            pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        // Idles so that any callback the view posts reaches calls before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
