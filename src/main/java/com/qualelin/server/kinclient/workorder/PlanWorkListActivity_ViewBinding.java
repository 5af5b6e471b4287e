/*
 * Wires PlanWorkListActivity to its layout in ButterKnife's style. The constructor looks up each
 * required view under the source view and stores it in the activity's fields. It also attaches
 * debounced click listeners that call back(), reload() and submit(), and keeps each clicked view
 * so its listener can be removed later. unbind() works only once: it nulls target first, and a
 * second call throws.
 */
package com.qualelin.server.kinclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

/**
 * Binds PlanWorkListActivity's fields and click handlers. unbind() reverses each one.
 */
public class PlanWorkListActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind. That is how a repeated unbind is detected.
   */
  private PlanWorkListActivity target;

  /**
   * These views are kept only so that unbind can detach their listeners.
   */
  private View view_rel_back;

  private View view_btn_reload;

  private View view_btn_next;

  @UiThread
  public PlanWorkListActivity_ViewBinding(PlanWorkListActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanWorkListActivity_ViewBinding(final PlanWorkListActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if the id is missing from the layout or the view has
    // another type.
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    view = Utils.findRequiredView(source, R.id.rel_back, "method 'back'");
    view_rel_back = view;
    // The debouncing listener drops clicks that arrive in quick succession, so back() is not run
    // twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reload, "method 'reload'");
    view_btn_reload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    // The view with id btn_next is both the activity's btn_submit field and the submit trigger. It
    // is looked up once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_next, "field 'btn_submit'", Button.class);
    view_btn_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PlanWorkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails at the check above.
    this.target = null;

    // The activity's view fields are nulled so that it no longer references the views after
    // unbinding.
    target.pullToRefresh = null;
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.btn_submit = null;

    // Each listener captures target, so it is detached as well as the view reference being
    // dropped.
    view_rel_back.setOnClickListener(null);
    view_rel_back = null;
    view_btn_reload.setOnClickListener(null);
    view_btn_reload = null;
    view_btn_next.setOnClickListener(null);
    view_btn_next = null;
  }
}
