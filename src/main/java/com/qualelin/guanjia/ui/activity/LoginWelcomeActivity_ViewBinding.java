/*
 * Hooks the welcome screen's login and register buttons to toLogin and toRegister through
 * debouncing listeners. No view fields are set on the activity. unbind detaches both listeners and
 * can run only once.
 */
package com.qualelin.guanjia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class LoginWelcomeActivity_ViewBinding implements Unbinder {
    private LoginWelcomeActivity target;

    private View btnLoginView;
    private View btnRegisterView;

    @UiThread
    public LoginWelcomeActivity_ViewBinding(LoginWelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginWelcomeActivity_ViewBinding(final LoginWelcomeActivity target, View source) {
        this.target = target;

        // These views are bound only for clicks. The holder fields exist so unbind can remove the
        // listeners.
        View view = Utils.findRequiredView(source, R.id.btn_login, "method 'toLogin'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'toRegister'");
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRegister();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target marks the binding as spent, and a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Only listeners are detached here, since the activity holds no bound view fields.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
    }
}
