/*
 * Attaches WikiExpertActivity's bound view fields, including the search box, and its click
 * handlers to the inflated layout, and clears them again on unbind. The constructor looks up each
 * required view under the source root and casts it to the field's type. It also wraps the
 * loading-status view and the back button in DebouncingOnClickListener instances that call reload
 * and back. Those two views are kept in fields so that unbind can detach their listeners, and
 * unbind refuses to run twice.
 */
package com.qualelin.server.kinclient.wiki;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class WikiExpertActivity_ViewBinding implements Unbinder {
  private WikiExpertActivity target;

  /**
   * Kept so unbind can remove the reload click listener from the loading-status view.
   */
  private View view2131231267;

  /**
   * Kept so unbind can remove the back click listener.
   */
  private View view2131231143;

  @UiThread
  public WikiExpertActivity_ViewBinding(WikiExpertActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WikiExpertActivity_ViewBinding(final WikiExpertActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing instead of leaving the field null; the quoted
    // text names the field in that error.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The search box is only bound here; its text watcher and editor action are set by the
    // activity itself.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // One lookup serves both the mLoadStateView field and the reload click, as the description
    // string records.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131231267 = view;
    // The debouncing wrapper ignores a click that comes too soon after an earlier one, so a fast
    // double tap calls reload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131231143 = view;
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
    WikiExpertActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.et_search = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;

    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
  }
}
