/*
 * Binds a ConsultFragment to its inflated layout. The constructor finds six views by id, assigns
 * them to the fragment's fields, and attaches debounced click listeners that call submit on
 * btn_submit and chooseProject on id_project. unbind may run once; it nulls those fields and
 * detaches both listeners.
 */
package com.qualelin.server.kinclient.crm.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class ConsultFragment_ViewBinding implements Unbinder {
  private ConsultFragment target;

  private View idProjectView;

  private View btnSubmitView;

  /**
   * Must run on the UI thread. A required lookup fails for any missing id, so the layout must hold
   * all seven ids used here.
   */
  @UiThread
  public ConsultFragment_ViewBinding(final ConsultFragment target, View source) {
    this.target = target;

    View view;
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    target.et_result = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'et_result'", EditText.class);
    // btn_submit is looked up once, cast to Button for the field, and kept in btnSubmitView so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_project, "method 'chooseProject'");
    idProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseProject();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultFragment target = this.target;
    // A second call throws. The listeners are cleared because they capture the fragment and would
    // otherwise keep it reachable from the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_desc = null;
    target.et_result = null;
    target.btn_submit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    idProjectView.setOnClickListener(null);
    idProjectView = null;
  }
}
