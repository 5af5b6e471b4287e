/*
 * Binds CrmEntryActivity's title and its three tab labels. Clicks on the back icon go to back, and
 * clicks on any tab label go to tab with the clicked label. The label array is shared with the
 * activity and kept here so that unbind can remove each listener before clearing the fields, and
 * unbind may run only once.
 */
package com.qualelin.server.kinclient.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class CrmEntryActivity_ViewBinding implements Unbinder {
  private CrmEntryActivity target;

  private View imgActionBarBack;

  private View[] tabViews;

  @UiThread
  public CrmEntryActivity_ViewBinding(CrmEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrmEntryActivity_ViewBinding(final CrmEntryActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    imgActionBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The array order is appeal, consult, interview, which the activity uses as the tab index.
    // Every lookup is required, so no entry is filtered out.
    target.tv_tabs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_appeal, "field 'tv_tabs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tv_tabs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_interview, "field 'tv_tabs'", TextView.class));
    tabViews = target.tv_tabs;
    for (View tab : tabViews) {
      tab.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is cast to TextView so it can be passed to tab(TextView); a view of
          // another class would throw here.
          target.tab(Utils.castParam(p0, "doClick", 0, "tab", 0, TextView.class));
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmEntryActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tv_tabs = null;

    imgActionBarBack.setOnClickListener(null);
    imgActionBarBack = null;
    for (View tab : tabViews) {
      tab.setOnClickListener(null);
    }
    tabViews = null;
  }
}
