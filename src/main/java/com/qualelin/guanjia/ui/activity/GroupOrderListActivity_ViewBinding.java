/*
 * Binds GroupOrderListActivity's tab strip, pager, search view and toolbar layout from its window,
 * and sends the back button's clicks to goBack. The back button is held only here, in
 * view2131427469, so unbind can detach its listener. unbind clears the four activity fields and
 * that listener. It throws if called a second time, because the first call sets target to null.
 */
package com.qualelin.guanjia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class GroupOrderListActivity_ViewBinding implements Unbinder {
  private GroupOrderListActivity target;

  private View view2131427469;

  @UiThread
  public GroupOrderListActivity_ViewBinding(GroupOrderListActivity target) {
    // With one argument the decor view is the search root, so the ids must be in the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupOrderListActivity_ViewBinding(final GroupOrderListActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_title, "field 'tabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_order, "field 'searchView'", SearchView.class);
    target.layoutFouce = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutFouce'", LinearLayout.class);
    // If the iv_bar_back id is missing, this lookup throws with a message naming method 'goBack'.
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "method 'goBack'");
    view2131427469 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so a double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
    target.searchView = null;
    target.layoutFouce = null;

    view2131427469.setOnClickListener(null);
    view2131427469 = null;
  }
}
