/*
 * Connects AchievementActivity's annotated fields and its rule click to the views in its layout.
 * The one-argument constructor searches the window's decor view. The two-argument constructor
 * looks up each required id in source, assigns it to the matching field and sets a debounced
 * listener on layout_rule that calls toRule. The three lists are built in fixed id order, which
 * gives the indexes initAllImageState relies on. unbind clears every field and the listener and
 * works only once per binding.
 */
package com.qualelin.guanjia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.MyProgressBar;

public class AchievementActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the binding as cleared.
   */
  private AchievementActivity target;

  /**
   * Kept so unbind can detach the click listener from the rule layout.
   */
  private View layoutRuleView;

  @UiThread
  public AchievementActivity_ViewBinding(AchievementActivity target) {
    // Uses the activity's decor view as the root for every lookup, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementActivity_ViewBinding(final AchievementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that carries the description string when an id is
    // absent, so a layout missing any of these views stops binding here.
    target.viewTitleLevel = Utils.findRequiredView(source, R.id.view_title_level, "field 'viewTitleLevel'");
    target.tvNeedOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_need_order_num, "field 'tvNeedOrderNum'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tvShareNum'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tvNextLevel'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.tvTitleLevel = Utils.findRequiredViewAsType(source, R.id.tv_title_level, "field 'tvTitleLevel'", TextView.class);
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleNum = Utils.findRequiredViewAsType(source, R.id.tv_title_num, "field 'tvTitleNum'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.tvTitleTip = Utils.findRequiredViewAsType(source, R.id.tv_title_tip, "field 'tvTitleTip'", TextView.class);
    target.tvNextLeft = Utils.findRequiredViewAsType(source, R.id.tv_next_left, "field 'tvNextLeft'", TextView.class);
    target.tvNextRight = Utils.findRequiredViewAsType(source, R.id.tv_next_right, "field 'tvNextRight'", TextView.class);
    target.tvClickNum = Utils.findRequiredViewAsType(source, R.id.tv_click_num, "field 'tvClickNum'", TextView.class);
    target.ivRule = Utils.findRequiredViewAsType(source, R.id.iv_rule, "field 'ivRule'", ImageView.class);
    // The description names the method, so a missing layout_rule is reported against toRule.
    view = Utils.findRequiredView(source, R.id.layout_rule, "method 'toRule'");
    layoutRuleView = view;
    // The debounced listener forwards each accepted click to toRule through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRule();
      }
    });
    // The order bar_1 to bar_4 makes list index i the segment after level icon i; the view_line
    // lists follow the same order.
    target.listBar = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.bar_1, "field 'listBar'", MyProgressBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar_2, "field 'listBar'", MyProgressBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar_3, "field 'listBar'", MyProgressBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar_4, "field 'listBar'", MyProgressBar.class));
    // Holds five icons, iv_level_0 to iv_level_4, one more than the bar and line lists.
    target.listLevelImage = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_level_0, "field 'listLevelImage'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_level_1, "field 'listLevelImage'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_level_2, "field 'listLevelImage'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_level_3, "field 'listLevelImage'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_level_4, "field 'listLevelImage'", ImageView.class));
    target.listLevelView = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.view_line_1, "field 'listLevelView'"),
        Utils.findRequiredView(source, R.id.view_line_2, "field 'listLevelView'"),
        Utils.findRequiredView(source, R.id.view_line_3, "field 'listLevelView'"),
        Utils.findRequiredView(source, R.id.view_line_4, "field 'listLevelView'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.viewTitleLevel = null;
    target.tvNeedOrderNum = null;
    target.tvProgress = null;
    target.tvShareNum = null;
    target.tvOrderNum = null;
    target.tvPrice = null;
    target.tvNextLevel = null;
    target.layoutContent = null;
    target.tvTitleLevel = null;
    target.viewTitleLine = null;
    target.tvTitleLeft = null;
    target.tvTitleNum = null;
    target.tvTitleRight = null;
    target.tvTitleTip = null;
    target.tvNextLeft = null;
    target.tvNextRight = null;
    target.tvClickNum = null;
    target.ivRule = null;
    target.listBar = null;
    target.listLevelImage = null;
    target.listLevelView = null;

    // Removing the listener stops the rule layout from calling toRule on an unbound activity.
    layoutRuleView.setOnClickListener(null);
    layoutRuleView = null;
  }
}
