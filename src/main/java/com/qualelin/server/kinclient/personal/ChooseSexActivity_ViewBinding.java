/*
 * Connects ChooseSexActivity's annotated fields and click handlers to views in its layout, and
 * undoes that on unbind. The constructor looks up each required view by id and assigns four
 * fields. It then attaches DebouncingOnClickListener instances that call back, selectMale,
 * selectFemal and submit. The clicked views are kept in fields so unbind can detach them. unbind
 * may run once; a second call throws IllegalStateException.
 */
package com.qualelin.server.kinclient.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class ChooseSexActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null the bindings count as cleared.
   */
  private ChooseSexActivity target;

  private View view7f0801a7;

  private View view7f08015f;

  private View view7f080137;

  private View view7f08006e;

  @UiThread
  public ChooseSexActivity_ViewBinding(ChooseSexActivity target) {
    // Uses the window's decor view as the lookup root, so this only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSexActivity_ViewBinding(final ChooseSexActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted field name appears in the error
    // message.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.cb_male = Utils.findRequiredViewAsType(source, R.id.cb_male, "field 'cb_male'", CheckBox.class);
    target.cb_female = Utils.findRequiredViewAsType(source, R.id.cb_female, "field 'cb_female'", CheckBox.class);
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
    view = Utils.findRequiredView(source, R.id.id_male, "method 'selectMale'");
    view7f08015f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMale();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_female, "method 'selectFemal'");
    view7f080137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFemal();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view7f08006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSexActivity target = this.target;
    // The null check makes a second unbind fail loudly instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.cb_male = null;
    target.cb_female = null;

    // Removing each listener stops the view from holding the activity through the anonymous
    // listener.
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
    view7f08015f.setOnClickListener(null);
    view7f08015f = null;
    view7f080137.setOnClickListener(null);
    view7f080137 = null;
    view7f08006e.setOnClickListener(null);
    view7f08006e = null;
  }
}
