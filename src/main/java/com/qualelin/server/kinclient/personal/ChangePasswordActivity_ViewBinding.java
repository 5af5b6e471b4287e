/*
 * Connects ChangePasswordActivity's action bar, title and three password fields to views in the
 * window. It routes taps on the back image to back() and taps on the submit button to submit().
 * unbind clears the fields and listeners, and it can run only once.
 */
package com.qualelin.server.kinclient.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind detects this and throws.
     */
    private ChangePasswordActivity target;

    /**
     * Held so that unbind can detach the back and submit listeners.
     */
    private View view2131231143;
    private View view2131230830;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // Views are looked up from the activity's decor view, which needs the content view to have
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        // If any of the three password field ids is missing from the layout,
        // findRequiredViewAsType throws with the field name. It also throws if the view is not an
        // EditText.
        target.et_old_pwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'et_old_pwd'", EditText.class);
        target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'et_new_pwd'", EditText.class);
        target.et_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        view2131231143 = view;
        // The debouncing listener drops a click that comes while another is still being handled,
        // so one burst of taps runs back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        view2131230830 = view;
        // Debouncing here is in addition to the ResubmitUtil check at the start of submit().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // unbind is one-shot; calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vActionBar = null;
        target.tvActionTitle = null;
        // All three password fields are cleared along with the other bound views.
        target.et_old_pwd = null;
        target.et_new_pwd = null;
        target.et_confirm_pwd = null;

        // Removing the listeners means that taps after unbind no longer reach the activity.
        view2131231143.setOnClickListener(null);
        view2131231143 = null;
        view2131230830.setOnClickListener(null);
        view2131230830 = null;
    }
}
