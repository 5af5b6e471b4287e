/*
 * Binds HtmlActivity's annotated view fields and click methods against its window, and reverses
 * that binding on unbind. The one-argument constructor uses the activity's decor view as the
 * search root and delegates to the two-argument one. That constructor assigns the nine fields and
 * attaches debouncing listeners that call actionMenu, reload, send and back. The four clickable
 * views are kept here only so unbind can clear their listeners after nulling the activity's
 * fields.
 */
package com.qualelin.server.kinclient.html;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class HtmlActivity_ViewBinding implements Unbinder {
  private HtmlActivity target;

  private View view2131231143;

  private View view2131231487;

  private View view2131231267;

  private View view2131231722;

  @UiThread
  public HtmlActivity_ViewBinding(HtmlActivity target) {
    // The decor view spans the whole window, so views inflated by setContentView are found here
    // only if binding runs after that call, as HtmlActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HtmlActivity_ViewBinding(final HtmlActivity target, View source) {
    this.target = target;

    View view;
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // This view serves as a field and a click target, so the raw view is kept for unbind while the
    // cast copy goes into the field.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'actionMenu'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131231487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMenu();
      }
    });
    target.vActionFill = Utils.findRequiredView(source, R.id.id_action_fill, "field 'vActionFill'");
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    // Typed as RelativeLayout because HtmlActivity adds its WebView with RelativeLayout layout
    // parameters.
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
    target.v_send = Utils.findRequiredView(source, R.id.id_send, "field 'v_send'");
    target.et_send = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'et_send'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'send'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    view2131231722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // The back image is bound only for its click method, so the activity has no field for it.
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
    HtmlActivity target = this.target;
    // Nulling target after this check makes any later unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.vActionFill = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.v_send = null;
    target.et_send = null;
    target.tv_send = null;

    // Detaching listeners stops these views from holding the anonymous listeners, each of which
    // captures the activity.
    view2131231487.setOnClickListener(null);
    view2131231487 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231722.setOnClickListener(null);
    view2131231722 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
  }
}
