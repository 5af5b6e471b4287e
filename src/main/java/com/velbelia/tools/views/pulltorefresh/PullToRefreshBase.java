/*
 * Stacks a header, the subclass's scrolling view and a footer vertically, and grows the header or
 * footer with the finger to show how far the user has pulled. onInterceptTouchEvent records the
 * down position and, once a move passes the touch slop in an allowed direction, claims the gesture
 * by setting mPullDirection. onTouchEvent then turns the drag into a pull distance and, on
 * release, either starts a refresh or collapses back. While refreshing, touches go to the child
 * and the open view stays at mRefreshDistance until onRefreshComplete is called.
 */
package com.velbelia.tools.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;

/**
 * Wraps a scrolling view between a header and a footer. Dragging down while the view is at its
 * top (Mode PULL_FROM_START or BOTH), or up while it is at its end (Mode BOTH), and letting go far
 * enough calls the refresh listener; onRefreshComplete() closes the header or footer again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls start a refresh. */
    public enum Mode {
        /**
         * DISABLED makes onInterceptTouchEvent pass every event on; PULL_FROM_START allows
         * downward pulls only; BOTH also allows upward pulls at the end.
         */
        DISABLED, PULL_FROM_START, BOTH
    }

    /**
     * One method runs for each refresh that starts; the receiver must call onRefreshComplete to
     * close the header or footer and accept new pulls.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The drag is divided by this, so the view opens half as fast as the finger moves: 120 px of
     * drag opens 60 px.
     */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mTouchSlop;
    /**
     * 60 dp in pixels. At density 3 this is 180 px, which with FRICTION needs 360 px of drag.
     */
    private final int mRefreshDistance;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;

    /**
     * Y of the ACTION_DOWN; the pull is measured from here, so the slop portion of the drag counts
     * toward the distance.
     */
    private float mInitialY;
    /** 1 while pulling from the start, -1 from the end, 0 otherwise. */
    private int mPullDirection;
    /**
     * Current height in pixels of the open header or footer, compared with mRefreshDistance on
     * release.
     */
    private int mPullDistance;
    /**
     * True from startRefresh until onRefreshComplete; it blocks new pulls and keeps
     * setPullDistance from overwriting the refreshing label.
     */
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);

        mHeaderView = createLoadingView(context);
        mFooterView = createLoadingView(context);
        // Called from this constructor, before subclass fields are initialized, so the override
        // must not rely on them.
        mRefreshableView = createRefreshableView(context, attrs);
        // Header and footer start at height 0 and are resized by setPullDistance; weight 1 gives
        // the child all remaining height.
        addView(mHeaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Clearing the direction before setPullDistance(0) collapses both header and footer.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mPullDirection = 0;
        setPullDistance(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled or refreshing, no gesture is claimed and the child scrolls normally.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                // A down pull needs only the child at its top. An up pull also needs Mode BOTH, so
                // with PULL_FROM_START an upward drag is never claimed.
                if (dy > mTouchSlop && isReadyForPullStart()) {
                    mPullDirection = 1;
                } else if (dy < -mTouchSlop && mMode == Mode.BOTH && isReadyForPullEnd()) {
                    mPullDirection = -1;
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the child, and the following events go to
        // onTouchEvent.
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no pull is claimed, the event is handled as a plain LinearLayout touch.
        if (mPullDirection == 0 || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Multiplying by the direction makes movement toward the pull positive. For an up
                // pull, dy -200 becomes 200, and dividing by FRICTION gives 100 px. Moving back
                // past the start is clamped to 0.
                float dy = (ev.getY() - mInitialY) * mPullDirection;
                setPullDistance(Math.max(0, (int) (dy / FRICTION)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel at or beyond mRefreshDistance starts a refresh; a shorter pull
                // collapses through onRefreshComplete without calling the listener.
                if (mPullDistance >= mRefreshDistance) {
                    startRefresh();
                } else {
                    onRefreshComplete();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startRefresh() {
        // Set before setPullDistance so that the refreshing label set next is not replaced by the
        // pull or release labels.
        mRefreshing = true;
        boolean fromStart = mPullDirection > 0;
        (fromStart ? mHeaderView : mFooterView).setText(fromStart
                ? R.string.pull_to_refresh_refreshing_label : R.string.pull_to_refresh_from_bottom_refreshing_label);
        // Snaps the open view to exactly mRefreshDistance, however far it was pulled.
        setPullDistance(mRefreshDistance);
        if (mOnRefreshListener != null) {
            if (fromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void setPullDistance(int distance) {
        mPullDistance = distance;
        // Both labels are updated, but the view on the other side is hidden at height 0.
        boolean released = distance >= mRefreshDistance;
        if (!mRefreshing) {
            mHeaderView.setText(released ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
            mFooterView.setText(released ? R.string.pull_to_refresh_from_bottom_release_label
                    : R.string.pull_to_refresh_from_bottom_pull_label);
        }
        // Only the view on the pull's side gets the height; with direction 0, both collapse.
        mHeaderView.getLayoutParams().height = mPullDirection > 0 ? distance : 0;
        mFooterView.getLayoutParams().height = mPullDirection < 0 ? distance : 0;
        // Needed because the heights were changed in the existing layout params rather than set
        // through setLayoutParams.
        requestLayout();
    }

    /**
     * Builds both header and footer; their text comes from setPullDistance and startRefresh.
     */
    private static TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        return view;
    }
}
