/*
 * Connects HistoryInterviewActivity's annotated fields to views found under a root view. It also
 * routes clicks on the loading-status view to reload() and clicks on the back image to back(). The
 * two click targets are kept in fields so unbind() can detach their listeners after clearing every
 * bound field on the activity.
 */
package com.qualelin.server.kinclient.owner;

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

public class HistoryInterviewActivity_ViewBinding implements Unbinder {
  private HistoryInterviewActivity target;

  private View view2131231267;

  private View view2131231143;

  @UiThread
  public HistoryInterviewActivity_ViewBinding(HistoryInterviewActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryInterviewActivity_ViewBinding(final HistoryInterviewActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is not found; the quoted text names the field or method in that error.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    // This one view is both the mLoadStateView field and the reload click target, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131231267 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, which limits repeated reload calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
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
    HistoryInterviewActivity target = this.target;
    // Calling unbind() a second time is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tv_name = null;
    target.tv_filter = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    // Removing the listeners drops their references to the activity.
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
  }
}
