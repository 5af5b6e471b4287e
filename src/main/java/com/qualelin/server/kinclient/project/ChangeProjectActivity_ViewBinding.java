/*
 * Wires ChangeProjectActivity's annotated fields and its two click handlers to the views of a
 * layout, and clears them again in unbind. The one-argument constructor uses the window's decor
 * view as the root. Each required lookup fails at bind time if the id is missing from that view
 * tree. Clicks go through debouncing listeners to back() and reload(). unbind may run once only; a
 * second call throws.
 */
package com.qualelin.server.kinclient.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

/**
 * 项目列表
 */

public class ChangeProjectActivity_ViewBinding implements Unbinder {
  private ChangeProjectActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back button.
   */
  private View view2131231143;

  /**
   * Kept so that unbind can remove the click listener from the loading-state view.
   */
  private View view2131231267;

  @UiThread
  public ChangeProjectActivity_ViewBinding(ChangeProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeProjectActivity_ViewBinding(final ChangeProjectActivity target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The loading-state view is both a bound field and the click target for reload, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_type, "field 'mListView'", ListView.class);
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
    ChangeProjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above and throws.
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.mListView = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // listeners.
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
  }
}
