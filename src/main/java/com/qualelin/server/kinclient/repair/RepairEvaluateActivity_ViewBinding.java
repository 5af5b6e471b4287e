/*
 * Connects RepairEvaluateActivity's title, rating bar and comment field to their layout views, and
 * routes clicks on the back icon and the submit button to back() and submit(). Lookups go through
 * Utils.findRequiredView, which fails with an error naming the field or method when the id is
 * missing from the layout. The two clickable views are kept in fields so unbind can take their
 * listeners off. unbind may run only once, because it nulls target first.
 */
package com.qualelin.server.kinclient.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.qualelin.server.R;

public class RepairEvaluateActivity_ViewBinding implements Unbinder {
  private RepairEvaluateActivity target;

  private View view_img_action_bar_back;

  private View view_btn_submit;

  @UiThread
  public RepairEvaluateActivity_ViewBinding(RepairEvaluateActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairEvaluateActivity_ViewBinding(final RepairEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.ratingGrade = Utils.findRequiredViewAsType(source, R.id.rating_grade, "field 'ratingGrade'", RatingBar.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view_img_action_bar_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view_btn_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairEvaluateActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.ratingGrade = null;
    target.etDesc = null;

    view_img_action_bar_back.setOnClickListener(null);
    view_img_action_bar_back = null;
    view_btn_submit.setOnClickListener(null);
    view_btn_submit = null;
  }
}
