/*
 * Binds CacheSubmitActivity's layout: the action bar, the load state, the container and the list.
 * It also binds the inspect and rectify tabs with their companion views, a select-all CheckBox and
 * a RecyclerView. Clicks on seven views call record, reload, inspect, rectify, selectAll, back and
 * submit on the activity. The constructor looks up each view under a single root and attaches a
 * debouncing listener to each clickable one, keeping that view in a field. unbind walks the same
 * set in reverse roles: it nulls the activity's fields, then detaches and forgets each of the
 * seven views. A binding can be unbound only once.
 */
package com.qualelin.server.kinclient.rectify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class CacheSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, so a later unbind throws.
   */
  private CacheSubmitActivity target;

  /**
   * The seven views below are held only so that unbind can remove their listeners.
   */
  private View view7f0802ff;

  private View view7f080223;

  private View view7f080378;

  private View view7f0803d4;

  private View view7f080078;

  private View view7f0801a7;

  private View view7f08006e;

  @UiThread
  public CacheSubmitActivity_ViewBinding(CacheSubmitActivity target) {
    // The window's decor view is the search root, so every required id must already be present in
    // the inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheSubmitActivity_ViewBinding(final CacheSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // In this activity the menu's click goes to record, not to cacheBase; the view is also stored
    // as tvActionMenu.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'record'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view7f0802ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view7f080223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    // The inspect text view is a field and a click target; its companion view at id_inspect is
    // bound right after it, as a field only.
    view = Utils.findRequiredView(source, R.id.tv_inspect, "field 'tv_inspect' and method 'inspect'");
    target.tv_inspect = Utils.castView(view, R.id.tv_inspect, "field 'tv_inspect'", TextView.class);
    view7f080378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inspect();
      }
    });
    target.v_inspect = Utils.findRequiredView(source, R.id.id_inspect, "field 'v_inspect'");
    // The rectify text view follows the same pattern, and v_rectify is bound next with no
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_rectify, "field 'tv_rectify' and method 'rectify'");
    target.tv_rectify = Utils.castView(view, R.id.tv_rectify, "field 'tv_rectify'", TextView.class);
    view7f0803d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rectify();
      }
    });
    target.v_rectify = Utils.findRequiredView(source, R.id.id_rectify, "field 'v_rectify'");
    // The cb_all view must be a CheckBox. A CheckBox toggles its checked state before calling its
    // click listener, so selectAll sees the new state: a tap on an unchecked box reaches selectAll
    // with isChecked() true.
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'selectAll'");
    target.cb_all = Utils.castView(view, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    view7f080078 = view;
    // Debouncing drops a second tap that comes before the first is handled, so a fast double tap
    // runs selectAll once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    // The view at id_recyclerview must be a RecyclerView; if it is another class, construction
    // throws with the field name.
    target.typeRecycler = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'typeRecycler'", RecyclerView.class);
    // back and submit have no fields in the activity, so these are the only references kept to
    // those views.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view7f0801a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view7f08006e = view;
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
    CacheSubmitActivity target = this.target;
    // After the first call this.target is null, so any second call throws IllegalStateException
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve bound fields are cleared, leaving the activity with no references to these views.
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.tv_inspect = null;
    target.v_inspect = null;
    target.tv_rectify = null;
    target.v_rectify = null;
    target.cb_all = null;
    target.typeRecycler = null;

    // Each of the seven listeners captures target, so detaching them frees the activity; none of
    // these fields can be null because every lookup was required.
    view7f0802ff.setOnClickListener(null);
    view7f0802ff = null;
    view7f080223.setOnClickListener(null);
    view7f080223 = null;
    view7f080378.setOnClickListener(null);
    view7f080378 = null;
    view7f0803d4.setOnClickListener(null);
    view7f0803d4 = null;
    view7f080078.setOnClickListener(null);
    view7f080078 = null;
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
    view7f08006e.setOnClickListener(null);
    view7f08006e = null;
  }
}
