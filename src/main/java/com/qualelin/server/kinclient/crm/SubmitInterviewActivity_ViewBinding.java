/*
 * Connects SubmitInterviewActivity to its layout: each required view is looked up in a source view
 * and stored in the activity's fields, and the loading-state view, the submit button and the back
 * image get debounced click handlers that call reload, submit and back. The three clickable views
 * are also kept here so unbind can detach their listeners after nulling the activity's fields.
 * Each binding can be unbound once.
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

public class SubmitInterviewActivity_ViewBinding implements Unbinder {
  private SubmitInterviewActivity target;

  private View loadStateViewRef;
  private View submitViewRef;
  private View backViewRef;

  @UiThread
  public SubmitInterviewActivity_ViewBinding(SubmitInterviewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitInterviewActivity_ViewBinding(final SubmitInterviewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is not in the layout, and the quoted text names the
    // field in that error.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStateViewRef = view;
    // Debounced, so quick repeated taps do not start several reloads one after another.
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
    submitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The back image has no field in the activity; it is looked up only to attach the click
    // handler, and backViewRef is its only reference.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backViewRef = view;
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
    SubmitInterviewActivity target = this.target;
    // A second unbind throws, because the first one has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tv_tag = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.recyclerView = null;
    target.btn_submit = null;

    loadStateViewRef.setOnClickListener(null);
    loadStateViewRef = null;
    submitViewRef.setOnClickListener(null);
    submitViewRef = null;
    backViewRef.setOnClickListener(null);
    backViewRef = null;
  }
}
