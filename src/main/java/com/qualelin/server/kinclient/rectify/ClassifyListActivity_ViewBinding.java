/*
 * Connects ClassifyListActivity's bound fields to views found under a source view and routes
 * clicks on the menu text, the load-state view and the back image to submit, reload and back. Each
 * clicked view is also kept in a field so that unbind can remove its listener. unbind nulls the
 * activity's view fields and throws IllegalStateException if it is called a second time.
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

public class ClassifyListActivity_ViewBinding implements Unbinder {
    private ClassifyListActivity target;

    private View view2131231143;
    private View view2131231487;
    private View view2131231267;

    /**
     * Searches the window's decor view, so it must run after the activity has set its layout, as
     * onCreate does before ButterKnife.bind.
     */
    @UiThread
    public ClassifyListActivity_ViewBinding(ClassifyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassifyListActivity_ViewBinding(final ClassifyListActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw, naming the field, when an id is missing from the layout,
        // instead of leaving a null field.
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'submit'");
        target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
        view2131231487 = view;
        // DebouncingOnClickListener drops clicks that arrive while another click is still being
        // handled, on top of submit's own repeat check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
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
        // The back image has no field in the activity, so only the view is kept for unbind.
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
        ClassifyListActivity target = this.target;
        // Clearing twice is reported as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vActionBar = null;
        target.tvTitle = null;
        target.tvActionMenu = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;

        view2131231487.setOnClickListener(null);
        view2131231487 = null;
        view2131231267.setOnClickListener(null);
        view2131231267 = null;
        view2131231143.setOnClickListener(null);
        view2131231143 = null;
    }
}
