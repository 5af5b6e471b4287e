/*
 * Binds the views of a CacheRecordActivity's layout to the activity's fields, and sends clicks on
 * five of those views to the activity's reload, inspect, rectify, back and submit methods. The
 * constructor looks up every view by id under one root view, checking the type where a field needs
 * one. It keeps each clickable view in a field of its own so that unbind can later remove that
 * view's listener. unbind is the only teardown step, and it can succeed only once for each
 * binding.
 */
package com.qualelin.server.kinclient.rectify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class CacheRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; it becomes null in unbind, and that is how a repeated unbind
   * is detected.
   */
  private CacheRecordActivity target;

  /**
   * Each of these five views is held only so that unbind can remove its click listener.
   */
  private View view7f080223;

  private View view7f080378;

  private View view7f0803d4;

  private View view7f0801a7;

  private View view7f08006e;

  @UiThread
  public CacheRecordActivity_ViewBinding(CacheRecordActivity target) {
    // Using the window's decor view as the root means that every id is searched across the whole
    // window, so the content view must already be set or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheRecordActivity_ViewBinding(final CacheRecordActivity target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // findRequiredView throws instead of returning null, and the description names both the field
    // and the method that depend on this id, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    // If the view at this id is not a LoadStateView, castView throws an error that names the
    // field.
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view7f080223 = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap calls reload only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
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
    // back and submit have no field in the activity, so this binding holds the only reference to
    // these two views.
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
    CacheRecordActivity target = this.target;
    // On a second call this.target is already null, so the call throws IllegalStateException
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity holding no references to the bound views.
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.tv_inspect = null;
    target.v_inspect = null;
    target.tv_rectify = null;
    target.v_rectify = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the activity; these fields cannot be null here because a failed lookup would have stopped
    // construction.
    view7f080223.setOnClickListener(null);
    view7f080223 = null;
    view7f080378.setOnClickListener(null);
    view7f080378 = null;
    view7f0803d4.setOnClickListener(null);
    view7f0803d4 = null;
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
    view7f08006e.setOnClickListener(null);
    view7f08006e = null;
  }
}
