/*
 * Binds the views of an OwnerFamilyActivity screen to the activity's fields and routes clicks on
 * five views to its reload, back, foldBasic, foldDetail and callPhone methods. The constructor
 * finds every view by id under a source view and assigns it straight into the target's fields. It
 * also attaches click listeners that call back into the target. The binder keeps its own
 * references to the five clickable views so that unbind can detach their listeners later. Calling
 * unbind nulls every field it set on the target, and it may be called only once.
 */
package com.qualelin.server.kinclient.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class OwnerFamilyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value here is how unbind detects a
   * second call.
   */
  private OwnerFamilyActivity target;

  /**
   * Each of these clickable views is kept only so that unbind can remove its click listener and
   * drop the reference.
   */
  private View layoutLoadingStatus;

  private View imgActionBarBack;

  private View ivFoldBasic;

  private View ivFoldDetail;

  private View ivPhone;

  @UiThread
  public OwnerFamilyActivity_ViewBinding(OwnerFamilyActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerFamilyActivity_ViewBinding(final OwnerFamilyActivity target, View source) {
    // The target is stored before any lookup, so unbind can later reach the same activity whose
    // fields are filled here.
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has the wrong type, so a layout without tv_action_bar_title stops binding here.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The loading-status view serves both as a field and as a click target, so it is looked up
    // once and reused for the cast and the listener.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    // Kept for unbind, because the target's mLoadStateView field is nulled there separately from
    // this listener reference.
    layoutLoadingStatus = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a rapid
    // double tap calls reload only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    // Plain container views are bound as View with no cast; only the text fields are checked as
    // TextView.
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.v_basic = Utils.findRequiredView(source, R.id.id_basic, "field 'v_basic'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_plate_number = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tv_plate_number'", TextView.class);
    target.tv_parking_number = Utils.findRequiredViewAsType(source, R.id.tv_parking_number, "field 'tv_parking_number'", TextView.class);
    target.v_detail = Utils.findRequiredView(source, R.id.id_detail, "field 'v_detail'");
    target.tv_nation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tv_nation'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.tv_origo = Utils.findRequiredViewAsType(source, R.id.tv_origo, "field 'tv_origo'", TextView.class);
    target.tv_dwelling_state = Utils.findRequiredViewAsType(source, R.id.tv_dwelling_state, "field 'tv_dwelling_state'", TextView.class);
    target.tv_customer_type = Utils.findRequiredViewAsType(source, R.id.tv_customer_type, "field 'tv_customer_type'", TextView.class);
    target.tv_register_province = Utils.findRequiredViewAsType(source, R.id.tv_register_province, "field 'tv_register_province'", TextView.class);
    target.tv_register_city = Utils.findRequiredViewAsType(source, R.id.tv_register_city, "field 'tv_register_city'", TextView.class);
    target.tv_register_county = Utils.findRequiredViewAsType(source, R.id.tv_register_county, "field 'tv_register_county'", TextView.class);
    target.tv_marital_status = Utils.findRequiredViewAsType(source, R.id.tv_marital_status, "field 'tv_marital_status'", TextView.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.tv_industry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tv_industry'", TextView.class);
    target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
    target.tv_religion = Utils.findRequiredViewAsType(source, R.id.tv_religion, "field 'tv_religion'", TextView.class);
    target.tv_character = Utils.findRequiredViewAsType(source, R.id.tv_character, "field 'tv_character'", TextView.class);
    target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    target.tv_hobby = Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'tv_hobby'", TextView.class);
    target.tv_client_type = Utils.findRequiredViewAsType(source, R.id.tv_client_type, "field 'tv_client_type'", TextView.class);
    // The back button is bound only for its click and is not stored on the target, so its only
    // reference is imgActionBarBack.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    imgActionBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The two fold toggles call separate methods, one for the basic section and one for the detail
    // section, bound to v_basic and v_detail above.
    view = Utils.findRequiredView(source, R.id.iv_fold_basic, "method 'foldBasic'");
    ivFoldBasic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.foldBasic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fold_detail, "method 'foldDetail'");
    ivFoldDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.foldDetail();
      }
    });
    // A tap on the phone icon calls callPhone on the target.
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'callPhone'");
    ivPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerFamilyActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so an exception partway through still
    // leaves this binder marked as unbound.
    this.target = null;

    // Each field set in the constructor is nulled here so the activity holds no view references
    // after unbinding.
    target.tvActionTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.v_basic = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_sex = null;
    target.tv_type = null;
    target.tv_birthday = null;
    target.tv_plate_number = null;
    target.tv_parking_number = null;
    target.v_detail = null;
    target.tv_nation = null;
    target.tv_country = null;
    target.tv_origo = null;
    target.tv_dwelling_state = null;
    target.tv_customer_type = null;
    target.tv_register_province = null;
    target.tv_register_city = null;
    target.tv_register_county = null;
    target.tv_marital_status = null;
    target.tv_education = null;
    target.tv_industry = null;
    target.tv_job = null;
    target.tv_religion = null;
    target.tv_character = null;
    target.tv_focus = null;
    target.tv_hobby = null;
    target.tv_client_type = null;

    // Each listener is removed before its reference is dropped, so a stored view can no longer
    // call into the activity.
    layoutLoadingStatus.setOnClickListener(null);
    layoutLoadingStatus = null;
    imgActionBarBack.setOnClickListener(null);
    imgActionBarBack = null;
    ivFoldBasic.setOnClickListener(null);
    ivFoldBasic = null;
    ivFoldDetail.setOnClickListener(null);
    ivFoldDetail = null;
    ivPhone.setOnClickListener(null);
    ivPhone = null;
  }
}
