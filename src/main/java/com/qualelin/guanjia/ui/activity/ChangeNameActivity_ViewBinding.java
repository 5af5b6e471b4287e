/*
 * Connects ChangeNameActivity's fields and click methods to its layout: tv_bar_back is both the
 * tvBack field and the toBack trigger, et_name fills etName, and btn_commit calls toSubmit. Both
 * listeners are debounced. unbind clears the fields and detaches the listeners, and throws if it
 * is called a second time.
 */
package com.qualelin.guanjia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class ChangeNameActivity_ViewBinding implements Unbinder {
  private ChangeNameActivity target;

  /**
   * Both click views are kept so unbind can remove their listeners.
   */
  private View tvBarBackView;

  private View btnCommitView;

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNameActivity_ViewBinding(final ChangeNameActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click, and castView checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_bar_back, "field 'tvBack' and method 'toBack'");
    target.tvBack = Utils.castView(view, R.id.tv_bar_back, "field 'tvBack'", TextView.class);
    tvBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'toSubmit'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNameActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.etName = null;

    tvBarBackView.setOnClickListener(null);
    tvBarBackView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
