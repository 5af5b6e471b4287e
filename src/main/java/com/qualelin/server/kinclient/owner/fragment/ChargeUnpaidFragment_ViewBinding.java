/*
 * Connects a ChargeUnpaidFragment's view fields to views found in its inflated layout and sends
 * clicks on the loading-status view to the fragment's reload method. unbind undoes this, clearing
 * the fields and removing the listener. The constructor runs on the UI thread before the fragment
 * uses those fields, and unbind can only succeed once because a second call finds the target
 * already cleared.
 */
package com.qualelin.server.kinclient.owner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class ChargeUnpaidFragment_ViewBinding implements Unbinder {
    private ChargeUnpaidFragment target;

    /**
     * Kept only so unbind can detach the click listener from the loading-status view.
     */
    private View view7f080223;

    @UiThread
    public ChargeUnpaidFragment_ViewBinding(final ChargeUnpaidFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves two bindings, the mLoadStateView field and the reload click handler;
        // the description string names both so a lookup failure says which binding needed the
        // view.
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        view7f080223 = view;
        // The anonymous listener captures the final target, so the view holds a reference to the
        // fragment until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeUnpaidFragment target = this.target;
        // Guards against a double unbind, since the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;

        // Removing the listener drops the view's reference to the fragment held by the anonymous
        // class.
        view7f080223.setOnClickListener(null);
        view7f080223 = null;
    }
}
