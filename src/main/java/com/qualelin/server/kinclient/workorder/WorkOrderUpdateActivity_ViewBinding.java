/*
 * Wires the views of WorkOrderUpdateActivity's layout into its fields and routes taps to its
 * methods. The taps covered are the back arrow, the repair-type row, the submit button, and three
 * photo slots that respond to both click and long press. The two-argument constructor does every
 * lookup against a given root view, and the one-argument form uses the activity window's decor
 * view as that root. Each view that gets a listener is also kept in a field so unbind can detach
 * it, and unbind may run only once per instance.
 */
package com.qualelin.server.kinclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class WorkOrderUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private WorkOrderUpdateActivity target;

  /**
   * This field and the next five hold the views that received listeners so unbind can remove them;
   * the anonymous listeners capture target, so leaving them attached would keep the activity
   * reachable from those views.
   */
  private View view2131231143;

  private View view2131231134;

  private View view2131231215;

  private View view2131231226;

  private View view2131231228;

  private View view2131230830;

  @UiThread
  public WorkOrderUpdateActivity_ViewBinding(WorkOrderUpdateActivity target) {
    // The activity's layout must already be set, because every lookup below is required and fails
    // when its id is absent from the view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderUpdateActivity_ViewBinding(final WorkOrderUpdateActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field or method in the exception thrown when the id is
    // missing or the view has the wrong type.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.etRepairMan = Utils.findRequiredViewAsType(source, R.id.et_repair_man, "field 'etRepairMan'", EditText.class);
    target.etRepairPhone = Utils.findRequiredViewAsType(source, R.id.et_repair_phone, "field 'etRepairPhone'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_repair_type, "field 'tvType'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131231143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_type, "method 'repairType'");
    view2131231134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairType();
      }
    });
    // This view is looked up again below as ivPhotos[0]; the handler passes the tapped view so
    // repairPhotos can tell the three slots apart.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos' and method 'delPhotos'");
    view2131231215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    // The boolean from delPhotos is returned to Android as whether the long press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'repairPhotos' and method 'delPhotos'");
    view2131231226 = view;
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
    view2131231228 = view;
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
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // Argument order fixes the indexes, with iv_pic1 at 0 and iv_pic3 at 2; since each lookup is
    // required and throws rather than returning null, the array keeps all three entries.
    target.ivPhotos = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    WorkOrderUpdateActivity target = this.target;
    // Checking and clearing target first makes a repeated call fail at once instead of touching
    // views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.etRepairMan = null;
    target.etRepairPhone = null;
    target.tvType = null;
    target.tvAddr = null;
    target.etDesc = null;
    target.ivPhotos = null;

    view2131231143.setOnClickListener(null);
    view2131231143 = null;
    view2131231134.setOnClickListener(null);
    view2131231134 = null;
    // The three photo slots also carry a long-click listener, so both listeners are removed.
    view2131231215.setOnClickListener(null);
    view2131231215.setOnLongClickListener(null);
    view2131231215 = null;
    view2131231226.setOnClickListener(null);
    view2131231226.setOnLongClickListener(null);
    view2131231226 = null;
    view2131231228.setOnClickListener(null);
    view2131231228.setOnLongClickListener(null);
    view2131231228 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
  }
}
