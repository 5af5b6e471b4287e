/*
 * Connects CacheSubmitNewActivity to its views. The constructor looks up eleven views and stores
 * them in the activity's fields, then finds seven clickable views and sets a listener on each that
 * calls one activity method. unbind undoes both steps and may run only once; the click views are
 * kept here so their listeners can be removed after the target is released.
 */
package com.qualelin.server.kinclient.rectify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

/**
 * Written like the generated bindings beside it (no annotation processor runs here): finds the
 * views of CacheSubmitNewActivity's layout named by its @BindView/@BindViews fields and sends the clicks
 * named by its @OnClick/@OnLongClick methods to them.
 */
public class CacheSubmitNewActivity_ViewBinding implements Unbinder {
  private CacheSubmitNewActivity target;

  private View backIconView;

  private View tvActionBarMenuView;

  private View tvInspectView;

  private View tvRectifyView;

  private View tvLoadRetryView;

  private View cbAllView;

  private View tvSubmitView;

  /**
   * Uses the window's decor view as the search root, so the activity must have set its content
   * view before this runs, or the lookups fail.
   */
  @UiThread
  public CacheSubmitNewActivity_ViewBinding(CacheSubmitNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheSubmitNewActivity_ViewBinding(final CacheSubmitNewActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws an IllegalStateException naming the quoted field when the id
    // is absent from the layout, so a missing view fails here at bind time rather than as a later
    // null.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionMenu = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_inspect = Utils.findRequiredViewAsType(source, R.id.tv_inspect, "field 'tv_inspect'", TextView.class);
    target.v_inspect = Utils.findRequiredView(source, R.id.id_inspect, "field 'v_inspect'");
    target.tv_rectify = Utils.findRequiredViewAsType(source, R.id.tv_rectify, "field 'tv_rectify'", TextView.class);
    target.v_rectify = Utils.findRequiredView(source, R.id.id_rectify, "field 'v_rectify'");
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'back'");
    backIconView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its queued
    // re-enable, so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // tv_action_bar_menu is both the tvActionMenu field and the record click target, so the same
    // view is looked up twice; tv_inspect, tv_rectify and cb_all are handled the same way.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "method 'record'");
    tvActionBarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inspect, "method 'inspect'");
    tvInspectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inspect();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rectify, "method 'rectify'");
    tvRectifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rectify();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_load_retry, "method 'reload'");
    tvLoadRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    // selectAll is wired as a click listener on the CheckBox, so it runs after the box has already
    // toggled its own checked state.
    view = Utils.findRequiredView(source, R.id.cb_all, "method 'selectAll'");
    cbAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target first, so a second unbind call hits the null check and throws
    // instead of clearing twice.
    CacheSubmitNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionMenu = null;
    target.tvActionTitle = null;
    target.tv_inspect = null;
    target.v_inspect = null;
    target.tv_rectify = null;
    target.v_rectify = null;
    target.cb_all = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    // Listener removal uses the saved views, because the activity fields are already null here,
    // and back_icon, tv_load_retry and tv_submit were never stored in the activity.
    backIconView.setOnClickListener(null);
    backIconView = null;
    tvActionBarMenuView.setOnClickListener(null);
    tvActionBarMenuView = null;
    tvInspectView.setOnClickListener(null);
    tvInspectView = null;
    tvRectifyView.setOnClickListener(null);
    tvRectifyView = null;
    tvLoadRetryView.setOnClickListener(null);
    tvLoadRetryView = null;
    cbAllView.setOnClickListener(null);
    cbAllView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
