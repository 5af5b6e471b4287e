/*
 * Connects WorkTrackActivity's annotated fields and click methods to the views under a root view,
 * and undoes this in unbind. The constructor looks up each view by id and assigns it to the
 * activity's field. The filter label, the loading-state view and the back arrow get
 * DebouncingOnClickListener instances that call filter, reload and back. Those three views are
 * kept in fields so unbind can detach their listeners; unbind works once and throws if called
 * again.
 */
package com.qualelin.server.kinclient.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class WorkTrackActivity_ViewBinding implements Unbinder {
    private WorkTrackActivity target;

    private View view2131231143;
    private View view2131231587;
    private View view2131231267;

    @UiThread
    public WorkTrackActivity_ViewBinding(WorkTrackActivity target) {
        // Uses the window's decor view as the root to search, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkTrackActivity_ViewBinding(final WorkTrackActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field when the id is missing
        // from the layout.
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        // The same view fills tv_filter and receives the filter click, which is why the message
        // names both.
        view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'filter'");
        target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
        view2131231587 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filter();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        view2131231267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
        // The back arrow is only a click target and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        view2131231143 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkTrackActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding no longer holds the activity.
        this.target = null;

        target.vActionBar = null;
        target.tvActionTitle = null;
        target.tv_tag = null;
        target.tv_number = null;
        target.tv_filter = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;

        // Removing the listeners stops these views from holding the anonymous classes that
        // reference the activity.
        view2131231587.setOnClickListener(null);
        view2131231587 = null;
        view2131231267.setOnClickListener(null);
        view2131231267 = null;
        view2131231143.setOnClickListener(null);
        view2131231143 = null;
    }
}
