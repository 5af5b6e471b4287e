/*
 * Binds HistoryIncomeActivity's list, empty-state tip views and pull-to-refresh layout from its
 * window by id, and handles no clicks. Each lookup throws if its id is missing or the view has
 * another type. unbind clears the five fields and throws on a second call, because the first call
 * sets target to null.
 */
package com.qualelin.guanjia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HistoryIncomeActivity_ViewBinding implements Unbinder {
  private HistoryIncomeActivity target;

  @UiThread
  public HistoryIncomeActivity_ViewBinding(HistoryIncomeActivity target) {
    // With one argument the search root is the window's decor view, so all five ids must be in the
    // activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryIncomeActivity_ViewBinding(HistoryIncomeActivity target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvList'", SwipeRecyclerView.class);
    target.mRlErrorTip = Utils.findRequiredViewAsType(source, R.id.rl_error_tip, "field 'mRlErrorTip'", LinearLayout.class);
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
    target.mIvErrorTip = Utils.findRequiredViewAsType(source, R.id.iv_error_tip, "field 'mIvErrorTip'", ImageView.class);
    target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mPtrRefresh'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any later unbind call hits the check
    // above.
    this.target = null;

    target.mRvList = null;
    target.mRlErrorTip = null;
    target.mTvErrorTip = null;
    target.mIvErrorTip = null;
    target.mPtrRefresh = null;
  }
}
