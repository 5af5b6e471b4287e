/*
 * Connects InterviewDetailActivity to its layout. The constructor looks up each view by resource
 * id and stores it in the activity's fields. It also attaches click listeners that forward to the
 * activity's reload, chooseOwner, chooseRelation, chooseTime, submit and back methods. The clicked
 * views are also kept in this object's own fields so that unbind can detach those listeners and
 * clear every field it set. unbind may run at most once after construction, and afterwards the
 * activity holds none of these view references.
 */
package com.qualelin.server.kinclient.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class InterviewDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private InterviewDetailActivity target;

  /**
   * Each of these six fields holds a view that got a click listener, kept only so unbind can
   * remove that listener again.
   */
  private View loadingViewClick;

  private View ownerViewClick;

  private View relationViewClick;

  private View timeViewClick;

  private View submitViewClick;

  private View backViewClick;

  @UiThread
  public InterviewDetailActivity_ViewBinding(InterviewDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found; the activity's content must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterviewDetailActivity_ViewBinding(final InterviewDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field or method if the
    // id is missing or the view has the wrong type, so a layout change fails here rather than as a
    // later null.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The loading-state view is fetched once as a plain View so the same reference can be cast
    // into the field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadingViewClick = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // dispatched, so a rapid double tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tv_house = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tv_house'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_owner, "field 'v_owner' and method 'chooseOwner'");
    target.v_owner = view;
    ownerViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseOwner();
      }
    });
    target.tv_owner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tv_owner'", TextView.class);
    // v_interviewee is bound without a listener, unlike the neighbouring owner, relation and time
    // rows.
    target.v_interviewee = Utils.findRequiredView(source, R.id.id_interviewee, "field 'v_interviewee'");
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_relation, "field 'v_relation' and method 'chooseRelation'");
    target.v_relation = view;
    relationViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRelation();
      }
    });
    target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_time, "field 'v_time' and method 'chooseTime'");
    target.v_time = view;
    timeViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTime();
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The back image is looked up only for its click; the activity gets no field for it, so
    // backViewClick is its only reference here.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Each array keeps the views in id order, so index 0 is cb_owner1 and index 1 is cb_owner2.
    // Because the lookups are required, no null is ever filtered out, and the lengths are fixed:
    // two for owners, sexes and ways, three for categories and arrows.
    target.cb_owners = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.cb_owner1, "field 'cb_owners'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cb_owner2, "field 'cb_owners'", CheckBox.class));
    target.cb_sexs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.cb_sex1, "field 'cb_sexs'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cb_sex2, "field 'cb_sexs'", CheckBox.class));
    target.cb_ways = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.cb_way1, "field 'cb_ways'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cb_way2, "field 'cb_ways'", CheckBox.class));
    target.cb_categorys = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.cb_category1, "field 'cb_categorys'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cb_category2, "field 'cb_categorys'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.cb_category3, "field 'cb_categorys'", CheckBox.class));
    target.iv_arrows = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_arrow1, "field 'iv_arrows'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'iv_arrows'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_arrow3, "field 'iv_arrows'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    InterviewDetailActivity target = this.target;
    // Reading and nulling target first makes a second unbind fail fast instead of working on
    // already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field set in the constructor means the activity no longer references these
    // views after unbinding.
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_house = null;
    target.v_owner = null;
    target.tv_owner = null;
    target.v_interviewee = null;
    target.et_name = null;
    target.et_phone = null;
    target.v_relation = null;
    target.tv_relation = null;
    target.v_time = null;
    target.tv_time = null;
    target.et_content = null;
    target.recyclerView = null;
    target.btn_submit = null;
    target.cb_owners = null;
    target.cb_sexs = null;
    target.cb_ways = null;
    target.cb_categorys = null;
    target.iv_arrows = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable.
    loadingViewClick.setOnClickListener(null);
    loadingViewClick = null;
    ownerViewClick.setOnClickListener(null);
    ownerViewClick = null;
    relationViewClick.setOnClickListener(null);
    relationViewClick = null;
    timeViewClick.setOnClickListener(null);
    timeViewClick = null;
    submitViewClick.setOnClickListener(null);
    submitViewClick = null;
    backViewClick.setOnClickListener(null);
    backViewClick = null;
  }
}
