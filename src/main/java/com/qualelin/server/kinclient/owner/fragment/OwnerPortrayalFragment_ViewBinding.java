/*
 * Connects the fragment's annotated fields and click methods to the inflated layout. The
 * constructor looks up each required id in the source view, assigns the fragment fields and
 * attaches click listeners that forward to reload, foldBasic, foldFamily, foldDetail and
 * callPhone. Views that carry listeners are also kept in this object, so unbind can detach them
 * after nulling the fragment's fields. The fragment stores this object as its Unbinder and calls
 * unbind from onDestroyView, which may happen only once per binding.
 */
package com.qualelin.server.kinclient.owner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class OwnerPortrayalFragment_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, and unbind uses that null to detect a second call.
   */
  private OwnerPortrayalFragment target;

  /**
   * References kept only so unbind can clear their click listeners; the fragment never reads them.
   */
  private View viewLoadingStatus;
  private View viewFoldBasic;
  private View viewFoldFamily;
  private View viewFoldDetail;
  private View viewPhone;

  @UiThread
  public OwnerPortrayalFragment_ViewBinding(final OwnerPortrayalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // both the field and the method, because this one view feeds the state field and the reload
    // click.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    // castView fails if the view found is not a LoadStateView, rather than leaving a wrongly typed
    // field.
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    viewLoadingStatus = view;
    // A debouncing listener ignores a click that arrives too soon after another, which also limits
    // repeated reload taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    // Views without click handlers are looked up and assigned directly; the AsType variant also
    // checks the class, here TextView or RecyclerView.
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.v_basic = Utils.findRequiredView(source, R.id.id_basic, "field 'v_basic'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_plate_number = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tv_plate_number'", TextView.class);
    target.tv_parking_number = Utils.findRequiredViewAsType(source, R.id.tv_parking_number, "field 'tv_parking_number'", TextView.class);
    target.v_family = Utils.findRequiredView(source, R.id.id_family, "field 'v_family'");
    target.recyclerFamily = Utils.findRequiredViewAsType(source, R.id.id_recycler_family, "field 'recyclerFamily'", RecyclerView.class);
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
    // The three fold buttons and the phone button are looked up only for their clicks, so no
    // fragment field refers to them.
    view = Utils.findRequiredView(source, R.id.iv_fold_basic, "method 'foldBasic'");
    viewFoldBasic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.foldBasic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fold_family, "method 'foldFamily'");
    viewFoldFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.foldFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fold_detail, "method 'foldDetail'");
    viewFoldDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.foldDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'callPhone'");
    viewPhone = view;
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
    OwnerPortrayalFragment target = this.target;
    // A second unbind, or one after the target was cleared, fails at once instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a later unbind hits the check above. The local copy is
    // used for the field resets below.
    this.target = null;

    // Only the bound view fields are reset. The adapter, dialog, ids and loaded detail in the
    // fragment are left as they are.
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
    target.v_family = null;
    target.recyclerFamily = null;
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

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    viewLoadingStatus.setOnClickListener(null);
    viewLoadingStatus = null;
    viewFoldBasic.setOnClickListener(null);
    viewFoldBasic = null;
    viewFoldFamily.setOnClickListener(null);
    viewFoldFamily = null;
    viewFoldDetail.setOnClickListener(null);
    viewFoldDetail = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
  }
}
