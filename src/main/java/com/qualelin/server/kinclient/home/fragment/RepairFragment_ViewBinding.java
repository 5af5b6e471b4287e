/*
 * Wires RepairFragment's form views from an inflated layout into its fields. It sends taps on the
 * action-bar menu, the submit button, four picker rows and three photo slots to the fragment's
 * methods. Each photo slot also has a long-press handler, and the three photo views are looked up
 * again into the ivPhotos array in slot order. The binding keeps its own reference to every view
 * that got a listener: four of them have no field on the target, and unbind needs them all to
 * detach listeners after the target's fields are cleared. A second call to unbind throws.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class RepairFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already released.
   */
  private RepairFragment target;

  private View tvActionMenuView;

  private View btnSubmitView;

  /**
   * repairTypeView through repairAddrView are bound to methods only, so these references are the
   * only handles unbind has for them.
   */
  private View repairTypeView;

  private View serviceTimeView;

  private View changeProjectView;

  private View repairAddrView;

  private View pic1View;

  private View pic2View;

  private View pic3View;

  @UiThread
  public RepairFragment_ViewBinding(final RepairFragment target, View source) {
    this.target = target;

    View view;
    target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'repairList'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    tvActionMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairList();
      }
    });
    // Bound as plain View because no widget type is requested; the matching EditTexts come from
    // their own ids.
    target.v_repair_man = Utils.findRequiredView(source, R.id.id_repair_man, "field 'v_repair_man'");
    target.etRepairMan = Utils.findRequiredViewAsType(source, R.id.et_repair_man, "field 'etRepairMan'", EditText.class);
    target.v_repair_phone = Utils.findRequiredView(source, R.id.id_repair_phone, "field 'v_repair_phone'");
    target.etRepairPhone = Utils.findRequiredViewAsType(source, R.id.et_repair_phone, "field 'etRepairPhone'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_repair_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvTime'", TextView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tv_desc_count = Utils.findRequiredViewAsType(source, R.id.tv_desc_count, "field 'tv_desc_count'", TextView.class);
    target.cbValet = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbValet'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // Method-only binding: the view is not cast or stored on target, only kept here so unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.id_type, "method 'repairType'");
    repairTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairType();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_time, "method 'serviceTime'");
    serviceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_project, "method 'changeProject'");
    changeProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProject();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_addr, "method 'repairAddr'");
    repairAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairAddr();
      }
    });
    // The clicked view is passed to repairPhotos and delPhotos, so one pair of methods serves all
    // three slots and must tell them apart by that argument.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos' and method 'delPhotos'");
    pic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    // A plain listener, not debounced. Its result is delPhotos's return value, and returning true
    // consumes the long press so no click follows it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'repairPhotos' and method 'delPhotos'");
    pic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic3, "method 'repairPhotos' and method 'delPhotos'");
    pic3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    // Looks up iv_pic1 to iv_pic3 again, so ivPhotos holds the same views that got listeners
    // above, at indexes 0, 1, 2. Each lookup throws on a missing id, so the null filter drops
    // nothing and the array always has length three.
    target.ivPhotos = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairFragment target = this.target;
    // This guard runs before any field is touched, so a repeated unbind throws here and does not
    // fail on the already-null held views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionBack = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.v_repair_man = null;
    target.etRepairMan = null;
    target.v_repair_phone = null;
    target.etRepairPhone = null;
    target.tvType = null;
    target.tvTime = null;
    target.tv_project = null;
    target.tvAddr = null;
    target.etDesc = null;
    target.tv_desc_count = null;
    target.cbValet = null;
    target.btn_submit = null;
    target.ivPhotos = null;

    tvActionMenuView.setOnClickListener(null);
    tvActionMenuView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    repairTypeView.setOnClickListener(null);
    repairTypeView = null;
    serviceTimeView.setOnClickListener(null);
    serviceTimeView = null;
    changeProjectView.setOnClickListener(null);
    changeProjectView = null;
    repairAddrView.setOnClickListener(null);
    repairAddrView = null;
    // Each photo slot carries two listeners, so both are cleared; the anonymous listeners capture
    // target and would otherwise keep the fragment reachable from the views.
    pic1View.setOnClickListener(null);
    pic1View.setOnLongClickListener(null);
    pic1View = null;
    pic2View.setOnClickListener(null);
    pic2View.setOnLongClickListener(null);
    pic2View = null;
    pic3View.setOnClickListener(null);
    pic3View.setOnLongClickListener(null);
    pic3View = null;
  }
}
