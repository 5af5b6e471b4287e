/*
 * Binds InspectImgEditActivity's title, menu and image views into its fields, and sends debounced
 * clicks on the back image to back() and on the menu text to confirm(). unbind reverses both.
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

/**
 * Written like the generated bindings beside it (no annotation processor runs here): finds the
 * views of InspectImgEditActivity's layout named by its @BindView/@BindViews fields and sends the clicks
 * named by its @OnClick/@OnLongClick methods to them.
 */
public class InspectImgEditActivity_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind, so a second unbind call throws.
   */
  private InspectImgEditActivity target;

  private View imgActionBarBackView;

  private View tvActionBarMenuView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the first required lookup throws.
   */
  @UiThread
  public InspectImgEditActivity_ViewBinding(InspectImgEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectImgEditActivity_ViewBinding(final InspectImgEditActivity target, View source) {
    this.target = target;

    View view;
    // tv_action_bar_menu is found here for the field and again below for confirm; both lookups
    // give the same view.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tvActionMenu = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    // The back image has no field in the activity; it is kept only in imgActionBarBackView, so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    imgActionBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "method 'confirm'");
    tvActionBarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  /**
   * Clears the three activity fields, then removes both click listeners so neither view keeps a
   * path to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    InspectImgEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.iv_img = null;

    imgActionBarBackView.setOnClickListener(null);
    imgActionBarBackView = null;
    tvActionBarMenuView.setOnClickListener(null);
    tvActionBarMenuView = null;
  }
}
