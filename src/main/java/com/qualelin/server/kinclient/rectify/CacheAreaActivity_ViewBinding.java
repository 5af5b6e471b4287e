/*
 * Connects CacheAreaActivity's annotated fields and click methods to the views in its layout. The
 * one-argument constructor searches the activity's decor view. The two-argument constructor looks
 * up each id, fails if a required view is missing or of the wrong type, and attaches debouncing
 * click listeners that call reload and back. unbind reverses this once: it nulls the fields,
 * detaches both listeners and rejects a second call.
 */
package com.qualelin.server.kinclient.rectify;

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

public class CacheAreaActivity_ViewBinding implements Unbinder {
  private CacheAreaActivity target;

  private View view7f080223;

  private View view7f0801a7;

  @UiThread
  public CacheAreaActivity_ViewBinding(CacheAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheAreaActivity_ViewBinding(final CacheAreaActivity target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvTitle'", TextView.class);
    // This view serves both a field and a click method, so it is found once and then cast to
    // LoadStateView.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    // The raw view is kept so unbind can detach its listener later.
    view7f080223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_area, "field 'mListView'", ListView.class);
    // The back image is bound only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view7f0801a7 = view;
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
    CacheAreaActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.mListView = null;

    // Detaching the listeners drops the references to the activity that the anonymous listener
    // classes hold.
    view7f080223.setOnClickListener(null);
    view7f080223 = null;
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
  }
}
