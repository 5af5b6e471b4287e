/*
 * Connects SubmitAppealActivity to its layout. The constructor finds the action bar, title, tag
 * label, load-state view, content container, recycler and submit button by id and stores them in
 * the activity's fields. It then routes clicks on the load-state view, the submit button and the
 * back image to reload, submit and back. unbind may be called once; it clears those fields and
 * detaches the three listeners kept here.
 */
package com.qualelin.server.kinclient.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class SubmitAppealActivity_ViewBinding implements Unbinder {
  private SubmitAppealActivity target;

  /**
   * Kept only so unbind can remove the listeners; the back image has no activity field and is
   * reachable only through backViewClick.
   */
  private View loadingViewClick;

  private View submitViewClick;

  private View backViewClick;

  @UiThread
  public SubmitAppealActivity_ViewBinding(SubmitAppealActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitAppealActivity_ViewBinding(final SubmitAppealActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws IllegalStateException naming the quoted field or
    // method.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadingViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitAppealActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tv_tag = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.recyclerView = null;
    target.btn_submit = null;

    // The anonymous listeners capture target, so detaching them stops these views from keeping the
    // activity reachable.
    loadingViewClick.setOnClickListener(null);
    loadingViewClick = null;
    submitViewClick.setOnClickListener(null);
    submitViewClick = null;
    backViewClick.setOnClickListener(null);
    backViewClick = null;
  }
}
