/*
 * Connects GroupOrderChildListActivity's fields to views in its window and sends the clicks of
 * four views to its methods. The constructor looks up each view by id under the source root and
 * stores it on the activity. For each clickable view it also keeps the view in a private field, so
 * unbind can detach that view's listener later. unbind must run once, after binding, and drops
 * every view reference and listener held by both the activity and this object.
 */
package com.qualelin.guanjia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class GroupOrderChildListActivity_ViewBinding implements Unbinder {
  private GroupOrderChildListActivity target;

  private View view2131427641;

  private View view2131427435;

  private View view2131427525;

  private View view2131427469;

  @UiThread
  public GroupOrderChildListActivity_ViewBinding(GroupOrderChildListActivity target) {
    // With one argument the search root is the window's decor view, so every id below must be in
    // the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupOrderChildListActivity_ViewBinding(final GroupOrderChildListActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the id is missing or the view has
    // another type, so removing or retyping one of these views in the layout breaks the screen
    // when it opens.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_title, "field 'tabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_order, "field 'searchView'", SearchView.class);
    target.layoutFouce = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutFouce'", LinearLayout.class);
    // This view is both a field and a click target, so it is fetched untyped once and then cast,
    // and that single view serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_order_more, "field 'ivMore' and method 'toMore'");
    target.ivMore = Utils.castView(view, R.id.iv_order_more, "field 'ivMore'", ImageView.class);
    view2131427641 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first is handled,
    // so a quick double tap runs toMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMore();
      }
    });
    target.layoutGvTab = Utils.findRequiredViewAsType(source, R.id.layout_gv_tab, "field 'layoutGvTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_black_bg, "field 'viewBg' and method 'viewOnclick'");
    target.viewBg = view;
    view2131427435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnclick();
      }
    });
    target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_tab_list, "field 'gvList'", GridView.class);
    view = Utils.findRequiredView(source, R.id.layout_export, "field 'layoutExport' and method 'getExportUrl'");
    target.layoutExport = Utils.castView(view, R.id.layout_export, "field 'layoutExport'", LinearLayout.class);
    view2131427525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getExportUrl();
      }
    });
    // The back button has no activity field and is wired only to goBack, so view2131427469 is its
    // only reference, kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "method 'goBack'");
    view2131427469 = view;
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
    GroupOrderChildListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
    target.searchView = null;
    target.layoutFouce = null;
    target.ivMore = null;
    target.layoutGvTab = null;
    target.viewBg = null;
    target.gvList = null;
    target.layoutExport = null;

    // Each anonymous listener holds the activity, so listeners are removed as well as references
    // cleared, keeping the view tree from holding the activity.
    view2131427641.setOnClickListener(null);
    view2131427641 = null;
    view2131427435.setOnClickListener(null);
    view2131427435 = null;
    view2131427525.setOnClickListener(null);
    view2131427525 = null;
    view2131427469.setOnClickListener(null);
    view2131427469 = null;
  }
}
