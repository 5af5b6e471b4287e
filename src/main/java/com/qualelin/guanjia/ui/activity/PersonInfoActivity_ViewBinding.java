/*
 * Binds PersonInfoActivity's five view fields and eight click targets, served by seven handler
 * methods, to views under a root view, and undoes that binding in unbind. Each lookup is required,
 * so a missing id or wrong view type throws during construction with the description string naming
 * the field or method. Both iv_head and tv_change_avatar lead to choiceHead. unbind clears the
 * fields, detaches every listener and may run only once.
 */
package com.qualelin.guanjia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.velbelia.tools.views.circleimageview.CircularImageView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * Each view field here is kept only so unbind can remove its listener.
   */
  private View viewHead;

  private View viewChangeAvatar;

  private View viewLogout;

  private View viewChangeName;

  private View viewChangePwd;

  private View viewChangeGender;

  private View viewServiceAgreement;

  private View viewPrivacyAgreement;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Using the decor view as root covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click; castView checks that the found view is a
    // CircularImageView before assigning it.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'choiceHead'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircularImageView.class);
    viewHead = view;
    // Debounced: a click right after another is dropped, so a fast double tap starts one
    // permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceHead();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    // Second route into choiceHead; this view is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.tv_change_avatar, "method 'choiceHead'");
    viewChangeAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceHead();
      }
    });
    // Only opens the logout confirm dialog; logout itself needs the confirm tap there.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_name, "method 'toChangeName'");
    viewChangeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangeName();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_pwd, "method 'toChangePwd'");
    viewChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_gender, "method 'toChangeGender'");
    viewChangeGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangeGender();
      }
    });
    // Each agreement row opens a WebViewActivity through its own handler.
    view = Utils.findRequiredView(source, R.id.layout_service_agreement, "method 'toServiceAgreement'");
    viewServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toServiceAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy_agreement, "method 'toPrivacyAgreement'");
    viewPrivacyAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivacyAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat call fail the null check above.
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvLevel = null;
    target.tvGender = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewChangeAvatar.setOnClickListener(null);
    viewChangeAvatar = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewChangeName.setOnClickListener(null);
    viewChangeName = null;
    viewChangePwd.setOnClickListener(null);
    viewChangePwd = null;
    viewChangeGender.setOnClickListener(null);
    viewChangeGender = null;
    viewServiceAgreement.setOnClickListener(null);
    viewServiceAgreement = null;
    viewPrivacyAgreement.setOnClickListener(null);
    viewPrivacyAgreement = null;
  }
}
