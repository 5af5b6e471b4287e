/*
 * Wires a WorkorderFragment's view fields and click handlers from an inflated layout, and undoes
 * that wiring on unbind. The constructor looks up each required view in source and assigns the
 * typed ones into the fragment's fields. It attaches debouncing click listeners that forward to
 * the fragment's aftermarket, reload, download and upload methods. The four clickable views are
 * also kept in fields here so unbind can later detach their listeners, and unbind clears both the
 * fragment's fields and those references.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class WorkorderFragment_ViewBinding implements Unbinder {
  private WorkorderFragment target;

  private View view2131231487;

  private View view2131231267;

  private View view2131230808;

  private View view2131230833;

  @UiThread
  public WorkorderFragment_ViewBinding(final WorkorderFragment target, View source) {
    this.target = target;

    View view;
    target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The menu view is both a field and a click target, so it is found untyped first, then cast
    // for the field, while the raw view is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'aftermarket'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131231487 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the tap to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aftermarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    // The download and upload buttons are bound only for their click methods, so no fragment field
    // receives them.
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'download'");
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'upload'");
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkorderFragment target = this.target;
    // Nulling target right after this check makes a second unbind call fail fast instead of
    // clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionBack = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    // Listeners are detached so these views stop holding the anonymous listeners, each of which
    // captures the fragment.
    view2131231487.setOnClickListener(null);
    view2131231487 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
  }
}
