/*
 * Attaches an OwnerDetailActivity to its layout through ButterKnife. It fills the title, tab bar,
 * three tab label and pager fields, and gives the three labels and the back image debounced click
 * handlers that call tabPortrayal, tabCharge, tabHistory and back. view2 to view5 hold those four
 * clickable views so unbind can remove their listeners. unbind also nulls the six fields and
 * refuses to run twice.
 */
package com.qualelin.server.kinclient.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.viewpager.ScrollableViewPager;

public class OwnerDetailActivity_ViewBinding implements Unbinder {
  private OwnerDetailActivity target;

  private View view2;
  private View view3;
  private View view4;
  private View view5;

  @UiThread
  public OwnerDetailActivity_ViewBinding(OwnerDetailActivity target) {
    // Searching from the decor view covers the whole window, so this must run after setContentView
    // has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerDetailActivity_ViewBinding(OwnerDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.v_tab = Utils.findRequiredView(source, R.id.id_tab, "field 'v_tab'");
    // A missing id fails with this description, which names both the field and the handler tied to
    // this view.
    view = Utils.findRequiredView(source, R.id.tv_portrayal, "field 'tv_portrayal' and method 'tabPortrayal'");
    target.tv_portrayal = Utils.castView(view, R.id.tv_portrayal, "field 'tv_portrayal'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicking a tab label runs the activity's tab method, which both changes the selected
        // label and moves the pager.
        target.tabPortrayal();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tv_charge' and method 'tabCharge'");
    target.tv_charge = Utils.castView(view, R.id.tv_charge, "field 'tv_charge'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tv_history' and method 'tabHistory'");
    target.tv_history = Utils.castView(view, R.id.tv_history, "field 'tv_history'", TextView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabHistory();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
    // The back image has no field in the activity, so view5 is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view5 = view;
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
    OwnerDetailActivity target = this.target;
    // target is nulled right after this check, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.v_tab = null;
    target.tv_portrayal = null;
    target.tv_charge = null;
    target.tv_history = null;
    target.mViewPager = null;

    // Listeners hold the activity through the captured target, so they are detached along with the
    // field references.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
