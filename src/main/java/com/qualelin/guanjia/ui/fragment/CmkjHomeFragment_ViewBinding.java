/*
 * Looks up each view that the home fragment needs in the inflated layout, stores it in the
 * fragment's fields, and clears those fields again on unbind. The constructor has to run before
 * the fragment's list setup, because onCreateAbsList hands these fields to the base class.
 */
package com.qualelin.guanjia.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CmkjHomeFragment_ViewBinding implements Unbinder {
  private CmkjHomeFragment target;

  @UiThread
  public CmkjHomeFragment_ViewBinding(CmkjHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // the view is of another type, so a layout mismatch shows up at bind time.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvList'", SwipeRecyclerView.class);
    target.mRlErrorTip = Utils.findRequiredViewAsType(source, R.id.rl_error_tip, "field 'mRlErrorTip'", LinearLayout.class);
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
    target.mIvErrorTip = Utils.findRequiredViewAsType(source, R.id.iv_error_tip, "field 'mIvErrorTip'", ImageView.class);
    target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mPtrRefresh'", PtrFrameLayout.class);
    target.layoutToolBar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolBar'", RelativeLayout.class);
    // viewGen is a plain View, so no type check is made.
    target.viewGen = Utils.findRequiredView(source, R.id.view_gen, "field 'viewGen'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_bar_back, "field 'ivBack'", ImageView.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CmkjHomeFragment target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to its views after unbind.
    target.mRvList = null;
    target.mRlErrorTip = null;
    target.mTvErrorTip = null;
    target.mIvErrorTip = null;
    target.mPtrRefresh = null;
    target.layoutToolBar = null;
    target.viewGen = null;
    target.ivBack = null;
    target.tvBarTitle = null;
    target.layoutLoading = null;
    target.ivLoading = null;
  }
}
