/*
 * Connects RepairDetailActivity to its layout. The constructor looks up the action bar, title,
 * loading-state view, UI container, pull-to-refresh list and operate area into fields. It wires
 * debounced clicks for back, turnWorkOrder and reload, and collects btn_1 and btn_2 into
 * btnOperates. unbind nulls those fields and removes the three click listeners, after which the
 * binding cannot be used again.
 */
package com.qualelin.server.kinclient.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class RepairDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes a second unbind throw.
   */
  private RepairDetailActivity target;

  /**
   * These three fields keep only the clickable views, so unbind can detach their listeners.
   */
  private View view_img_action_bar_back;

  private View view_tv_action_bar_menu;

  private View view_tv_load_reload;

  /**
   * Searches from the window's decor view, so it must run after setContentView, or the first
   * required lookup throws.
   */
  @UiThread
  public RepairDetailActivity_ViewBinding(RepairDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairDetailActivity_ViewBinding(final RepairDetailActivity target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.vOperate = Utils.findRequiredView(source, R.id.id_operate, "field 'vOperate'");
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view_img_action_bar_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // tv_action_bar_menu is looked up once and cast for the tvActionMenu field, so the field and
    // the turnWorkOrder listener share that one view and a wrong view type fails at the cast.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'turnWorkOrder'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view_tv_action_bar_menu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnWorkOrder();
      }
    });
    // tv_load_reload has no field; only the reload listener needs it.
    view = Utils.findRequiredView(source, R.id.tv_load_reload, "method 'reload'");
    view_tv_load_reload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    // Both buttons are required, so the array always has two entries, btn_1 at index 0 and btn_2
    // at index 1; the buttons get no listeners here.
    target.btnOperates = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btnOperates'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btnOperates'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the other work means a repeated call fails at the check above instead
    // of touching fields that are already null.
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.vOperate = null;
    target.btnOperates = null;

    // Removing the listeners ends their hold on the activity through target, so a view that
    // outlives the activity cannot call into it.
    view_img_action_bar_back.setOnClickListener(null);
    view_img_action_bar_back = null;
    view_tv_action_bar_menu.setOnClickListener(null);
    view_tv_action_bar_menu = null;
    view_tv_load_reload.setOnClickListener(null);
    view_tv_load_reload = null;
  }
}
