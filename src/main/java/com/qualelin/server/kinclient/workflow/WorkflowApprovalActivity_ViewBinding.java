/*
 * Connects WorkflowApprovalActivity's title and comment fields and its two click handlers to views
 * in the activity's layout, and releases them again. The one-argument constructor searches from
 * the activity window's decor view. The two-argument constructor looks up each view by id,
 * throwing if a view is missing or of the wrong type, assigns the fields and routes taps on the
 * back icon to back() and on the submit button to submit(). unbind clears the fields and both
 * listeners and works only once.
 */
package com.qualelin.server.kinclient.workflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class WorkflowApprovalActivity_ViewBinding implements Unbinder {
    private WorkflowApprovalActivity target;

    /**
     * Back icon, kept so unbind can detach its listener.
     */
    private View view2131231143;
    /**
     * Submit button, kept for the same reason.
     */
    private View view2131230830;

    @UiThread
    public WorkflowApprovalActivity_ViewBinding(WorkflowApprovalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkflowApprovalActivity_ViewBinding(final WorkflowApprovalActivity target, View source) {
        this.target = target;

        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
        view2131231143 = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        view2131231143.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view2131230830 = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        // Debouncing reduces rapid double taps on submit to one call, in addition to the repeat
        // check inside submit itself.
        view2131230830.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkflowApprovalActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvActionTitle = null;
        target.et_desc = null;

        view2131231143.setOnClickListener(null);
        view2131231143 = null;
        // Both listeners are removed, so neither button calls into the activity after unbinding.
        view2131230830.setOnClickListener(null);
        view2131230830 = null;
    }
}
