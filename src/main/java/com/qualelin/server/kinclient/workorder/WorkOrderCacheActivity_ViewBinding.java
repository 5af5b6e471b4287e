/*
 * Looks up each view the activity needs in a root view, stores it in the activity's fields, and
 * wires the four clickable views to the activity's handler methods; unbind later clears those
 * fields and listeners. The single-argument constructor uses the window's decor view as the root,
 * so it must run after setContentView, otherwise the required lookups fail.
 */
package com.qualelin.server.kinclient.workorder;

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

public class WorkOrderCacheActivity_ViewBinding implements Unbinder {
    private WorkOrderCacheActivity target;

    /**
     * Clickable views are kept here so unbind can remove their listeners after the activity's
     * fields are cleared. The back button has no field, so this is its only reference.
     */
    private View viewLoadingStatus;
    private View viewInspect;
    private View viewRectify;
    private View viewBack;

    @UiThread
    public WorkOrderCacheActivity_ViewBinding(WorkOrderCacheActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkOrderCacheActivity_ViewBinding(final WorkOrderCacheActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field or method description when the id is
        // missing from the layout, so a layout change fails at bind time rather than later with a
        // null field.
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        // The loading-state view is both a field and the click target for reload, so one lookup
        // serves both, and the cast checks that it is a LoadStateView.
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        viewLoadingStatus = view;
        // Debounced listeners drop extra clicks that arrive before the first one is handled, so a
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
        viewInspect = Utils.findRequiredView(source, R.id.tv_inspect, "field 'tv_inspect' and method 'inspect'");
        target.tv_inspect = Utils.castView(viewInspect, R.id.tv_inspect, "field 'tv_inspect'", TextView.class);
        viewInspect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inspect();
            }
        });
        target.v_inspect = Utils.findRequiredView(source, R.id.id_inspect, "field 'v_inspect'");
        viewRectify = Utils.findRequiredView(source, R.id.tv_rectify, "field 'tv_rectify' and method 'rectify'");
        target.tv_rectify = Utils.castView(viewRectify, R.id.tv_rectify, "field 'tv_rectify'", TextView.class);
        viewRectify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rectify();
            }
        });
        target.v_rectify = Utils.findRequiredView(source, R.id.id_rectify, "field 'v_rectify'");
        viewBack = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WorkOrderCacheActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vActionBar = null;
        target.tvActionTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;
        target.tv_inspect = null;
        target.v_inspect = null;
        target.tv_rectify = null;
        target.v_rectify = null;

        // Listeners are removed so the views no longer reference this binding or the activity
        // through the handlers.
        viewLoadingStatus.setOnClickListener(null);
        viewLoadingStatus = null;
        viewInspect.setOnClickListener(null);
        viewInspect = null;
        viewRectify.setOnClickListener(null);
        viewRectify = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
