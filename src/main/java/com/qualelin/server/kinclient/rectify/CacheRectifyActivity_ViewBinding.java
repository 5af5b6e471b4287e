/*
 * Connects CacheRectifyActivity to its layout: the action bar title and menu, the load-state view,
 * the UI container, the pull-to-refresh list, the time label and a RecyclerView. Clicks on the
 * menu, the load-state view, the back image and the submit button go to cacheBase, reload, back
 * and submit. Construction does every lookup and attaches every listener in one pass; unbind
 * undoes both steps, and after that the binding cannot be used again. The four clickable views are
 * held here only for that teardown.
 */
package com.qualelin.server.kinclient.rectify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class CacheRectifyActivity_ViewBinding implements Unbinder {
  /**
   * Target activity; unbind sets it to null, and a second unbind then fails.
   */
  private CacheRectifyActivity target;

  private View view7f0802ff;

  private View view7f080223;

  private View view7f0801a7;

  private View view7f08006e;

  @UiThread
  public CacheRectifyActivity_ViewBinding(CacheRectifyActivity target) {
    // The decor view is the root for all the lookups, so the layout must already be inflated into
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheRectifyActivity_ViewBinding(final CacheRectifyActivity target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The menu view is both a field and the view that triggers cacheBase, so it is fetched once
    // and stored in the activity and in view7f0802ff.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'cacheBase'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view7f0802ff = view;
    // The listener calls the final target captured by the constructor; that capture is why unbind
    // must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cacheBase();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view7f080223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The view at id_recyclerview must be a RecyclerView, and the view at listview_pull_to_refresh
    // must be a PullToRefreshRecyclerView; a mismatch at either id throws during construction.
    target.typeRecycler = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'typeRecycler'", RecyclerView.class);
    // back has no field in the activity, so only this binding keeps the view.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view7f0801a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view7f08006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheRectifyActivity target = this.target;
    // A first call sets this.target to null, so a second call reaches this check and throws
    // "Bindings already cleared.".
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.tv_time = null;
    target.typeRecycler = null;

    // Removing each listener drops its reference to the activity; the views themselves are not
    // null here because every lookup is required.
    view7f0802ff.setOnClickListener(null);
    view7f0802ff = null;
    view7f080223.setOnClickListener(null);
    view7f080223 = null;
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
    view7f08006e.setOnClickListener(null);
    view7f08006e = null;
  }
}
