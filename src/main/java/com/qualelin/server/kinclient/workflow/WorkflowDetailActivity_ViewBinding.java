/*
 * Connects the activity's annotated fields to views found in a root view and routes clicks on
 * seven views to its handler methods; unbind undoes both. Each click target is kept in its own
 * field so that unbind can remove its listener later. Four views serve as both field and click
 * target, while the back, content and agreement views only receive listeners. Clicks pass through
 * DebouncingOnClickListener, so rapid repeat taps are suppressed here in addition to the
 * ResubmitUtil checks inside the handlers.
 */
package com.qualelin.server.kinclient.workflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class WorkflowDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind then throws IllegalStateException.
   */
  private WorkflowDetailActivity target;

  private View view2131231267;

  private View view2131230821;

  private View view2131230797;

  private View view2131230798;

  private View view2131231143;

  private View view2131231017;

  private View view2131231016;

  @UiThread
  public WorkflowDetailActivity_ViewBinding(WorkflowDetailActivity target) {
    // With no root given, views are searched under the window's decor view, so the whole window's
    // layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkflowDetailActivity_ViewBinding(final WorkflowDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field or method when an id is absent
    // from the layout, so every id listed here must exist.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // One lookup serves both the mLoadStateView field and the reload click listener.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    // castView checks the found view against LoadStateView and fails with the field name if the
    // type does not match.
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.tv_business = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tv_business'", TextView.class);
    target.tv_house = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tv_house'", TextView.class);
    target.tv_proposer = Utils.findRequiredViewAsType(source, R.id.tv_proposer, "field 'tv_proposer'", TextView.class);
    target.tv_proposer_phone = Utils.findRequiredViewAsType(source, R.id.tv_proposer_phone, "field 'tv_proposer_phone'", TextView.class);
    target.tv_construction_period = Utils.findRequiredViewAsType(source, R.id.tv_construction_period, "field 'tv_construction_period'", TextView.class);
    target.v_extension_record = Utils.findRequiredView(source, R.id.id_extension_record, "field 'v_extension_record'");
    target.tv_extension_record = Utils.findRequiredViewAsType(source, R.id.tv_extension_record, "field 'tv_extension_record'", TextView.class);
    target.tv_decorate_type = Utils.findRequiredViewAsType(source, R.id.tv_decorate_type, "field 'tv_decorate_type'", TextView.class);
    target.v_decorate_unit = Utils.findRequiredView(source, R.id.id_decorate_unit, "field 'v_decorate_unit'");
    target.tv_decorate_unit = Utils.findRequiredViewAsType(source, R.id.tv_decorate_unit, "field 'tv_decorate_unit'", TextView.class);
    target.tv_constractor_name = Utils.findRequiredViewAsType(source, R.id.tv_constractor_name, "field 'tv_constractor_name'", TextView.class);
    target.tv_constractor_phone = Utils.findRequiredViewAsType(source, R.id.tv_constractor_phone, "field 'tv_constractor_phone'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_reject, "field 'btn_reject' and method 'reject'");
    target.btn_reject = Utils.castView(view, R.id.btn_reject, "field 'btn_reject'", TextView.class);
    view2131230821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reject();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'agree'");
    target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", TextView.class);
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_approval, "field 'btn_approval' and method 'approval'");
    target.btn_approval = Utils.castView(view, R.id.btn_approval, "field 'btn_approval'", TextView.class);
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.approval();
      }
    });
    // Back, decoration content and agreement get listeners only; no activity field keeps them.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131231143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_decorate_content, "method 'decorateContent'");
    view2131231017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decorateContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_decorate_agreement, "method 'decorateAgreement'");
    view2131231016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decorateAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkflowDetailActivity target = this.target;
    // Rejects a second unbind, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binder holds no reference to the activity afterwards.
    this.target = null;

    // Nulls every bound field so the activity no longer points at its views.
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_type = null;
    target.tv_project = null;
    target.tv_business = null;
    target.tv_house = null;
    target.tv_proposer = null;
    target.tv_proposer_phone = null;
    target.tv_construction_period = null;
    target.v_extension_record = null;
    target.tv_extension_record = null;
    target.tv_decorate_type = null;
    target.v_decorate_unit = null;
    target.tv_decorate_unit = null;
    target.tv_constractor_name = null;
    target.tv_constractor_phone = null;
    target.recyclerView = null;
    target.btn_reject = null;
    target.btn_agree = null;
    target.btn_approval = null;

    // Removing the listeners drops each view's reference to the activity held through the
    // anonymous listener.
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
    view2131231017.setOnClickListener(null);
    view2131231017 = null;
    view2131231016.setOnClickListener(null);
    view2131231016 = null;
  }
}
