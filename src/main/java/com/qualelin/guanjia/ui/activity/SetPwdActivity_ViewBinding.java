/*
 * Connects SetPwdActivity to its layout. The constructor looks up the two password fields, the
 * next button and the title tip by id under a root view, and stores them in the activity's fields.
 * It also makes clicks on the button call toNext, and unbind undoes all of it.
 */
package com.qualelin.guanjia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.ClearEditText;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  private View view7f0b0037;

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    // With no root given, the activity window's decor view is searched, so the layout has to be in
    // place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if an id is missing or the view has another type, so a
    // layout change surfaces here.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'toNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // The button is kept in this field so unbind can detach its listener later.
    view7f0b0037 = view;
    // The debouncing listener drops a repeat click that arrives in the same burst, so a double tap
    // does not run toNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNext();
      }
    });
    target.tvTitleTip = Utils.findRequiredViewAsType(source, R.id.tv_title_tips, "field 'tvTitleTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etConfirmPwd = null;
    target.btnNext = null;
    target.tvTitleTip = null;

    view7f0b0037.setOnClickListener(null);
    view7f0b0037 = null;
  }
}
