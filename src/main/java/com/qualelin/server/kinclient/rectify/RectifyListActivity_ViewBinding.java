/*
 * Connects RectifyListActivity's annotated fields and click handlers to views found under a root
 * view, and undoes this on unbind. Each field is looked up by its resource id and cast to its
 * declared type. The menu icon, the load-state view and the back button get
 * DebouncingOnClickListener instances that call filter, reload and back. Those three views are
 * kept so unbind can remove their listeners, and unbind clears the target first so a second call
 * throws.
 */
package com.qualelin.server.kinclient.rectify;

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

public class RectifyListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private RectifyListActivity target;

  /**
   * Clicked views are held only so unbind can detach their listeners.
   */
  private View view2131231143;

  private View view2131231154;

  private View view2131231267;

  @UiThread
  public RectifyListActivity_ViewBinding(RectifyListActivity target) {
    // Uses the window's decor view as root, so the content view must already be set; onCreate
    // calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RectifyListActivity_ViewBinding(final RectifyListActivity target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // One lookup serves both the ivActionMenu field and the filter click, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.iv_action_bar_menu, "field 'ivActionMenu' and method 'filter'");
    target.ivActionMenu = Utils.castView(view, R.id.iv_action_bar_menu, "field 'ivActionMenu'", ImageView.class);
    view2131231154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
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
    // The back button is not stored in any activity field; it only gets the click handler.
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
    RectifyListActivity target = this.target;
    // A second unbind fails here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.ivActionMenu = null;
    target.tv_num = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    // Listeners are removed so these views no longer point at the activity.
    view2131231154.setOnClickListener(null);
    view2131231154 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
  }
}
