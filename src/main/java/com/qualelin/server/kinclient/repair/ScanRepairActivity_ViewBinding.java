/*
 * Connects ScanRepairActivity's form to its layout: the action bar, label and value texts for the
 * scanned code, name and address, the type and time rows, the description field with its counter,
 * three photo slots and the submit button. Each photo slot sends a click to repairPhotos and a
 * long press to delPhotos, both with the view itself. The three slots are also gathered into the
 * ivPhotos array. Views with listeners are kept in fields so unbind can remove those listeners,
 * the photos' long-press listeners included, before it drops every reference; unbind throws if
 * called again.
 */
package com.qualelin.server.kinclient.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class ScanRepairActivity_ViewBinding implements Unbinder {
  private ScanRepairActivity target;

  private View view_iv_action_left;

  private View view_layout_loading_status;

  private View view_rl_repair_type;

  private View view_rl_service_time;

  private View view_iv_pic1;

  private View view_iv_pic2;

  private View view_iv_pic3;

  private View view_btn_submit;

  @UiThread
  public ScanRepairActivity_ViewBinding(ScanRepairActivity target) {
    // Uses the window's decor view as the root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanRepairActivity_ViewBinding(final ScanRepairActivity target, View source) {
    this.target = target;

    View view;
    // vActionBar and mUiContainer are bound as plain View, without a type check.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvTitle'", TextView.class);
    target.tv_code_tag = Utils.findRequiredViewAsType(source, R.id.tv_code_tag, "field 'tv_code_tag'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_name_tag = Utils.findRequiredViewAsType(source, R.id.tv_name_tag, "field 'tv_name_tag'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_addr_tag = Utils.findRequiredViewAsType(source, R.id.tv_addr_tag, "field 'tv_addr_tag'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_repair_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvTime'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tv_desc_count = Utils.findRequiredViewAsType(source, R.id.tv_desc_count, "field 'tv_desc_count'", TextView.class);
    // Back sits on the iv_action_left icon here, not on img_action_bar_back as in the list and
    // evaluate screens.
    view = Utils.findRequiredView(source, R.id.iv_action_left, "method 'back'");
    view_iv_action_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    // The load state view is looked up once, cast to LoadStateView for the field and then given
    // the reload listener; a view of another type makes castView fail with an error naming
    // mLoadStateView.
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view_layout_loading_status = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    // The type and service-time rows are bound only for their clicks, which go to repairType() and
    // serviceTime(); their value texts are the separate tvType and tvTime fields.
    view = Utils.findRequiredView(source, R.id.rl_repair_type, "method 'repairType'");
    view_rl_repair_type = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairType();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service_time, "method 'serviceTime'");
    view_rl_service_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos'");
    view_iv_pic1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler can tell the three photo slots apart.
        target.repairPhotos(p0);
      }
    });
    // delPhotos' boolean goes back to Android. true consumes the long press, so releasing the
    // finger does not also call repairPhotos; false lets that click follow.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'repairPhotos'");
    view_iv_pic2 = view;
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
    view = Utils.findRequiredView(source, R.id.iv_pic3, "method 'repairPhotos'");
    view_iv_pic3 = view;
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
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    // The submit button is both a Button field and a click target; castView fails if the view is
    // not a Button.
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view_btn_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The array holds pic1, pic2 and pic3 at indices 0 to 2, the same views that got the listeners
    // above. findRequiredViewAsType throws rather than return null, so the null filter drops
    // nothing here.
    target.ivPhotos = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanRepairActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvTitle = null;
    target.tv_code_tag = null;
    target.tv_code = null;
    target.tv_name_tag = null;
    target.tv_name = null;
    target.tv_addr_tag = null;
    target.tv_addr = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tvType = null;
    target.tvTime = null;
    target.etDesc = null;
    target.tv_desc_count = null;
    target.btn_submit = null;
    target.ivPhotos = null;

    view_iv_action_left.setOnClickListener(null);
    view_iv_action_left = null;
    view_layout_loading_status.setOnClickListener(null);
    view_layout_loading_status = null;
    view_rl_repair_type.setOnClickListener(null);
    view_rl_repair_type = null;
    view_rl_service_time.setOnClickListener(null);
    view_rl_service_time = null;
    // Each photo slot carries two listeners, so both are removed.
    view_iv_pic1.setOnClickListener(null);
    view_iv_pic1.setOnLongClickListener(null);
    view_iv_pic1 = null;
    view_iv_pic2.setOnClickListener(null);
    view_iv_pic2.setOnLongClickListener(null);
    view_iv_pic2 = null;
    view_iv_pic3.setOnClickListener(null);
    view_iv_pic3.setOnLongClickListener(null);
    view_iv_pic3 = null;
    view_btn_submit.setOnClickListener(null);
    view_btn_submit = null;
  }
}
