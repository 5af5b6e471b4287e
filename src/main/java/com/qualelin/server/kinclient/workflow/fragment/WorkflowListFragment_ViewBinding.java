/*
 * Connects WorkflowListFragment's annotated fields to views found in the inflated layout, and
 * routes clicks on the loading state view to reload(). unbind reverses this: it nulls the three
 * view fields and removes the click listener. A second unbind throws IllegalStateException because
 * target is already cleared.
 */
package com.qualelin.server.kinclient.workflow.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class WorkflowListFragment_ViewBinding implements Unbinder {
  private WorkflowListFragment target;

  /**
   * Keeps the clickable view so unbind can remove its listener after the fragment's fields are
   * nulled.
   */
  private View view2131231267;

  @UiThread
  public WorkflowListFragment_ViewBinding(final WorkflowListFragment target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and the method when the layout lacks this id, instead
    // of leaving the field null.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131231267 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap triggers reload
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    // Fails the same way if the id is missing or the view is not a PullToRefreshRecyclerView.
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkflowListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    view2131231267.setOnClickListener(null);
    view2131231267 = null;
  }
}
