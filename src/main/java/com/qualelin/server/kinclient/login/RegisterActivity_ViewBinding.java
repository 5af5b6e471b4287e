/*
 * Connects RegisterActivity to its layout. The constructor looks up each annotated view by id,
 * assigns it to the activity's field, and attaches click listeners that call the activity's
 * handler methods. unbind reverses this by clearing those fields and detaching every listener, and
 * may run only once. Views that carry listeners are also kept in this object's own fields, because
 * four of them have no matching field on the activity.
 */
package com.qualelin.server.kinclient.login;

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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private RegisterActivity target;

  /**
   * Views holding click listeners, kept only so unbind can detach them.
   */
  private View viewBack;
  private View viewBtnPhone;
  private View viewBtnGetAuth;
  private View viewTvAgreement;
  private View viewBtnPwd;
  private View viewBtnNickname;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail rather than return null when an id is missing from the layout; the
    // quoted text names the field or method in that error.
    target.vPhone = Utils.findRequiredView(source, R.id.id_phone, "field 'vPhone'");
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    // One lookup serves both the field and the click handler; castView checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.btn_get_auth, "field 'btnGetAuth' and method 'authCode'");
    target.btnGetAuth = Utils.castView(view, R.id.btn_get_auth, "field 'btnGetAuth'", TextView.class);
    viewBtnGetAuth = view;
    // DebouncingOnClickListener suppresses near-simultaneous repeated clicks, on top of the
    // activity's own repeat-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authCode();
      }
    });
    target.vPwd = Utils.findRequiredView(source, R.id.id_pwd, "field 'vPwd'");
    target.tvPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_pwd_title, "field 'tvPwdTitle'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pwd, "field 'btnPwd' and method 'checkPassword'");
    target.btnPwd = Utils.castView(view, R.id.btn_pwd, "field 'btnPwd'", Button.class);
    viewBtnPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPassword();
      }
    });
    target.vAgreement = Utils.findRequiredView(source, R.id.id_agreement, "field 'vAgreement'");
    target.vNickname = Utils.findRequiredView(source, R.id.id_nickname, "field 'vNickname'");
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    // Handler-only views have no activity field; this binding holds the only reference.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone, "method 'checkPhone'");
    viewBtnPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'agreement'");
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nickname, "method 'nickname'");
    viewBtnNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickname();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field that the constructor assigned on the activity.
    target.vPhone = null;
    target.tvPhoneTitle = null;
    target.etPhone = null;
    target.etAuthCode = null;
    target.btnGetAuth = null;
    target.vPwd = null;
    target.tvPwdTitle = null;
    target.etPassword = null;
    target.etConfirmPwd = null;
    target.btnPwd = null;
    target.vAgreement = null;
    target.vNickname = null;
    target.etNickname = null;

    // Removing the listeners drops their references to the activity.
    viewBtnGetAuth.setOnClickListener(null);
    viewBtnGetAuth = null;
    viewBtnPwd.setOnClickListener(null);
    viewBtnPwd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBtnPhone.setOnClickListener(null);
    viewBtnPhone = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewBtnNickname.setOnClickListener(null);
    viewBtnNickname = null;
  }
}
