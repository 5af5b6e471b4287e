/*
 * Connects LoginActivity's view fields and click handlers to the views under a root view, and
 * disconnects them in unbind. Each of ten clickable views gets a debouncing listener that calls an
 * activity method and is kept in a view_ field, and some of them also fill an activity field.
 * unbind may run only once; it clears the activity fields, then removes the listeners.
 */
package com.qualelin.server.kinclient.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

/**
 * Binds LoginActivity's @BindView fields and @OnClick methods (no annotation processor runs).
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound; unbind nulls it, and a second call then throws.
   */
  private LoginActivity target;
  /**
   * Kept only so that unbind can remove listeners, including from views the activity holds no
   * field for.
   */
  private View view_img_action_bar_back;
  private View view_tv_change;
  private View view_btn_pwd;
  private View view_btn_get_auth;
  private View view_tv_forgot_pwd;
  private View view_btn_login;
  private View view_btn_auth_phone;
  private View view_tv_change_config;
  private View view_tv_tos;
  private View view_tv_privacy;

  /**
   * Binds to the activity's window, using its decor view as the root.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Every id is searched across the whole window, so the content view must be set before this
    // runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // These three views are taken as plain View and get no listener.
    target.vLogin = Utils.findRequiredView(source, R.id.id_login, "field 'vLogin'");
    target.vAuth = Utils.findRequiredView(source, R.id.id_auth, "field 'vAuth'");
    target.vPwd = Utils.findRequiredView(source, R.id.id_pwd, "field 'vPwd'");
    // findRequiredView throws with this description if the id is missing, so a layout lacking any
    // bound id fails at bind time.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "field 'ivActionBack' and method 'back'");
    // castView also checks the widget type, so a different class for this id fails here.
    target.ivActionBack = Utils.castView(view, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    view_img_action_bar_back = view;
    // The listener captures the activity; the debouncing base class ignores a tap that arrives
    // before the previous tap's posted reset has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views that carry both a field and a click are stored in the activity field, in their view_
    // field for unbind, and in the local that receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'change'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    view_tv_change = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
    // Display and input views are looked up with their type in one step and get no listener.
    target.tvAuthTitle = Utils.findRequiredViewAsType(source, R.id.tv_auth_title, "field 'tvAuthTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pwd, "field 'btn_pwd' and method 'setPwd'");
    target.btn_pwd = Utils.castView(view, R.id.btn_pwd, "field 'btn_pwd'", Button.class);
    view_btn_pwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPwd();
      }
    });
    target.tvPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_pwd_title, "field 'tvPwdTitle'", TextView.class);
    target.etAuthPhone = Utils.findRequiredViewAsType(source, R.id.et_auth_phone, "field 'etAuthPhone'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_auth, "field 'btnGetAuth' and method 'authCode'");
    target.btnGetAuth = Utils.castView(view, R.id.btn_get_auth, "field 'btnGetAuth'", TextView.class);
    view_btn_get_auth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authCode();
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'cbRemember'", CheckBox.class);
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    // From here on the views are click targets only, and the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "method 'forgetPwd'");
    view_tv_forgot_pwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    view_btn_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_auth_phone, "method 'authPhone'");
    view_btn_auth_phone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_config, "method 'changeConfig'");
    view_tv_change_config = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeConfig();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tos, "method 'tos'");
    view_tv_tos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tos();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'privacy'");
    view_tv_privacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A repeated unbind throws instead of failing on view_ fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before any other step marks the binder as unbound, even if a later step
    // throws.
    this.target = null;

    // The activity fields are cleared so the activity no longer references these views after
    // unbind.
    target.vLogin = null;
    target.vAuth = null;
    target.vPwd = null;
    target.ivActionBack = null;
    target.tvChange = null;
    target.tvAuthTitle = null;
    target.btn_pwd = null;
    target.tvPwdTitle = null;
    target.etAuthPhone = null;
    target.etAuthCode = null;
    target.btnGetAuth = null;
    target.etPwd = null;
    target.etConfirmPwd = null;
    target.etPhone = null;
    target.etPassword = null;
    target.cbRemember = null;
    target.cb_check = null;

    // Removing each listener ends the views' hold on the activity; these calls rely on the
    // constructor having set all ten view_ fields.
    view_img_action_bar_back.setOnClickListener(null);
    view_img_action_bar_back = null;
    view_tv_change.setOnClickListener(null);
    view_tv_change = null;
    view_btn_pwd.setOnClickListener(null);
    view_btn_pwd = null;
    view_btn_get_auth.setOnClickListener(null);
    view_btn_get_auth = null;
    view_tv_forgot_pwd.setOnClickListener(null);
    view_tv_forgot_pwd = null;
    view_btn_login.setOnClickListener(null);
    view_btn_login = null;
    view_btn_auth_phone.setOnClickListener(null);
    view_btn_auth_phone = null;
    view_tv_change_config.setOnClickListener(null);
    view_tv_change_config = null;
    view_tv_tos.setOnClickListener(null);
    view_tv_tos = null;
    view_tv_privacy.setOnClickListener(null);
    view_tv_privacy = null;
  }
}
