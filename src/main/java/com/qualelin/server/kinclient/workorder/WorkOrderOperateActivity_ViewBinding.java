/*
 * Binds a WorkOrderOperateActivity's views to its fields and routes taps and long presses on them
 * to its methods, then undoes all of it in unbind. The constructor looks up each required view
 * under a root view, which is the window's decor view by default. Views that get listeners are
 * stored in private fields so unbind can detach them later; the rest are written straight into the
 * activity. unbind may run only once, because it clears the target first and a second call throws
 * IllegalStateException. Both steps are marked to run on the UI thread.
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

public class WorkOrderOperateActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. It is set in the constructor and cleared by unbind,
   * which treats null here as a sign that unbind has already run.
   */
  private WorkOrderOperateActivity target;

  /**
   * Views kept only so unbind can remove the listeners this binding attached to them.
   */
  private View view2131231143;

  private View view2131231215;

  private View view2131231226;

  private View view2131231228;

  private View view2131231026;

  private View view2131230830;

  @UiThread
  public WorkOrderOperateActivity_ViewBinding(WorkOrderOperateActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderOperateActivity_ViewBinding(final WorkOrderOperateActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tv_desc_count = Utils.findRequiredViewAsType(source, R.id.tv_desc_count, "field 'tv_desc_count'", TextView.class);
    // The two express rows are bound as plain View, so any widget type under these ids is
    // accepted.
    target.v_express = Utils.findRequiredView(source, R.id.id_express, "field 'v_express'");
    target.tv_express_company = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tv_express_company'", TextView.class);
    target.v_express_number = Utils.findRequiredView(source, R.id.id_express_number, "field 'v_express_number'");
    target.et_express_number = Utils.findRequiredViewAsType(source, R.id.et_express_number, "field 'et_express_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131231143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Each of the three photo slots gets two handlers: a tap calls repairPhotos and a long press
    // calls delPhotos. Android treats delPhotos' boolean result as whether the long press was
    // consumed.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos' and method 'delPhotos'");
    view2131231215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'repairPhotos' and method 'delPhotos'");
    view2131231226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic3, "method 'repairPhotos' and method 'delPhotos'");
    view2131231228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    // Tapping the express company row calls expressCompany. The company label inside it is bound
    // separately as tv_express_company.
    view = Utils.findRequiredView(source, R.id.id_express_company, "method 'expressCompany'");
    view2131231026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expressCompany();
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
    // The same three photo views are looked up again, this time typed as ImageView, and packed
    // into ivPhotos in slot order 1, 2, 3. arrayFilteringNull drops null entries, although each
    // required lookup throws rather than return null when its view is missing.
    target.ivPhotos = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderOperateActivity target = this.target;
    // The field is copied to a local and cleared before anything else, so a second call stops at
    // this throw instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are not used after unbinding.
    target.tvActionTitle = null;
    target.tv_tag = null;
    target.etDesc = null;
    target.tv_desc_count = null;
    target.v_express = null;
    target.tv_express_company = null;
    target.v_express_number = null;
    target.et_express_number = null;
    target.ivPhotos = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners hold the activity.
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
    view2131231215.setOnClickListener(null);
    view2131231215.setOnLongClickListener(null);
    view2131231215 = null;
    view2131231226.setOnClickListener(null);
    view2131231226.setOnLongClickListener(null);
    view2131231226 = null;
    view2131231228.setOnClickListener(null);
    view2131231228.setOnLongClickListener(null);
    view2131231228 = null;
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
  }
}
