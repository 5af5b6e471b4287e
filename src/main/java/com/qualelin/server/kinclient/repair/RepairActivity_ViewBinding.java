/*
 * Connects a RepairActivity to its layout. The constructor looks up each required view under a
 * root view, stores it in the activity's fields, and attaches click and long-click listeners that
 * forward to the activity's handler methods. unbind later reverses all of this. Some clicked
 * views, such as the back button and the type, time, project and address rows, have no field on
 * the activity, so this class keeps its own reference to every clicked view for unbind to detach.
 * Construct once on the UI thread after the layout exists, then call unbind exactly once.
 */
package com.qualelin.server.kinclient.repair;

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

public class RepairActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private RepairActivity target;

  /**
   * Each of the following view fields holds one view that received a listener, so unbind can
   * remove it; they are not read anywhere else.
   */
  private View view2131231475;

  private View view2131231045;

  private View view2131231143;

  private View view2131231490;

  private View view2131231489;

  private View view2131231485;

  private View view2131231483;

  /**
   * This field and the next two hold the three photo views, the only ones that also carry a
   * long-click listener.
   */
  private View view2131231476;

  private View view2131231477;

  private View view2131231479;

  @UiThread
  public RepairActivity_ViewBinding(RepairActivity target) {
    // The window's decor view becomes the lookup root, so the activity must already have set its
    // content view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairActivity_ViewBinding(final RepairActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the exception message when no view with that id
    // exists in the source tree.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'repairList'");
    // castView checks that the same view found above is a TextView, so one lookup serves both the
    // field and the click binding.
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    view2131231475 = view;
    // The debouncing listener drops a click that arrives before the main thread has posted back
    // after the previous one, so a quick double tap calls repairList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairList();
      }
    });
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
    view2131231045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131231143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_type, "method 'repairType'");
    view2131231490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairType();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_time, "method 'serviceTime'");
    view2131231489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_project, "method 'changeProject'");
    view2131231485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProject();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_addr, "method 'repairAddr'");
    view2131231483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairAddr();
      }
    });
    // All three photo views share the same two handlers and pass the tapped view along, so the
    // activity has to tell the slot apart from that argument.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos' and method 'delPhotos'");
    view2131231476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    // Long clicks are not debounced, and the boolean from delPhotos decides whether the press is
    // consumed; a false return lets Android also fire the click on release.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'repairPhotos' and method 'delPhotos'");
    view2131231477 = view;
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
    view2131231479 = view;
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
    // The same three views are looked up again to build the array. Because required lookups never
    // yield null, the filtering keeps all three, in order: index 0 is iv_pic1 and index 2 is
    // iv_pic3.
    target.ivPhotos = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so even if a later step throws, a retry hits the guard above.
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.vActionBar = null;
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

    // Each listener is removed from its view before the reference is cleared; only the three photo
    // views also need their long-click listener removed.
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231045.setOnClickListener(null);
    view2131231045 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
    view2131231490.setOnClickListener(null);
    view2131231490 = null;
    view2131231489.setOnClickListener(null);
    view2131231489 = null;
    view2131231485.setOnClickListener(null);
    view2131231485 = null;
    view2131231483.setOnClickListener(null);
    view2131231483 = null;
    view2131231476.setOnClickListener(null);
    view2131231476.setOnLongClickListener(null);
    view2131231476 = null;
    view2131231477.setOnClickListener(null);
    view2131231477.setOnLongClickListener(null);
    view2131231477 = null;
    view2131231479.setOnClickListener(null);
    view2131231479.setOnLongClickListener(null);
    view2131231479 = null;
  }
}
