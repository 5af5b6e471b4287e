/*
 * Attaches ConfirmInfoActivity's three labels by id and routes clicks on the next button to
 * toNext; unbind clears them again. The button has no field in the activity, so its view is kept
 * here only so the listener can be removed later.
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

public class ConfirmInfoActivity_ViewBinding implements Unbinder {
  private ConfirmInfoActivity target;

  private View btnNextView;

  @UiThread
  public ConfirmInfoActivity_ViewBinding(ConfirmInfoActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmInfoActivity_ViewBinding(final ConfirmInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTipName = Utils.findRequiredViewAsType(source, R.id.tv_tip_name, "field 'tvTipName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    // Required even though no field holds it: a layout without btn_next fails here instead of
    // leaving toNext unreachable.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'toNext'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmInfoActivity target = this.target;
    // Guards against unbinding twice, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTipName = null;
    target.tvName = null;
    target.tvProject = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
