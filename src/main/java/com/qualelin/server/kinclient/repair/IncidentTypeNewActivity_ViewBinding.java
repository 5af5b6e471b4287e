/*
 * Connects IncidentTypeNewActivity's annotated view fields and its reload and back handlers to
 * views in the layout, and can undo that link. The one-argument constructor searches the window's
 * decor view. The two-argument form finds each required view by id, casts it where a type is
 * needed, and attaches debouncing click listeners. unbind nulls the five fields, detaches both
 * listeners, and throws IllegalStateException if called again. The activity's back handler pops a
 * list level rather than always finishing.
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

public class IncidentTypeNewActivity_ViewBinding implements Unbinder {
  private IncidentTypeNewActivity target;

  /**
   * Held so unbind can remove the reload listener from the load-state view.
   */
  private View view7f080223;

  /**
   * Held so unbind can remove the back listener from the back image.
   */
  private View view7f0801a7;

  @UiThread
  public IncidentTypeNewActivity_ViewBinding(IncidentTypeNewActivity target) {
    // Must run after setContentView, because every required view is looked up in the decor view
    // during construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncidentTypeNewActivity_ViewBinding(final IncidentTypeNewActivity target, View source) {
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
    // The back image has no field; it is looked up only to attach the listener that calls back.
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
    IncidentTypeNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call reaches the exception above.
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
