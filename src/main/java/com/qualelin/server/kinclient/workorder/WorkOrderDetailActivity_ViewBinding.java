/*
 * Connects WorkOrderDetailActivity to its layout. The constructor finds each required view under a
 * root view, assigns the activity's widget fields, and routes clicks on the menu text, the
 * load-state view, the standard button and the back icon to turnWorkOrder, reload, standard and
 * back. Three of those clickable views are also stored as typed fields, so each is fetched once as
 * a plain View and then cast. The four operation buttons fill btnOperates in order from btn_1 to
 * btn_4. unbind detaches the four listeners, nulls every reference, and throws if it is called a
 * second time.
 */
package com.qualelin.server.kinclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

public class WorkOrderDetailActivity_ViewBinding implements Unbinder {
  private WorkOrderDetailActivity target;

  private View view2131231487;

  private View view2131231267;

  private View view2131230829;

  private View view2131231143;

  @UiThread
  public WorkOrderDetailActivity_ViewBinding(WorkOrderDetailActivity target) {
    // Searches the whole window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderDetailActivity_ViewBinding(final WorkOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // Fetches the view once as a plain View and then casts it for the field; castView reports a
    // wrong widget type using the description, and the uncast reference is the one kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'turnWorkOrder'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131231487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnWorkOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131231267 = view;
    // A click anywhere on the load-state view reaches reload through the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.vOperate = Utils.findRequiredViewAsType(source, R.id.id_operate, "field 'vOperate'", RelativeLayout.class);
    target.v_standard = Utils.findRequiredView(source, R.id.id_standard, "field 'v_standard'");
    view = Utils.findRequiredView(source, R.id.btn_standard, "field 'btn_standard' and method 'standard'");
    target.btn_standard = Utils.castView(view, R.id.btn_standard, "field 'btn_standard'", Button.class);
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.standard();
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
    // Index 0 is btn_1 and index 3 is btn_4. Each lookup throws rather than returning null, so the
    // array always holds four buttons.
    target.btnOperates = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btnOperates'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btnOperates'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'btnOperates'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'btnOperates'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderDetailActivity target = this.target;
    // A null target means unbind already ran; the exception stops a second pass from calling
    // setOnClickListener on view fields that are now null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.vOperate = null;
    target.v_standard = null;
    target.btn_standard = null;
    target.btnOperates = null;

    // Only the four views that were given listeners are detached here; the remaining fields were
    // only read and need nothing beyond nulling.
    view2131231487.setOnClickListener(null);
    view2131231487 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
  }
}
