/*
 * Binds an InterviewFragment to its layout. tv_house becomes the fragment's field, and id_house
 * and btn_submit get debounced click listeners that call chooseHouse and submit. unbind may run
 * once; it nulls tv_house and detaches both listeners.
 */
package com.qualelin.server.kinclient.crm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class InterviewFragment_ViewBinding implements Unbinder {
  private InterviewFragment target;

  private View idHouseView;

  private View btnSubmitView;

  @UiThread
  public InterviewFragment_ViewBinding(final InterviewFragment target, View source) {
    this.target = target;

    View view;
    target.tv_house = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tv_house'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_house, "method 'chooseHouse'");
    idHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHouse();
      }
    });
    // Here btn_submit only carries a click handler, so it is neither cast nor assigned to the
    // fragment; btnSubmitView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterviewFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_house = null;

    idHouseView.setOnClickListener(null);
    idHouseView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
