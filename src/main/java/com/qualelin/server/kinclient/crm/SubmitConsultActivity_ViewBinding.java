/*
 * Connects SubmitConsultActivity to its layout: each view field is looked up in source by id, cast
 * where the field type needs it, and three views get click listeners that call reload, submit and
 * back. Those three clickable views are kept in fields so that unbind can detach their listeners,
 * and unbind also nulls the activity's view fields.
 */
package com.qualelin.server.kinclient.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class SubmitConsultActivity_ViewBinding implements Unbinder {
  private SubmitConsultActivity target;

  private View view2131231267;

  private View view2131230830;

  private View view2131231143;

  @UiThread
  public SubmitConsultActivity_ViewBinding(SubmitConsultActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitConsultActivity_ViewBinding(final SubmitConsultActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field or method that needs this view.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    // The loading-status view is both a field and a click target, so one lookup serves the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131231267 = view;
    // Taps go through doClick to the activity's reload method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The back image has no field; it is looked up only to attach the listener that calls back.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131231143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitConsultActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tv_tag = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.recyclerView = null;
    target.btn_submit = null;

    // Detaching the listeners stops the kept views from holding references back to the activity.
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
  }
}
