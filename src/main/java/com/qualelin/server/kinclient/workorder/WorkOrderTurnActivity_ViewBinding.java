/*
 * Binds WorkOrderTurnActivity's title, label, reason field, counter and three photo views. It
 * routes the top-bar back view to back and the submit button to submit. The two clicked views are
 * stored so unbind can remove their listeners. unbind clears the target first and throws
 * IllegalStateException on a second call.
 */
package com.qualelin.server.kinclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class WorkOrderTurnActivity_ViewBinding implements Unbinder {
  private WorkOrderTurnActivity target;

  /**
   * Kept only so unbind can detach the listeners set on these views.
   */
  private View view2131231143;

  private View view2131230830;

  @UiThread
  public WorkOrderTurnActivity_ViewBinding(WorkOrderTurnActivity target) {
    // Searches the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderTurnActivity_ViewBinding(final WorkOrderTurnActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tv_desc_count = Utils.findRequiredViewAsType(source, R.id.tv_desc_count, "field 'tv_desc_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131231143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The photo views get no listeners here, so they are not stored. They are only packed into
    // ivPhotos in order 1, 2, 3, with any null filtered out of the array.
    target.ivPhotos = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderTurnActivity target = this.target;
    // Clearing target right after this check makes any later call throw instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tv_tag = null;
    target.etDesc = null;
    target.tv_desc_count = null;
    target.ivPhotos = null;

    // Each listener is removed before its view reference is dropped, since the anonymous listeners
    // hold the activity.
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
  }
}
