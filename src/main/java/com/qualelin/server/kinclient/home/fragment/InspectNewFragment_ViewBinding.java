/*
 * Connects InspectNewFragment's bound fields and click methods to views in its inflated layout.
 * The constructor looks up each required view, casts it and assigns it to the fragment. It also
 * attaches debounced click listeners that call reload, chooseAddr and chooseClassify. unbind
 * reverses this by clearing the fragment's fields and detaching the listeners, and it may run only
 * once.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class InspectNewFragment_ViewBinding implements Unbinder {
  private InspectNewFragment target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners after the
   * fragment's own fields are cleared.
   */
  private View view2131231267;

  private View view2131230981;

  private View view2131230998;

  @UiThread
  public InspectNewFragment_ViewBinding(final InspectNewFragment target, View source) {
    this.target = target;

    View view;
    target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // One lookup of the loading view serves both the mLoadStateView field and the reload click
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131231267 = view;
    // The debouncing listener drops clicks that follow too closely after the previous one before
    // calling reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.id_scroll, "field 'scrollView'", ScrollView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_classify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tv_classify'", TextView.class);
    target.v_content = Utils.findRequiredView(source, R.id.id_content, "field 'v_content'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    // The address and classification rows get only click listeners, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.id_addr, "method 'chooseAddr'");
    view2131230981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAddr();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_classify, "method 'chooseClassify'");
    view2131230998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseClassify();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    InspectNewFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionBack = null;
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.scrollView = null;
    target.tv_addr = null;
    target.tv_classify = null;
    target.v_content = null;
    target.recyclerView = null;

    // Removing each listener stops the views from holding the fragment through the anonymous
    // listener classes.
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131230981.setOnClickListener(null);
    view2131230981 = null;
    view2131230998.setOnClickListener(null);
    view2131230998 = null;
  }
}
