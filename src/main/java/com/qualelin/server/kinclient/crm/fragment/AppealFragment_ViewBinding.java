/*
 * Wires an AppealFragment to its inflated layout. The constructor looks up each required view in
 * source, assigns six of them to the fragment's fields and casts btn_submit to Button. It then
 * attaches debounced click listeners that forward to the fragment's submit, chooseHouse, level_1
 * and level_2 methods. The four clickable views are kept in private fields so unbind can detach
 * their listeners. unbind may run only once, and afterwards the fragment's view fields are null.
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

public class AppealFragment_ViewBinding implements Unbinder {
  private AppealFragment target;

  private View btnSubmitView;

  private View idHouseView;

  private View idLevel1View;

  private View idLevel2View;

  /**
   * Must run on the UI thread. A required lookup fails when its id is missing from source, so the
   * layout must contain all ten ids used below.
   */
  @UiThread
  public AppealFragment_ViewBinding(final AppealFragment target, View source) {
    this.target = target;

    View view;
    target.tv_house = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tv_house'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_level_1 = Utils.findRequiredViewAsType(source, R.id.tv_level_1, "field 'tv_level_1'", TextView.class);
    target.tv_level_2 = Utils.findRequiredViewAsType(source, R.id.tv_level_2, "field 'tv_level_2'", TextView.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    // btn_submit is both a field and a click target, so it is looked up once as a plain View, cast
    // for the field, and kept in btnSubmitView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // id_house, id_level_1 and id_level_2 only carry click handlers and are never assigned to the
    // fragment, so these private fields are the only references unbind has to them.
    view = Utils.findRequiredView(source, R.id.id_house, "method 'chooseHouse'");
    idHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHouse();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_level_1, "method 'level_1'");
    idLevel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.level_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_level_2, "method 'level_2'");
    idLevel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.level_2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealFragment target = this.target;
    // A second call throws, because the first call set target to null before clearing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_house = null;
    target.et_name = null;
    target.et_phone = null;
    target.tv_level_1 = null;
    target.tv_level_2 = null;
    target.et_desc = null;
    target.btn_submit = null;

    // Removing each listener drops the anonymous class's captured reference to the fragment, so
    // the views stop holding it.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    idHouseView.setOnClickListener(null);
    idHouseView = null;
    idLevel1View.setOnClickListener(null);
    idLevel1View = null;
    idLevel2View.setOnClickListener(null);
    idLevel2View = null;
  }
}
