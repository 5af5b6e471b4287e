/*
 * Built once per LoginActivity. The binding resolves each id against the given root and stores the
 * views either in the activity's fields or in its own private holders. It hooks clicks to the
 * activity's package-private handlers through debouncing listeners. unbind reverses all of this in
 * a single pass.
 */
package com.qualelin.guanjia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

/**
 * Binds LoginActivity's five view fields and five click handlers. A missing id or a wrong view
 * type throws here, at bind time.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind clears it first and uses a local copy for the rest of its work.
     */
    private LoginActivity target;

    private View btnLoginView;
    private View tvRegisterView;
    private View tvForgetPwdView;
    private View tvAgreementOneView;
    private View tvAgreementTwoView;

    /**
     * Convenience constructor: the decor view is the root, so every id below must exist in the
     * activity's content.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // btn_login is the only id used both as a field and as a click source. It is found once,
        // cast to Button, and then given the toLogin listener.
        View view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'toLogin'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled. This adds to the ResubmitUtil checks that some of the handlers run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLogin();
            }
        });
        // These four views are fields only and get no listener, so unbind only has to null them.
        target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'checkBox'", CheckBox.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        // Text views bound only for clicks are kept in private holders so unbind can detach their
        // listeners.
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'toRegister'");
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'toForgetPwd'");
        tvForgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toForgetPwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement_one, "method 'toAgreement'");
        tvAgreementOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAgreement();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement_two, "method 'toServiceAgreement'");
        tvAgreementTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toServiceAgreement();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLogin = null;
        target.ivEye = null;
        target.checkBox = null;
        target.etPhone = null;
        target.etPwd = null;

        // Listeners are removed so the views no longer hold the anonymous classes that capture the
        // activity.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        tvForgetPwdView.setOnClickListener(null);
        tvForgetPwdView = null;
        tvAgreementOneView.setOnClickListener(null);
        tvAgreementOneView = null;
        tvAgreementTwoView.setOnClickListener(null);
        tvAgreementTwoView = null;
    }
}
