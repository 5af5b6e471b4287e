/*
 * Connects WorkflowActivity's title, tab layout and pager fields and its back handler to views in
 * the activity's layout, and undoes this on unbind. The one-argument constructor searches from the
 * activity window's decor view. The two-argument constructor finds each view by id, throwing if a
 * view is missing or of the wrong type, stores it in the activity and routes back-icon taps to
 * back(). unbind clears all three fields and the listener and throws if it is called a second
 * time.
 */
package com.qualelin.server.kinclient.workflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velbelia.tools.views.viewpager.ScrollableViewPager;

public class WorkflowActivity_ViewBinding implements Unbinder {
    private WorkflowActivity target;

    /**
     * Kept so unbind can clear the listener on the back icon.
     */
    private View view2131231143;

    @UiThread
    public WorkflowActivity_ViewBinding(WorkflowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkflowActivity_ViewBinding(final WorkflowActivity target, View source) {
        this.target = target;

        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
        // The pager must be a ScrollableViewPager, otherwise the typed lookup fails.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
        view2131231143 = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        // Debouncing collapses rapid repeated taps into a single call to back().
        view2131231143.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkflowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;

        target.tvActionTitle = null;
        target.mSmartTabLayout = null;
        target.mViewPager = null;

        view2131231143.setOnClickListener(null);
        view2131231143 = null;
    }
}
