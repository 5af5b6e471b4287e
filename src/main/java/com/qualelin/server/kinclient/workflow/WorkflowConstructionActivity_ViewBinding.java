/*
 * Connects WorkflowConstructionActivity's layout to the activity. The two-argument constructor
 * finds each view by id under a root view and stores it in the matching activity field. It also
 * attaches DebouncingOnClickListener instances that forward to reload, viewDecorate,
 * viewContractor and back. The clicked views are kept in this object's fields so unbind can strip
 * their listeners after clearing the activity's view fields. Only one unbind per binding is
 * allowed, and the activity reference doubles as the bound flag.
 */
package com.qualelin.server.kinclient.workflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class WorkflowConstructionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private WorkflowConstructionActivity target;

  /**
   * Views carrying click listeners, held only so unbind can detach them.
   */
  private View loadStateClickView;

  private View decorateClickView;

  private View contractorClickView;

  private View backClickView;

  @UiThread
  public WorkflowConstructionActivity_ViewBinding(WorkflowConstructionActivity target) {
    // Searches from the window's decor view so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkflowConstructionActivity_ViewBinding(final WorkflowConstructionActivity target,
      View source) {
    this.target = target;

    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    View view;
    // Fails with this description in its message when the id is absent. The found view is both the
    // mLoadStateView field and the source of reload clicks.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tv_ceiling = Utils.findRequiredViewAsType(source, R.id.tv_ceiling, "field 'tv_ceiling'", TextView.class);
    target.tv_wall = Utils.findRequiredViewAsType(source, R.id.tv_wall, "field 'tv_wall'", TextView.class);
    target.tv_floor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tv_floor'", TextView.class);
    target.tv_water_electricity = Utils.findRequiredViewAsType(source, R.id.tv_water_electricity, "field 'tv_water_electricity'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    // The recycler and text views are looked up and typed without a click listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // Both sign images are fields and click sources; their handlers open the enlarged image.
    view = Utils.findRequiredView(source, R.id.iv_decorate, "field 'iv_decorate' and method 'viewDecorate'");
    target.iv_decorate = Utils.castView(view, R.id.iv_decorate, "field 'iv_decorate'", ImageView.class);
    decorateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewDecorate();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contractor, "field 'iv_contractor' and method 'viewContractor'");
    target.iv_contractor = Utils.castView(view, R.id.iv_contractor, "field 'iv_contractor'", ImageView.class);
    contractorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewContractor();
      }
    });
    // Back has no activity field, so backClickView is the only reference this binding keeps to it.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backClickView = view;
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
    WorkflowConstructionActivity target = this.target;
    // Catches a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_ceiling = null;
    target.tv_wall = null;
    target.tv_floor = null;
    target.tv_water_electricity = null;
    target.tv_other = null;
    target.recyclerView = null;
    target.tv_desc = null;
    target.iv_decorate = null;
    target.iv_contractor = null;

    // Listeners are removed because each one captures the activity; without this the views would
    // keep referring to it.
    loadStateClickView.setOnClickListener(null);
    loadStateClickView = null;
    decorateClickView.setOnClickListener(null);
    decorateClickView = null;
    contractorClickView.setOnClickListener(null);
    contractorClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
