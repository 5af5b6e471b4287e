/*
 * Connects ChooseOwnerActivity to its layout for ButterKnife: the constructor finds each required
 * view, assigns it to the activity's package-visible fields and attaches debounced click listeners
 * that call reload() and back(). It keeps the two clickable views so that unbind can detach their
 * listeners. unbind clears every field and listener, and it may run only once per binding.
 */
package com.qualelin.server.kinclient.crm;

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

public class ChooseOwnerActivity_ViewBinding implements Unbinder {
    private ChooseOwnerActivity target;

    private View viewLoadingStatus;

    private View viewBack;

    @UiThread
    public ChooseOwnerActivity_ViewBinding(ChooseOwnerActivity target) {
        // Binds against the window's decor view, so setContentView must already have been called;
        // onCreate does this before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseOwnerActivity_ViewBinding(final ChooseOwnerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the quoted description
        // names the field in that error.
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        // One lookup serves both the field and the click method; castView then checks that the
        // view really is a LoadStateView.
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        // Kept only so unbind can remove the listener later.
        viewLoadingStatus = view;
        // DebouncingOnClickListener drops repeated clicks that arrive together, so one burst of
        // taps triggers reload once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        viewBack = view;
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
        ChooseOwnerActivity target = this.target;
        // A second unbind fails here, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vActionBar = null;
        target.tvActionTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;

        // Listeners are removed so the views no longer refer to the activity after unbinding.
        viewLoadingStatus.setOnClickListener(null);
        viewLoadingStatus = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
