/*
 * Connects MineFragment's view fields and click handlers to the views under a root view, and
 * disconnects them again in unbind. The constructor looks up each id once and stores the view in a
 * fragment field where one exists. For every clickable view it also keeps a reference here and
 * installs a listener that forwards the tap to a fragment method. unbind may be called only once,
 * after the constructor has run; it clears the fragment fields, then removes each listener and
 * drops the kept references.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.circleimageview.CircularImageView;
import com.velbelia.tools.views.ratingbar.RatingBar;

/**
 * Wires the fragment's fields and click handlers to its inflated view and undoes that in unbind.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to refuse a second call.
   */
  private MineFragment target;

  /**
   * Each view_ field keeps one clickable view, including those with no fragment field, so unbind
   * can remove its listener later; the constructor sets all fourteen.
   */
  private View view_iv_setting;

  private View view_iv_headpic;

  private View view_tv_edit;

  private View view_rl_sex;

  private View view_rl_email;

  private View view_rl_change_project;

  private View view_rl_sojump;

  private View view_id_cache;

  private View view_id_commit_cache;

  private View view_id_role;

  private View view_id_crm_commit;

  private View view_rl_month_ranking;

  private View view_rl_aggregate_ranking;

  private View view_id_data_cache;


  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the source tree, so a
    // layout missing any of these ids fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_headpic, "field 'ivHeadPic' and method 'changeHeadpic'");
    // castView also checks that the view is a CircularImageView before storing it, so a layout
    // that uses another widget class for this id fails at bind time.
    target.ivHeadPic = Utils.castView(view, R.id.iv_headpic, "field 'ivHeadPic'", CircularImageView.class);
    view_iv_headpic = view;
    // Each listener captures the fragment and calls its handler; the debouncing base class drops a
    // tap that arrives before the previous tap's posted reset has run, so a quick double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeHeadpic();
      }
    });
    // Fields without a click handler are looked up and typed in one step, and no reference to them
    // is kept here.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rating_grade = Utils.findRequiredViewAsType(source, R.id.rating_grade, "field 'rating_grade'", RatingBar.class);
    target.tv_aggregate_repair = Utils.findRequiredViewAsType(source, R.id.tv_aggregate_repair, "field 'tv_aggregate_repair'", TextView.class);
    target.tv_aggregate_plan = Utils.findRequiredViewAsType(source, R.id.tv_aggregate_plan, "field 'tv_aggregate_plan'", TextView.class);
    target.tv_month_repair = Utils.findRequiredViewAsType(source, R.id.tv_month_repair, "field 'tv_month_repair'", TextView.class);
    target.tv_month_plan = Utils.findRequiredViewAsType(source, R.id.tv_month_plan, "field 'tv_month_plan'", TextView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.tv_role = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tv_role'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_complete_tag = Utils.findRequiredViewAsType(source, R.id.tv_complete_tag, "field 'tv_complete_tag'", TextView.class);
    target.tv_accept_tag = Utils.findRequiredViewAsType(source, R.id.tv_accept_tag, "field 'tv_accept_tag'", TextView.class);
    target.tvCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_complete_num, "field 'tvCompleteNum'", TextView.class);
    target.tvAcceptNum = Utils.findRequiredViewAsType(source, R.id.tv_accept_num, "field 'tvAcceptNum'", TextView.class);
    // These two are stored as plain View, so any widget class is accepted for their ids.
    target.vWoCount = Utils.findRequiredView(source, R.id.id_wo_count, "field 'vWoCount'");
    target.v_wo_ranking = Utils.findRequiredView(source, R.id.id_wo_ranking, "field 'v_wo_ranking'");
    // Untyped views that also take clicks are stored twice: in the fragment field for the
    // fragment's use and in view_id_cache for unbind.
    view = Utils.findRequiredView(source, R.id.id_cache, "field 'v_cache' and method 'cache'");
    target.v_cache = view;
    view_id_cache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cache();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_commit_cache, "field 'v_commit_cache' and method 'commitCache'");
    target.v_commit_cache = view;
    view_id_commit_cache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_data_cache, "field 'v_data_cache' and method 'dataCache'");
    target.v_data_cache = view;
    view_id_data_cache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dataCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_role, "field 'v_role' and method 'changeRole'");
    target.v_role = view;
    view_id_role = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRole();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_crm_commit, "field 'v_crm_commit' and method 'crmCommit'");
    target.v_crm_commit = view;
    view_id_crm_commit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.crmCommit();
      }
    });
    // v_project is only looked up; it gets no listener and has no view_ field.
    target.v_project = Utils.findRequiredView(source, R.id.id_project, "field 'v_project'");
    // From here on the views are click targets only, and the fragment never receives a reference
    // to them.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'setting'");
    view_iv_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'edit'");
    view_tv_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'changeSex'");
    view_rl_sex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_email, "method 'changeEmail'");
    view_rl_email = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_project, "method 'changeProject'");
    view_rl_change_project = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProject();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sojump, "method 'sojump'");
    view_rl_sojump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sojump();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_month_ranking, "method 'monthRanking'");
    view_rl_month_ranking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monthRanking();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aggregate_ranking, "method 'aggregateRanking'");
    view_rl_aggregate_ranking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aggregateRanking();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A repeated unbind throws instead of touching views whose references are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first marks the binder as unbound before any field is cleared.
    this.target = null;

    // Nulling the fragment fields means the fragment no longer holds these views once unbind
    // returns.
    target.ivHeadPic = null;
    target.tvUsername = null;
    target.tvPhone = null;
    target.rating_grade = null;
    target.tv_aggregate_repair = null;
    target.tv_aggregate_plan = null;
    target.tv_month_repair = null;
    target.tv_month_plan = null;
    target.tv_project = null;
    target.tv_role = null;
    target.tv_email = null;
    target.tv_company = null;
    target.tv_sex = null;
    target.tv_complete_tag = null;
    target.tv_accept_tag = null;
    target.tvCompleteNum = null;
    target.tvAcceptNum = null;
    target.vWoCount = null;
    target.v_wo_ranking = null;
    target.v_cache = null;
    target.v_commit_cache = null;
    target.v_data_cache = null;
    target.v_role = null;
    target.v_crm_commit = null;
    target.v_project = null;

    // Each anonymous listener holds the fragment, so removing it stops the views from keeping the
    // fragment reachable, and nulling the view_ field then releases the view from this binder. The
    // calls assume every view_ field is non-null, which the constructor ensures.
    view_iv_setting.setOnClickListener(null);
    view_iv_setting = null;
    view_iv_headpic.setOnClickListener(null);
    view_iv_headpic = null;
    view_tv_edit.setOnClickListener(null);
    view_tv_edit = null;
    view_rl_sex.setOnClickListener(null);
    view_rl_sex = null;
    view_rl_email.setOnClickListener(null);
    view_rl_email = null;
    view_rl_change_project.setOnClickListener(null);
    view_rl_change_project = null;
    view_rl_sojump.setOnClickListener(null);
    view_rl_sojump = null;
    view_id_cache.setOnClickListener(null);
    view_id_cache = null;
    view_id_commit_cache.setOnClickListener(null);
    view_id_commit_cache = null;
    view_id_role.setOnClickListener(null);
    view_id_role = null;
    view_id_crm_commit.setOnClickListener(null);
    view_id_crm_commit = null;
    view_rl_month_ranking.setOnClickListener(null);
    view_rl_month_ranking = null;
    view_rl_aggregate_ranking.setOnClickListener(null);
    view_rl_aggregate_ranking = null;
    view_id_data_cache.setOnClickListener(null);
    view_id_data_cache = null;
  }
}
