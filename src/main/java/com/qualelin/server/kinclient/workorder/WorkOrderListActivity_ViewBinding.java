/*
 * Connects WorkOrderListActivity to its layout. The constructor looks up each required view under
 * a root view, assigns the title, the five tab views, the paused container and the pager, and
 * routes tab clicks to all, inhand, completed, paused and cancel, and the back icon to back. Each
 * tab view is fetched once as a View, cast into its typed field, and also kept in a private field
 * so unbind can remove its listener. Binding has to finish before the activity's initView, which
 * reads these fields. unbind nulls the fields and throws on a second call.
 */
package com.qualelin.server.kinclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.viewpager.ScrollableViewPager;

public class WorkOrderListActivity_ViewBinding implements Unbinder {
  private WorkOrderListActivity target;

  /**
   * These fields keep every view that received a click listener, which is each tab plus the back
   * icon, so unbind can detach them.
   */
  private View view2131231500;

  private View view2131231607;

  private View view2131231540;

  private View view2131231674;

  private View view2131231519;

  private View view2131231143;

  @UiThread
  public WorkOrderListActivity_ViewBinding(WorkOrderListActivity target) {
    // Searches the window's decor view, so it works only after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderListActivity_ViewBinding(final WorkOrderListActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // Debouncing applies to tab clicks as well: a second tap on a debounced view that arrives
    // before the first click is released is dropped.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tabAll' and method 'all'");
    target.tabAll = Utils.castView(view, R.id.tv_all, "field 'tabAll'", TextView.class);
    view2131231500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inhand, "field 'tabInhand' and method 'inhand'");
    target.tabInhand = Utils.castView(view, R.id.tv_inhand, "field 'tabInhand'", TextView.class);
    view2131231607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inhand();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_completed, "field 'tabCompleted' and method 'completed'");
    target.tabCompleted = Utils.castView(view, R.id.tv_completed, "field 'tabCompleted'", TextView.class);
    view2131231540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paused, "field 'tabPaused' and method 'paused'");
    target.tabPaused = Utils.castView(view, R.id.tv_paused, "field 'tabPaused'", TextView.class);
    view2131231674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paused();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tabCancel' and method 'cancel'");
    target.tabCancel = Utils.castView(view, R.id.tv_cancel, "field 'tabCancel'", TextView.class);
    view2131231519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // vPaused is the container that initView hides for type "5". It is a plain View, so any
    // container type in the layout works.
    target.vPaused = Utils.findRequiredView(source, R.id.id_paused, "field 'vPaused'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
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
    WorkOrderListActivity target = this.target;
    // A null target means unbind already ran; throwing here avoids calling methods on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tabAll = null;
    target.tabInhand = null;
    target.tabCompleted = null;
    target.tabPaused = null;
    target.tabCancel = null;
    target.vPaused = null;
    target.mViewPager = null;

    // Removing each listener breaks the link from the views back to the activity, since every
    // anonymous listener captured target.
    view2131231500.setOnClickListener(null);
    view2131231500 = null;
    view2131231607.setOnClickListener(null);
    view2131231607 = null;
    view2131231540.setOnClickListener(null);
    view2131231540 = null;
    view2131231674.setOnClickListener(null);
    view2131231674 = null;
    view2131231519.setOnClickListener(null);
    view2131231519 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
  }
}
