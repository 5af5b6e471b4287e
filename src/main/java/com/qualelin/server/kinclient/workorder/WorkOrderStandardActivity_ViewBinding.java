/*
 * Connects a WorkOrderStandardActivity to its layout. It finds the title, load-state view, content
 * container, WebView and accept button, and wires the accept button, top-bar back view and bottom
 * back button to accept, back and goBack. The three clicked views are held in private fields so
 * unbind can take their listeners off again. unbind clears the target first and throws
 * IllegalStateException if called a second time.
 */
package com.qualelin.server.kinclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class WorkOrderStandardActivity_ViewBinding implements Unbinder {
  private WorkOrderStandardActivity target;

  /**
   * Clicked views kept only so unbind can detach their listeners.
   */
  private View view2131230794;

  private View view2131231143;

  private View view2131230801;

  @UiThread
  public WorkOrderStandardActivity_ViewBinding(WorkOrderStandardActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderStandardActivity_ViewBinding(final WorkOrderStandardActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // btn_accept is both a field and a click target. It is found once as a plain View and then
    // cast to Button, and the cast fails if the layout holds another type under that id.
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'btn_accept' and method 'accept'");
    target.btn_accept = Utils.castView(view, R.id.btn_accept, "field 'btn_accept'", Button.class);
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131231143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderStandardActivity target = this.target;
    // Clearing target right after this check makes every later call throw rather than touch the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.webView = null;
    target.btn_accept = null;

    // Listeners are removed before each reference is dropped, since each anonymous listener holds
    // the activity.
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
  }
}
