/*
 * Connects ChooseFloorAreaActivity's annotated fields and click methods to its views through
 * ButterKnife. The constructor looks up each view in the given root, assigns the fields and
 * installs debounced click listeners that call submit, reload and back. unbind undoes this by
 * nulling the fields and detaching the listeners, and it can run only once.
 */
package com.qualelin.server.kinclient.repair.house;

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

public class ChooseFloorAreaActivity_ViewBinding implements Unbinder {
  private ChooseFloorAreaActivity target;

  /**
   * The three click-bound views are kept so unbind can later remove their listeners.
   */
  private View view2131231487;

  private View view2131231267;

  private View view2131231143;

  @UiThread
  public ChooseFloorAreaActivity_ViewBinding(ChooseFloorAreaActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFloorAreaActivity_ViewBinding(final ChooseFloorAreaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if a view is missing, and the quoted text names the field or method
    // that needed it.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvTitle'", TextView.class);
    // The menu view is both a field and the submit trigger, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'submit'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131231487 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another one, on top of the
    // activity's own repeat-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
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
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_area, "field 'mListView'", ListView.class);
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
    ChooseFloorAreaActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.mListView = null;

    // The listeners are detached so these views no longer hold the activity through the anonymous
    // listener classes.
    view2131231487.setOnClickListener(null);
    view2131231487 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
  }
}
