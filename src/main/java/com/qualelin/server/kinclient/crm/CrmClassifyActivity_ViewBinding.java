/*
 * Binds CrmClassifyActivity's title, loading-state view, content container and pull-to-refresh
 * list. Clicks on the loading-state view go to reload and clicks on the back icon go to back. The
 * two clickable views are kept here so that unbind can remove their listeners before clearing the
 * activity's fields, and unbind may run only once.
 */
package com.qualelin.server.kinclient.crm;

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

public class CrmClassifyActivity_ViewBinding implements Unbinder {
  private CrmClassifyActivity target;

  private View layoutLoadingStatus;

  private View imgActionBarBack;

  @UiThread
  public CrmClassifyActivity_ViewBinding(CrmClassifyActivity target) {
    // Searches the whole decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrmClassifyActivity_ViewBinding(final CrmClassifyActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // One view serves both as the mLoadStateView field and as the reload trigger, so it is looked
    // up once. castView then checks its type and throws if the layout uses another view class.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    layoutLoadingStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    imgActionBarBack = view;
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
    CrmClassifyActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    // Listeners are detached so the views stop referencing the activity through them.
    layoutLoadingStatus.setOnClickListener(null);
    layoutLoadingStatus = null;
    imgActionBarBack.setOnClickListener(null);
    imgActionBarBack = null;
  }
}
