/*
 * Connects RectifyFragment's annotated fields to the views of an inflated layout and wires its two
 * click handlers. unbind undoes both. The constructor looks up each required view by id, failing
 * when one is missing or of the wrong type. It attaches debouncing listeners that call filter and
 * reload. unbind nulls the fields and detaches those listeners, and it may be called only once.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class RectifyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private RectifyFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View menuClickView;
  private View loadingClickView;

  @UiThread
  public RectifyFragment_ViewBinding(final RectifyFragment target, View source) {
    this.target = target;

    target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    View view;
    // This view both fills ivActionMenu and triggers filter, so the lookup description names both
    // for error messages.
    view = Utils.findRequiredView(source, R.id.iv_action_bar_menu, "field 'ivActionMenu' and method 'filter'");
    target.ivActionMenu = Utils.castView(view, R.id.iv_action_bar_menu, "field 'ivActionMenu'", ImageView.class);
    menuClickView = view;
    // DebouncingOnClickListener drops clicks that follow another too quickly, so a double tap
    // calls filter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.typeRecycler = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'typeRecycler'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RectifyFragment target = this.target;
    // A second call throws IllegalStateException, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionBack = null;
    target.tvActionTitle = null;
    target.ivActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.typeRecycler = null;
    target.et_search = null;

    // Listeners are removed from the clickable views so those views no longer reference the
    // fragment.
    menuClickView.setOnClickListener(null);
    menuClickView = null;
    loadingClickView.setOnClickListener(null);
    loadingClickView = null;
  }
}
