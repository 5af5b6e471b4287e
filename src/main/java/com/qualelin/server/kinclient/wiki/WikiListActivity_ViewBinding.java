/*
 * Connects WikiListActivity to its layout. The constructor looks up each required view under a
 * root view, stores it in the activity's fields and attaches debouncing click listeners that call
 * reload and back. It keeps the clicked views so that unbind can detach their listeners. unbind
 * clears the fields and listeners and can succeed only once per binding.
 */
package com.qualelin.server.kinclient.wiki;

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

public class WikiListActivity_ViewBinding implements Unbinder {
  private WikiListActivity target;

  private View view7f080223;

  private View view7f0801a7;

  /**
   * Uses the window's decor view as the root, so the content view must already be set;
   * WikiListActivity calls setContentView before ButterKnife.bind.
   */
  @UiThread
  public WikiListActivity_ViewBinding(WikiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WikiListActivity_ViewBinding(final WikiListActivity target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // This one view is both the mLoadStateView field and the reload click target, so it is looked
    // up once and then cast to LoadStateView.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    // Kept only so unbind can remove the listener later.
    view7f080223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view7f0801a7 = view;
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
    WikiListActivity target = this.target;
    // target is nulled below, so a second call to unbind throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    view7f080223.setOnClickListener(null);
    view7f080223 = null;
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
  }
}
