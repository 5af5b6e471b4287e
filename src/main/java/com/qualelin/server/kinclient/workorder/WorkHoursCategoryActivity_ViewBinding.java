/*
 * Fills WorkHoursCategoryActivity's view fields from a root view and routes clicks on the
 * load-state view to reload and clicks on the back view to back. unbind is allowed once: it clears
 * those fields and detaches both listeners through the two views kept here.
 */
package com.qualelin.server.kinclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class WorkHoursCategoryActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; a null here makes unbind throw.
     */
    private WorkHoursCategoryActivity target;

    /**
     * The back and load-state views, kept only so unbind can remove their click listeners.
     */
    private View view2131231143;
    private View view2131231267;

    @UiThread
    public WorkHoursCategoryActivity_ViewBinding(WorkHoursCategoryActivity target) {
        // Uses the decor view as the root, so the activity's content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkHoursCategoryActivity_ViewBinding(final WorkHoursCategoryActivity target, View source) {
        this.target = target;

        View view;
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvTitle'", TextView.class);
        // The load-state view is both a field and the reload target, so it is fetched once and
        // cast to LoadStateView. Any tap on it, whatever state it shows, calls reload, which
        // decides whether to act.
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
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_type, "field 'mListView'", ListView.class);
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
        WorkHoursCategoryActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vActionBar = null;
        target.tvTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.mListView = null;

        // Listeners are detached before the references are dropped, so the views stop holding the
        // activity through the captured target.
        this.view2131231267.setOnClickListener(null);
        this.view2131231267 = null;
        this.view2131231143.setOnClickListener(null);
        this.view2131231143 = null;

    }
}
