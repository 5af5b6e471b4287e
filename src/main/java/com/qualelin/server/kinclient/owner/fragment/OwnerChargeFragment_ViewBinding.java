/*
 * Binds OwnerChargeFragment's tab strip and view pager fields to views in its layout, and nulls
 * both again on unbind. unbind may be called only once; a second call throws because the target
 * has already been cleared.
 */
package com.qualelin.server.kinclient.owner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velbelia.tools.views.viewpager.ScrollableViewPager;

public class OwnerChargeFragment_ViewBinding implements Unbinder {
  private OwnerChargeFragment target;

  @UiThread
  public OwnerChargeFragment_ViewBinding(OwnerChargeFragment target, View source) {
    this.target = target;

    // Lookup fails if the layout lacks this id or the view is not of the expected type; the quoted
    // description names the field in that failure message.
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerChargeFragment target = this.target;
    // Second unbind is rejected instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartTabLayout = null;
    target.mViewPager = null;
  }
}
