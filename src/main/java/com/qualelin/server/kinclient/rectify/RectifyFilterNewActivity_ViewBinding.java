/*
 * Connects RectifyFilterNewActivity's annotated fields and click methods to views found under a
 * given root view. Each required id is looked up and cast to its expected type. Clickable views
 * get a DebouncingOnClickListener that forwards to the matching method on the target. Views with
 * click handlers are also kept in fields so unbind can detach their listeners. unbind clears the
 * target's fields and the listeners and can succeed only once; a later call throws
 * IllegalStateException.
 */
package com.qualelin.server.kinclient.rectify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class RectifyFilterNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets this to null, which also marks the binding as
   * cleared.
   */
  private RectifyFilterNewActivity target;

  private View startTimeView;
  private View endTimeView;
  private View addrView;
  private View typeView;
  private View responsibleView;
  private View exitView;
  private View resetView;
  private View submitView;

  @UiThread
  public RectifyFilterNewActivity_ViewBinding(RectifyFilterNewActivity target) {
    // With no root view given, the window's decor view is searched, so every id must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RectifyFilterNewActivity_ViewBinding(final RectifyFilterNewActivity target,
                                              View source) {
    this.target = target;

    View view;
    // This lookup throws instead of returning null when the id is missing or the view is not an
    // EditText. The quoted text names the field in that error.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // tv_start is both a field and a click source, so it is looked up once, cast for the field,
    // and kept in startTimeView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'startTime'");
    target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime();
      }
    });
    // The error text names the activity's method entTime exactly as it is spelled there.
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tv_end' and method 'entTime'");
    target.tv_end = Utils.castView(view, R.id.tv_end, "field 'tv_end'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addr, "field 'tv_addr' and method 'chooseAddr'");
    target.tv_addr = Utils.castView(view, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    addrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAddr();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'chooseType'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_responsible, "field 'tv_responsible' and method 'chooseResponsible'");
    target.tv_responsible = Utils.castView(view, R.id.tv_responsible, "field 'tv_responsible'", TextView.class);
    responsibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseResponsible();
      }
    });
    // id_exit, btn_reset and btn_submit have no field on the target. They are kept here only so
    // their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.id_exit, "method 'exit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'reset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The ids are listed in order, so tv_level_1 becomes index 0 and lines up with the first entry
    // of OPTION_LEVELS. Each lookup is required, so a missing id throws here rather than giving a
    // shorter array.
    target.tv_levels = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_level_1, "field 'tv_levels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_level_2, "field 'tv_levels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_level_3, "field 'tv_levels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_level_4, "field 'tv_levels'", TextView.class));
    target.tv_statuss = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_status_1, "field 'tv_statuss'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_status_2, "field 'tv_statuss'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_status_3, "field 'tv_statuss'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RectifyFilterNewActivity target = this.target;
    // Blocks a second unbind, which would otherwise fail when it reached the view fields already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_addr = null;
    target.tv_type = null;
    target.tv_responsible = null;
    target.tv_levels = null;
    target.tv_statuss = null;

    // Setting each listener to null means the views no longer hold references back to the target.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    addrView.setOnClickListener(null);
    addrView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    responsibleView.setOnClickListener(null);
    responsibleView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
