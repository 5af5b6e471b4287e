/*
 * Connects RepairFilterActivity's annotated fields and click handlers to the views in its layout,
 * and later undoes that connection. The constructor looks up each required view by id under a root
 * view and assigns it to the activity field. For clickable views it installs a listener that calls
 * the matching activity method and keeps the view in a field so unbind can detach it. unbind works
 * once: it nulls the activity fields, removes the six listeners and drops the view references.
 */
package com.qualelin.server.kinclient.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class RepairFilterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RepairFilterActivity target;

  /**
   * This and the following five fields hold each clickable view only so unbind can remove its
   * listener.
   */
  private View view2131231743;

  private View view2131231575;

  private View view2131231745;

  private View view2131231024;

  private View view2131230823;

  private View view2131230830;

  @UiThread
  public RepairFilterActivity_ViewBinding(RepairFilterActivity target) {
    // Searches the window's decor view, so setContentView must already have run, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairFilterActivity_ViewBinding(final RepairFilterActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception when an id is missing from the layout or has the
    // wrong view type, so a layout mismatch shows up at bind time.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'startTime'");
    target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    view2131231743 = view;
    // The debouncing listener collapses rapid repeat taps into one call of startTime.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tv_end' and method 'entTime'");
    target.tv_end = Utils.castView(view, R.id.tv_end, "field 'tv_end'", TextView.class);
    view2131231575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entTime();
      }
    });
    // Bound only as a field, with no click handler; initView hides it when hasStatus is false.
    target.v_status = Utils.findRequiredView(source, R.id.id_status, "field 'v_status'");
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tv_status' and method 'status'");
    target.tv_status = Utils.castView(view, R.id.tv_status, "field 'tv_status'", TextView.class);
    view2131231745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.status();
      }
    });
    // exit, reset and submit are bound as methods only, with no activity field.
    view = Utils.findRequiredView(source, R.id.id_exit, "method 'exit'");
    view2131231024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'reset'");
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The array index follows the id order, and that order must match OPTION_TYPES. Every lookup
    // is required, so the null filtering leaves all seven entries in place.
    target.tv_types = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_type_1, "field 'tv_types'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_type_2, "field 'tv_types'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_type_3, "field 'tv_types'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_type_4, "field 'tv_types'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_type_5, "field 'tv_types'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_type_6, "field 'tv_types'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_type_7, "field 'tv_types'", TextView.class));
    target.tv_statuss = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_status_1, "field 'tv_statuss'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_status_2, "field 'tv_statuss'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_status_3, "field 'tv_statuss'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_status_4, "field 'tv_statuss'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_status_5, "field 'tv_statuss'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_status_6, "field 'tv_statuss'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_status_7, "field 'tv_statuss'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_status_8, "field 'tv_statuss'", TextView.class));
    target.tv_sources = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_source_1, "field 'tv_sources'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_source_2, "field 'tv_sources'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_source_3, "field 'tv_sources'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_source_4, "field 'tv_sources'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairFilterActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tv_start = null;
    target.tv_end = null;
    target.v_status = null;
    target.tv_status = null;
    target.tv_types = null;
    target.tv_statuss = null;
    target.tv_sources = null;

    // Removing each listener keeps the views from calling back into the activity after unbinding.
    view2131231743.setOnClickListener(null);
    view2131231743 = null;
    view2131231575.setOnClickListener(null);
    view2131231575 = null;
    view2131231745.setOnClickListener(null);
    view2131231745 = null;
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
  }
}
