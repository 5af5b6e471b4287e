/*
 * Connects IncidentTypeActivity's annotated view fields and click handlers to the views in its
 * layout, and can undo that link. The one-argument constructor searches the window's decor view.
 * The two-argument form looks up each required view by id, casts it where a type is needed, and
 * attaches debouncing click listeners: the load-state view calls reload and the back image calls
 * back. unbind nulls the fields and detaches both listeners, and calling it a second time throws
 * IllegalStateException.
 */
package com.qualelin.server.kinclient.repair;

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

public class IncidentTypeActivity_ViewBinding implements Unbinder {
  private IncidentTypeActivity target;

  /**
   * Held so unbind can remove the reload listener from the load-state view.
   */
  private View view7f080223;

  /**
   * Held so unbind can remove the back listener from the back image.
   */
  private View view7f0801a7;

  @UiThread
  public IncidentTypeActivity_ViewBinding(IncidentTypeActivity target) {
    // Must run after setContentView, because every required view is looked up in the decor view
    // while this object is being built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncidentTypeActivity_ViewBinding(final IncidentTypeActivity target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the mLoadStateView field and the reload click, so the same view is
    // cast and then given a listener.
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
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_type, "field 'mListView'", ListView.class);
    // The back image has no field in the activity; it is looked up only to attach the click
    // listener.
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
    IncidentTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind call reaches the exception above.
    this.target = null;

    target.vActionBar = null;
    target.tvTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.mListView = null;

    view7f080223.setOnClickListener(null);
    view7f080223 = null;
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
  }
}
