/*
 * Connects OwnerSearchActivity's annotated fields and click handlers to the views in its layout.
 * The constructor finds each view by id and casts it where the field type needs it. For each
 * handler it attaches a DebouncingOnClickListener that calls the matching activity method, and it
 * keeps every such view in a field of this class. unbind later clears the activity's view fields
 * and detaches those listeners, and it may run only once.
 */
package com.qualelin.server.kinclient.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class OwnerSearchActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a second call is detected.
   */
  private OwnerSearchActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View view2131230827;

  private View view2131231143;

  private View view2131231586;

  private View view2131231602;

  private View view2131231041;

  private View view2131231267;

  @UiThread
  public OwnerSearchActivity_ViewBinding(OwnerSearchActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerSearchActivity_ViewBinding(final OwnerSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field or method description when the id is missing
    // from the layout.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // One lookup serves both the field and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_fast_search, "field 'tv_fast_search' and method 'fastSearch'");
    target.tv_fast_search = Utils.castView(view, R.id.tv_fast_search, "field 'tv_fast_search'", TextView.class);
    view2131231586 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before doClick forwards
    // to fastSearch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_search, "field 'tv_house_search' and method 'houseSearch'");
    target.tv_house_search = Utils.castView(view, R.id.tv_house_search, "field 'tv_house_search'", TextView.class);
    view2131231602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.houseSearch();
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_house, "field 'v_house' and method 'chooseHouse'");
    target.v_house = view;
    view2131231041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHouse();
      }
    });
    target.tv_house = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tv_house'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    // The back and search buttons have no field in the activity, only a click handler, so only
    // this class keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131231143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerSearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tv_fast_search = null;
    target.tv_house_search = null;
    target.et_search = null;
    target.v_house = null;
    target.tv_house = null;
    target.mLoadStateView = null;
    target.recyclerView = null;

    // Listeners are removed so that, after unbinding, the views no longer hold references back to
    // the activity through their handlers.
    view2131231586.setOnClickListener(null);
    view2131231586 = null;
    view2131231602.setOnClickListener(null);
    view2131231602 = null;
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
  }
}
