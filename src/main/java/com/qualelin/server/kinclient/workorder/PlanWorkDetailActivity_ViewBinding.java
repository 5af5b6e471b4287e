/*
 * Wires PlanWorkDetailActivity to its layout: six views go into fields, and three click targets
 * call back(), correctSteps() and submit(). The back target here is the view with id
 * action_bar_back, and the menu text view is both the tvActionMenu field and the correctSteps
 * trigger. Both constructors must run on the UI thread after the content view is set, because the
 * single-argument one reads the window's decor view.
 */
package com.qualelin.server.kinclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

/**
 * Binds PlanWorkDetailActivity's fields and click handlers. unbind() reverses each one.
 */
public class PlanWorkDetailActivity_ViewBinding implements Unbinder {
  private PlanWorkDetailActivity target;

  private View view_action_bar_back;

  private View view_tv_action_bar_menu;

  private View view_btn_submit;

  @UiThread
  public PlanWorkDetailActivity_ViewBinding(PlanWorkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanWorkDetailActivity_ViewBinding(final PlanWorkDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with an exception naming the field if the id is absent, so a
    // layout change that drops an id breaks at bind time rather than later.
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_bar_back, "method 'back'");
    view_action_bar_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Found once and used twice: cast to TextView for the field and given the click listener that
    // calls correctSteps.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'correctSteps'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view_tv_action_bar_menu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.correctSteps();
      }
    });
    // btn_submit gets only a listener and no field, so the view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view_btn_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PlanWorkDetailActivity target = this.target;
    // A null target means unbind already ran; calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUiContainer = null;
    target.mLoadStateView = null;
    target.pullToRefresh = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.tv_name = null;

    view_action_bar_back.setOnClickListener(null);
    view_action_bar_back = null;
    view_tv_action_bar_menu.setOnClickListener(null);
    view_tv_action_bar_menu = null;
    // After this, clicks on the back, menu or submit views no longer call into the activity.
    view_btn_submit.setOnClickListener(null);
    view_btn_submit = null;
  }
}
