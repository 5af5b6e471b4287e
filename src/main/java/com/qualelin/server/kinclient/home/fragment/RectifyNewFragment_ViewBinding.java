/*
 * Wires RectifyNewFragment's views from an inflated layout into its fields, sends taps on two of
 * them to its methods, and undoes both on unbind. The constructor looks up each required id in
 * source and casts it to the field's widget type. It attaches debounced click listeners to the
 * menu icon and to the loading-state view. It keeps those two views itself, so unbind can detach
 * their listeners after the target's fields are cleared. A second call to unbind throws.
 */
package com.qualelin.server.kinclient.home.fragment;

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
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class RectifyNewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null value is how unbind tells that the bindings were already
   * released.
   */
  private RectifyNewFragment target;

  /**
   * Held here because unbind clears target.ivActionMenu before it detaches this listener.
   */
  private View ivActionMenuView;

  private View layoutLoadingStatusView;

  @UiThread
  public RectifyNewFragment_ViewBinding(final RectifyNewFragment target, View source) {
    this.target = target;

    View view;
    target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // findRequiredView throws if the id is absent, so every field set in this constructor is
    // non-null afterwards; the description string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.iv_action_bar_menu, "field 'ivActionMenu' and method 'filter'");
    target.ivActionMenu = Utils.castView(view, R.id.iv_action_bar_menu, "field 'ivActionMenu'", ImageView.class);
    ivActionMenuView = view;
    // Debounced, so a rapid repeat tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    layoutLoadingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.v_num = Utils.findRequiredView(source, R.id.id_num, "field 'v_num'");
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.tv_pending = Utils.findRequiredViewAsType(source, R.id.tv_pending, "field 'tv_pending'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RectifyNewFragment target = this.target;
    // This guard runs before anything is nulled, so a second unbind fails here and not with a
    // NullPointerException on the held views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionBack = null;
    target.tvActionTitle = null;
    target.ivActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.et_search = null;
    target.v_num = null;
    target.tv_total = null;
    target.tv_complete = null;
    target.tv_pending = null;

    // The anonymous listeners capture target, so clearing them stops these views from keeping the
    // fragment reachable.
    ivActionMenuView.setOnClickListener(null);
    ivActionMenuView = null;
    layoutLoadingStatusView.setOnClickListener(null);
    layoutLoadingStatusView = null;
  }
}
