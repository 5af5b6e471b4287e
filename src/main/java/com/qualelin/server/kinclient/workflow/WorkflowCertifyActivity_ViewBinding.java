/*
 * Connects WorkflowCertifyActivity's layout to the activity. The two-argument constructor looks up
 * each view by id under a root view and assigns it to the matching field on the activity. For
 * clickable views it also installs a DebouncingOnClickListener that forwards to reload, reject,
 * agree, approval, back or details. The clicked views are kept in this object's own fields so
 * unbind can later detach their listeners, including back and details, which have no field on the
 * activity. A binding is built once and unbound once: unbind clears the view fields on the
 * activity and throws if called again.
 */
package com.qualelin.server.kinclient.workflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class WorkflowCertifyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, so a null value marks the binding as already
   * cleared.
   */
  private WorkflowCertifyActivity target;

  /**
   * Views holding click listeners, kept only so unbind can remove them.
   */
  private View loadStateClickView;

  private View rejectClickView;

  private View agreeClickView;

  private View approvalClickView;

  private View backClickView;

  private View detailsClickView;

  @UiThread
  public WorkflowCertifyActivity_ViewBinding(WorkflowCertifyActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkflowCertifyActivity_ViewBinding(final WorkflowCertifyActivity target, View source) {
    this.target = target;

    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    View view;
    // findRequiredView fails, with the description string in its message, when no view has this
    // id. The same view then serves both as the mLoadStateView field and as the source of reload
    // clicks.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStateClickView = view;
    // Each listener captures the final target, so clicks reach the activity until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.tv_house = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tv_house'", TextView.class);
    target.tv_proposer = Utils.findRequiredViewAsType(source, R.id.tv_proposer, "field 'tv_proposer'", TextView.class);
    target.tv_proposer_phone = Utils.findRequiredViewAsType(source, R.id.tv_proposer_phone, "field 'tv_proposer_phone'", TextView.class);
    target.tv_style = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reject, "field 'btn_reject' and method 'reject'");
    target.btn_reject = Utils.castView(view, R.id.btn_reject, "field 'btn_reject'", TextView.class);
    rejectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reject();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'agree'");
    target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", TextView.class);
    agreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_approval, "field 'btn_approval' and method 'approval'");
    target.btn_approval = Utils.castView(view, R.id.btn_approval, "field 'btn_approval'", TextView.class);
    approvalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.approval();
      }
    });
    // Back and details bind a method only, so backClickView and detailsClickView are the sole
    // references this binding keeps to these views.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_details, "method 'details'");
    detailsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.details();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkflowCertifyActivity target = this.target;
    // A second unbind hits this check because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_type = null;
    target.tv_project = null;
    target.tv_house = null;
    target.tv_proposer = null;
    target.tv_proposer_phone = null;
    target.tv_style = null;
    target.btn_reject = null;
    target.btn_agree = null;
    target.btn_approval = null;

    // Listeners are removed because each anonymous listener holds the activity; nulling only the
    // fields would leave the views referring to it through their listeners.
    loadStateClickView.setOnClickListener(null);
    loadStateClickView = null;
    rejectClickView.setOnClickListener(null);
    rejectClickView = null;
    agreeClickView.setOnClickListener(null);
    agreeClickView = null;
    approvalClickView.setOnClickListener(null);
    approvalClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    detailsClickView.setOnClickListener(null);
    detailsClickView = null;
  }
}
