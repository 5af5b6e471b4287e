/*
 * Links ChargePaidFragment's annotated fields to views in the given layout and routes taps on the
 * state view to reload; unbind clears all of it again.
 */
package com.qualelin.server.kinclient.owner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class ChargePaidFragment_ViewBinding implements Unbinder {
  private ChargePaidFragment target;

  private View loadingStatusView;

  @UiThread
  public ChargePaidFragment_ViewBinding(final ChargePaidFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. The view is kept so unbind can
    // remove the listener. findRequiredView throws, with this description, when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadingStatusView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so rapid taps
    // do not call reload repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargePaidFragment target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    loadingStatusView.setOnClickListener(null);
    loadingStatusView = null;
  }
}
