/*
 * Binds the btn_submit view of an UrgentActivity to its submit method through a debouncing click
 * listener; unbind removes that listener and drops both held references.
 */
package com.qualelin.server.kinclient.urgent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class UrgentActivity_ViewBinding implements Unbinder {
  private UrgentActivity target;

  private View view2131230830;

  @UiThread
  public UrgentActivity_ViewBinding(UrgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UrgentActivity_ViewBinding(final UrgentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks btn_submit, and the message names the submit
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230830.setOnClickListener(null);
    view2131230830 = null;
  }
}
