/*
 * Binds the share form's inputs, size labels, list and three pickers into ShareListActivity
 * fields, and routes clicks on start time, end time, area and submit to the activity's methods.
 * The four clickable views are also kept here so unbind can remove their listeners after it nulls
 * every bound field on the activity. unbind may run only once.
 */
package com.qualelin.guanjia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.MyListView;

public class ShareListActivity_ViewBinding implements Unbinder {
  private ShareListActivity target;
  /**
   * These hold the click targets so unbind can detach their listeners; the activity's own fields
   * are cleared separately.
   */
  private View shTvStartTimeView;
  private View shTvEndTimeView;
  private View shTvZoneView;
  private View shSubmitView;

  @UiThread
  public ShareListActivity_ViewBinding(ShareListActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareListActivity_ViewBinding(final ShareListActivity target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view, which is looked up once and serves as
    // both field and click target.
    View view;
    // ButterKnife reports a missing view or a wrong type as an error naming the field, so each id
    // must exist in the layout with that widget class.
    target.etConsignee = Utils.findRequiredViewAsType(source, R.id.sh_et_consignee, "field 'etConsignee'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.sh_et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.sh_et_address, "field 'etAddress'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.sh_list, "field 'listView'", MyListView.class);
    target.layoutTitleSize = Utils.findRequiredViewAsType(source, R.id.sh_ll_title_size, "field 'layoutTitleSize'", LinearLayout.class);
    target.tvTitleSizeHint = Utils.findRequiredViewAsType(source, R.id.sh_tv_title_size_hint, "field 'tvTitleSizeHint'", TextView.class);
    target.tvTitleSize = Utils.findRequiredViewAsType(source, R.id.sh_tv_title_size, "field 'tvTitleSize'", TextView.class);
    target.layoutDescSize = Utils.findRequiredViewAsType(source, R.id.sh_ll_desc_size, "field 'layoutDescSize'", LinearLayout.class);
    target.tvDescSizeHint = Utils.findRequiredViewAsType(source, R.id.sh_tv_desc_size_hint, "field 'tvDescSizeHint'", TextView.class);
    target.tvDescSize = Utils.findRequiredViewAsType(source, R.id.sh_tv_desc_size, "field 'tvDescSize'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.sh_et_title, "field 'etTitle'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.sh_et_desc, "field 'etDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sh_tv_start_time, "field 'tvStartTime' and method 'showStartTime'");
    target.tvStartTime = Utils.castView(view, R.id.sh_tv_start_time, "field 'tvStartTime'", TextView.class);
    shTvStartTimeView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so one tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.sh_tv_end_time, "field 'tvEndTime' and method 'showEndTime'");
    target.tvEndTime = Utils.castView(view, R.id.sh_tv_end_time, "field 'tvEndTime'", TextView.class);
    shTvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.sh_tv_zone, "field 'tvArea' and method 'showArea'");
    target.tvArea = Utils.castView(view, R.id.sh_tv_zone, "field 'tvArea'", TextView.class);
    shTvZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showArea();
      }
    });
    // Submit is bound only as a click target with no activity field, so it is kept solely in
    // shSubmitView.
    view = Utils.findRequiredView(source, R.id.sh_submit, "method 'saveInfo'");
    shSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etConsignee = null;
    target.etPhone = null;
    target.etAddress = null;
    target.listView = null;
    target.layoutTitleSize = null;
    target.tvTitleSizeHint = null;
    target.tvTitleSize = null;
    target.layoutDescSize = null;
    target.tvDescSizeHint = null;
    target.tvDescSize = null;
    target.etTitle = null;
    target.etDesc = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvArea = null;

    // Listeners are removed before the references are dropped, so the views stop holding callbacks
    // into the activity.
    shTvStartTimeView.setOnClickListener(null);
    shTvStartTimeView = null;
    shTvEndTimeView.setOnClickListener(null);
    shTvEndTimeView = null;
    shTvZoneView.setOnClickListener(null);
    shTvZoneView = null;
    shSubmitView.setOnClickListener(null);
    shSubmitView = null;
  }
}
