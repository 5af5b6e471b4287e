/*
 * Connects InspectImgListActivity to its layout. The constructor looks up each view by id under
 * the given root and stores it in the activity's package-visible fields. It also wires the
 * loading-state view to reload() and the back icon to back() through debouncing click listeners.
 * unbind undoes all of this and may run only once.
 */
package com.qualelin.server.kinclient.rectify;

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

public class InspectImgListActivity_ViewBinding implements Unbinder {
    private InspectImgListActivity target;

    /**
     * Holds the back icon so unbind can remove its listener; the activity keeps no field for this
     * view.
     */
    private View view2131231143;
    /**
     * Holds the loading-state view, which serves as both mLoadStateView and the click target for
     * reload.
     */
    private View view2131231267;

    @UiThread
    public InspectImgListActivity_ViewBinding(InspectImgListActivity target) {
        // This form searches the window's decor view, so it finds the views only after
        // setContentView has installed the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InspectImgListActivity_ViewBinding(final InspectImgListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field, if the layout lacks the id, so a missing view
        // fails at bind time rather than as a later null.
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        // A single lookup serves both the field and the click handler; castView then checks that
        // the view is a LoadStateView.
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
        InspectImgListActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vActionBar = null;
        target.tvActionTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // into the activity.
        view2131231267.setOnClickListener(null);
        view2131231267 = null;
        view2131231143.setOnClickListener(null);
        view2131231143 = null;
    }
}
