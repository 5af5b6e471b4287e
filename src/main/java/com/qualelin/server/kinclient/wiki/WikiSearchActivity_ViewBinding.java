/*
 * Connects WikiSearchActivity to its layout by finding each view by id under a root view, storing
 * it in the activity's fields, and routing clicks on some views to activity methods. The
 * constructor does every lookup and listener install. unbind undoes the work by clearing the
 * activity's fields and detaching each listener. The binding is single use: after unbind the
 * target is null and a second unbind throws.
 */
package com.qualelin.server.kinclient.wiki;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class WikiSearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind reads it as its "still bound" flag.
   */
  private WikiSearchActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener, including the views that
   * have no field on the activity.
   */
  private View fastSearchClickView;

  private View classifySearchClickView;

  private View consultClickView;

  private View guidanceClickView;

  private View loadingStatusClickView;

  private View backClickView;

  private View classify1ClickView;

  private View classify2ClickView;

  private View expertClickView;

  private View searchClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public WikiSearchActivity_ViewBinding(WikiSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WikiSearchActivity_ViewBinding(final WikiSearchActivity target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and takes a click listener.
    View view;
    // If the id is missing under source, findRequiredView throws, and the quoted text names the
    // field and method in the error.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fast_search, "field 'tv_fast_search' and method 'fastSearch'");
    // castView checks the found view's type, so a layout change to a non-TextView fails here
    // rather than on first use.
    target.tv_fast_search = Utils.castView(view, R.id.tv_fast_search, "field 'tv_fast_search'", TextView.class);
    fastSearchClickView = view;
    // ButterKnife's debouncing listener ignores a rapid repeat click, so a double tap calls
    // fastSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_classify_search, "field 'tv_classify_search' and method 'classifySearch'");
    target.tv_classify_search = Utils.castView(view, R.id.tv_classify_search, "field 'tv_classify_search'", TextView.class);
    classifySearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.classifySearch();
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.v_classify = Utils.findRequiredView(source, R.id.id_classify, "field 'v_classify'");
    view = Utils.findRequiredView(source, R.id.cb_consult, "field 'cb_consult' and method 'consult'");
    target.cb_consult = Utils.castView(view, R.id.cb_consult, "field 'cb_consult'", CheckBox.class);
    consultClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consult();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_guidance, "field 'cb_guidance' and method 'guidance'");
    target.cb_guidance = Utils.castView(view, R.id.cb_guidance, "field 'cb_guidance'", CheckBox.class);
    guidanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guidance();
      }
    });
    target.tv_classify1 = Utils.findRequiredViewAsType(source, R.id.tv_classify1, "field 'tv_classify1'", TextView.class);
    target.tv_classify2 = Utils.findRequiredViewAsType(source, R.id.tv_classify2, "field 'tv_classify2'", TextView.class);
    // The load-state view doubles as a retry control: tapping it calls reload.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadingStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    // The back image has no activity field, so backClickView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_classify1, "method 'chooseClassify1'");
    classify1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseClassify1();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_classify2, "method 'chooseClassify2'");
    classify2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseClassify2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_expert, "method 'expert'");
    expertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expert();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    searchClickView = view;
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
    WikiSearchActivity target = this.target;
    // A second unbind fails fast here instead of hitting the already-nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later call trips the guard above.
    this.target = null;

    // Nulling the view fields stops the activity from holding views after it is unbound.
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tv_fast_search = null;
    target.tv_classify_search = null;
    target.et_search = null;
    target.v_classify = null;
    target.cb_consult = null;
    target.cb_guidance = null;
    target.tv_classify1 = null;
    target.tv_classify2 = null;
    target.mLoadStateView = null;
    target.recyclerView = null;

    // Each anonymous listener captures target, so leaving it on the view would keep the activity
    // reachable from that view.
    fastSearchClickView.setOnClickListener(null);
    fastSearchClickView = null;
    classifySearchClickView.setOnClickListener(null);
    classifySearchClickView = null;
    consultClickView.setOnClickListener(null);
    consultClickView = null;
    guidanceClickView.setOnClickListener(null);
    guidanceClickView = null;
    loadingStatusClickView.setOnClickListener(null);
    loadingStatusClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    classify1ClickView.setOnClickListener(null);
    classify1ClickView = null;
    classify2ClickView.setOnClickListener(null);
    classify2ClickView = null;
    expertClickView.setOnClickListener(null);
    expertClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
