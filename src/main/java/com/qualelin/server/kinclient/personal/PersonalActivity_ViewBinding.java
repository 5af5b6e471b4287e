/*
 * Connects PersonalActivity's eight annotated view fields and six click handlers to its layout,
 * and undoes that on unbind. The constructor finds each view by id and assigns the fields. It then
 * attaches a DebouncingOnClickListener to each clickable view that calls back, changeHeadpic,
 * changeNickname, changeSex, changeEmail or changePwd. The clickable views are stored so unbind
 * can detach their listeners. unbind nulls the fields and the stored views; calling it again
 * throws IllegalStateException.
 */
package com.qualelin.server.kinclient.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.circleimageview.CircularImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null the bindings count as cleared.
   */
  private PersonalActivity target;

  private View view7f0801a7;

  private View view7f08013e;

  private View view7f080163;

  private View view7f08018e;

  private View view7f08012e;

  private View view7f080113;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the window's decor view as the lookup root, so this only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted field name appears in the error
    // message.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // findRequiredViewAsType also casts the view and fails if it is not a CircularImageView.
    target.iv_headpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'iv_headpic'", CircularImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // Each clickable view is saved in its own field before its listener is attached, so unbind can
    // later remove exactly that listener.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view7f0801a7 = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread re-enables it. This
    // comes on top of the ResubmitUtil check inside each handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_headpic, "method 'changeHeadpic'");
    view7f08013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeHeadpic();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_nickname, "method 'changeNickname'");
    view7f080163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_sex, "method 'changeSex'");
    view7f08018e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_email, "method 'changeEmail'");
    view7f08012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_change_pwd, "method 'changePwd'");
    view7f080113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // The null check makes a second unbind fail loudly instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops PersonalActivity from holding views after unbinding.
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.iv_headpic = null;
    target.tv_name = null;
    target.tv_nickname = null;
    target.tv_sex = null;
    target.tv_email = null;
    target.tv_phone = null;

    // Removing each listener stops the view from holding the activity through the anonymous
    // listener.
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
    view7f08013e.setOnClickListener(null);
    view7f08013e = null;
    view7f080163.setOnClickListener(null);
    view7f080163 = null;
    view7f08018e.setOnClickListener(null);
    view7f08018e = null;
    view7f08012e.setOnClickListener(null);
    view7f08012e = null;
    view7f080113.setOnClickListener(null);
    view7f080113 = null;
  }
}
