/*
 * Binds MyIncomeActivity's view fields and its history-income click to views found under a root
 * view, and undoes that binding in unbind. Every lookup is required, so the constructor must run
 * after the layout exists; a missing id or wrong view type throws. unbind may run once; a second
 * call throws.
 */
package com.qualelin.guanjia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyIncomeActivity_ViewBinding implements Unbinder {
  private MyIncomeActivity target;

  private View viewHistoryIncome;

  @UiThread
  public MyIncomeActivity_ViewBinding(MyIncomeActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIncomeActivity_ViewBinding(final MyIncomeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception Utils throws when the id is missing
    // or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.layoutToolBar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolBar'", RelativeLayout.class);
    target.viewGen = Utils.findRequiredView(source, R.id.view_gen, "field 'viewGen'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_title, "field 'tabLayout'", SmartTabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.tvThisMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_this_month_income, "field 'tvThisMonthIncome'", TextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
    target.tvExpectIncome = Utils.findRequiredViewAsType(source, R.id.tv_expect_income, "field 'tvExpectIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_history_income, "method 'toHistoryIncome'");
    // Kept only so unbind can detach the click listener.
    viewHistoryIncome = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap opens HistoryIncomeActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHistoryIncome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above and throw.
    this.target = null;

    target.viewPager = null;
    target.layoutToolBar = null;
    target.viewGen = null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.tvThisMonthIncome = null;
    target.tvTotalIncome = null;
    target.tvExpectIncome = null;

    viewHistoryIncome.setOnClickListener(null);
    viewHistoryIncome = null;
  }
}
