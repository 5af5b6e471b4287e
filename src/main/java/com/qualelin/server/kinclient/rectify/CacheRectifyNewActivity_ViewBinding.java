/*
 * Wires CacheRectifyNewActivity's layout: the action bar title, the menu, the load state, the
 * container, the pull-to-refresh list and the time label. Clicks on the menu, the load-state view,
 * the back image and the submit button call cacheBase, reload, back and submit. The constructor
 * fills the activity's fields and attaches the listeners. The clickable views are kept so that
 * unbind can clear those fields, detach each listener and then refuse any later call.
 */
package com.qualelin.server.kinclient.rectify;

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

public class CacheRectifyNewActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that state is checked at the start of unbind.
   */
  private CacheRectifyNewActivity target;

  private View view7f0802ff;

  private View view7f080223;

  private View view7f0801a7;

  private View view7f08006e;

  @UiThread
  public CacheRectifyNewActivity_ViewBinding(CacheRectifyNewActivity target) {
    // Looks up views under the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheRectifyNewActivity_ViewBinding(final CacheRectifyNewActivity target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // One lookup serves both the tvActionMenu field and the cacheBase click handler.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'cacheBase'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view7f0802ff = view;
    // Debouncing stops a quick double tap on the menu from calling cacheBase twice.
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
    // tv_time must be a TextView, or construction throws an error that names the field.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The back image is bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view7f0801a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The submit button is bound only for its click and is held here for listener removal.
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
    CacheRectifyNewActivity target = this.target;
    // Calling unbind twice throws here, because the first call has already set this.target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.tv_time = null;

    // Detaching the listeners releases the activity that they capture; these four views were all
    // set during construction.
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
