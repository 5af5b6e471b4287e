/*
 * Binds HomeActivity's five view fields by their ids from a root view, by default the window's
 * decor view, failing with the field name if a required view is absent or of the wrong type.
 * unbind nulls the same fields and may only be called once.
 */
package com.qualelin.server.kinclient.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.viewpager.ScrollableViewPager;
import com.velbelia.tools.views.viewpager.indicator.TabPageIndicator;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view lets ids anywhere in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_home, "field 'viewPager'", ScrollableViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_home, "field 'pageIndicator'", TabPageIndicator.class);
    target.vRedPoint = Utils.findRequiredView(source, R.id.id_red_point, "field 'vRedPoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.viewPager = null;
    target.pageIndicator = null;
    target.vRedPoint = null;
  }
}
