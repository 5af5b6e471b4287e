/*
 * Connects WorkHoursAppealActivity's fields to the views under a root view and routes clicks on
 * the submit and back views to submit and back. unbind is allowed once: it clears the fields and
 * detaches both click listeners.
 */
package com.qualelin.server.kinclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class WorkHoursAppealActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; a null here makes unbind throw.
     */
    private WorkHoursAppealActivity target;

    /**
     * The submit and back views, kept only so unbind can remove their click listeners.
     */
    private View view2131230830;
    private View view2131231143;

    @UiThread
    public WorkHoursAppealActivity_ViewBinding(WorkHoursAppealActivity target) {
        // Uses the decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkHoursAppealActivity_ViewBinding(final WorkHoursAppealActivity target, View source) {
        this.target = target;

        View view;
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        target.et_time = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'et_time'", EditText.class);
        target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
        // id_status and id_approve are bound as plain Views because the activity only toggles
        // their visibility.
        target.v_status = Utils.findRequiredView(source, R.id.id_status, "field 'v_status'");
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.v_approve = Utils.findRequiredView(source, R.id.id_approve, "field 'v_approve'");
        target.tv_approve = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tv_approve'", TextView.class);
        // A single lookup serves both the field and the listener; castView raises an error with
        // the description if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        view2131230830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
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
        WorkHoursAppealActivity target = this.target;
        // Calling unbind a second time throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvActionTitle = null;
        target.et_time = null;
        target.et_desc = null;
        target.v_status = null;
        target.tv_status = null;
        target.v_approve = null;
        target.tv_approve = null;
        target.btn_submit = null;

        // Listeners are removed so the views no longer reference the activity through the captured
        // target.
        this.view2131230830.setOnClickListener(null);
        this.view2131230830 = null;
        this.view2131231143.setOnClickListener(null);
        this.view2131231143 = null;

    }
}
