/*
 * Connects ScanActivity's annotated fields and its back handler to views found in the inflated
 * layout, and later disconnects them. The constructor looks up each view by id, writes it into the
 * activity's fields, and attaches a click listener that calls back(). unbind reverses this by
 * nulling those fields and removing the listener. Binding must happen after setContentView so the
 * ids exist in the view tree.
 */
package com.qualelin.server.kinclient.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class ScanActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; a non-null value means the bindings are still live.
   */
  private ScanActivity target;

  /**
   * The back button is kept so that unbind can remove the listener set on it.
   */
  private View view7f0801a7;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout and names the field in its
    // message. A layout without one of these views therefore fails at bind time rather than later.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view7f0801a7 = view;
    // The debouncing listener ignores further clicks while one is being handled, so a quick double
    // tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views are listed in id order, so index 0 is item 1 and index 12 is item 13.
    // ScanActivity.initView relies on this order to pair each view with the icon and name at the
    // same index.
    target.v_items = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.id_item1, "field 'v_items'"), 
        Utils.findRequiredView(source, R.id.id_item2, "field 'v_items'"), 
        Utils.findRequiredView(source, R.id.id_item3, "field 'v_items'"), 
        Utils.findRequiredView(source, R.id.id_item4, "field 'v_items'"), 
        Utils.findRequiredView(source, R.id.id_item5, "field 'v_items'"), 
        Utils.findRequiredView(source, R.id.id_item6, "field 'v_items'"), 
        Utils.findRequiredView(source, R.id.id_item7, "field 'v_items'"), 
        Utils.findRequiredView(source, R.id.id_item8, "field 'v_items'"), 
        Utils.findRequiredView(source, R.id.id_item9, "field 'v_items'"), 
        Utils.findRequiredView(source, R.id.id_item10, "field 'v_items'"), 
        Utils.findRequiredView(source, R.id.id_item11, "field 'v_items'"), 
        Utils.findRequiredView(source, R.id.id_item12, "field 'v_items'"), 
        Utils.findRequiredView(source, R.id.id_item13, "field 'v_items'"));
    // Listed in the same order as v_items, so iv_icons[i] belongs to the same position as
    // v_items[i].
    target.iv_icons = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'iv_icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'iv_icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon3, "field 'iv_icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon4, "field 'iv_icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon5, "field 'iv_icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon6, "field 'iv_icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon7, "field 'iv_icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon8, "field 'iv_icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon9, "field 'iv_icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon10, "field 'iv_icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon11, "field 'iv_icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon12, "field 'iv_icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_icon13, "field 'iv_icons'", ImageView.class));
    // Same ordering rule as the other two arrays; tv_names[i] receives NAMES[i] in initView.
    target.tv_names = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tv_names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name4, "field 'tv_names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name5, "field 'tv_names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name6, "field 'tv_names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name7, "field 'tv_names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name8, "field 'tv_names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name9, "field 'tv_names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name10, "field 'tv_names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name11, "field 'tv_names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name12, "field 'tv_names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name13, "field 'tv_names'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.v_items = null;
    target.iv_icons = null;
    target.tv_names = null;

    // Removing the listener drops the anonymous class's reference to the activity it captured.
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
  }
}
