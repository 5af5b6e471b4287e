/*
 * Connects WorkOrderCompleteActivity to its layout. The constructor looks up each required view
 * under a root view, stores the widgets in the activity's fields, and attaches click and
 * long-click listeners that forward to the activity's handlers. Each of the six photo slots is
 * looked up twice: once to wire repairPhotos on click and delPhotos on long click, and again to
 * fill the ivPhotos array in slot order. Views that carry listeners are kept in private fields so
 * unbind can detach those listeners and drop every reference. unbind may run only once per
 * binding.
 */
package com.qualelin.server.kinclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class WorkOrderCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a null value marks this binding as already released and makes a
   * second unbind throw.
   */
  private WorkOrderCompleteActivity target;

  /**
   * Each view field below holds a view that received a listener, so unbind can remove that
   * listener; widgets that are only stored on the activity need no such field.
   */
  private View view2131231143;

  private View view2131231215;

  private View view2131231226;

  private View view2131231228;

  private View view2131231229;

  private View view2131231230;

  private View view2131231231;

  private View view2131231134;

  private View view2131231009;

  private View view2131230830;

  @UiThread
  public WorkOrderCompleteActivity_ViewBinding(WorkOrderCompleteActivity target) {
    // Uses the window's decor view as the search root, so every id is looked for in the whole
    // window, and the activity's content view must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderCompleteActivity_ViewBinding(final WorkOrderCompleteActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call raises an error quoting its description string when the id is missing
    // or the view has the wrong type, so a layout that drops one of these ids fails here rather
    // than later with a null field.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tv_desc_count = Utils.findRequiredViewAsType(source, R.id.tv_desc_count, "field 'tv_desc_count'", TextView.class);
    // Plain View lookups store the container without a cast, so any widget type under these ids is
    // accepted.
    target.v_standard_hours = Utils.findRequiredView(source, R.id.id_standard_hours, "field 'v_standard_hours'");
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_cooperate = Utils.findRequiredViewAsType(source, R.id.tv_cooperate, "field 'tv_cooperate'", TextView.class);
    target.cb_material = Utils.findRequiredViewAsType(source, R.id.cb_material, "field 'cb_material'", CheckBox.class);
    target.v_material = Utils.findRequiredView(source, R.id.id_material, "field 'v_material'");
    target.et_material = Utils.findRequiredViewAsType(source, R.id.et_material, "field 'et_material'", EditText.class);
    target.tv_material_count = Utils.findRequiredViewAsType(source, R.id.tv_material_count, "field 'tv_material_count'", TextView.class);
    // Debouncing listeners drop a click that arrives while an earlier accepted click is still
    // waiting to be released on the main thread, so a double tap on back runs the handler once.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    view2131231143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The description names both handlers because this view gets a click and a long-click
    // listener; the touched view is passed on so the activity can tell which of the six slots was
    // used.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos' and method 'delPhotos'");
    view2131231215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    // The long-click result is whatever delPhotos returns: true consumes the press so no ordinary
    // click follows, and false lets the click handler run as well.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    // Same wiring as the first slot; slots two to six differ only in the id and in the field that
    // keeps the view for unbind.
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
    view = Utils.findRequiredView(source, R.id.iv_pic4, "method 'repairPhotos' and method 'delPhotos'");
    view2131231229 = view;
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
    view = Utils.findRequiredView(source, R.id.iv_pic5, "method 'repairPhotos' and method 'delPhotos'");
    view2131231230 = view;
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
    view = Utils.findRequiredView(source, R.id.iv_pic6, "method 'repairPhotos' and method 'delPhotos'");
    view2131231231 = view;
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
    view = Utils.findRequiredView(source, R.id.id_type, "method 'chooseType'");
    view2131231134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseType();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_cooperate, "method 'chooseCooperate'");
    view2131231009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCooperate();
      }
    });
    // Submit uses the same debouncing listener, which keeps a rapid double tap from calling submit
    // twice in a row.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // Array order follows iv_pic1 to iv_pic6, so index 0 is the first slot. Each required lookup
    // throws instead of returning null, so the null filtering never shortens the array and it
    // always has six entries.
    target.ivPhotos = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic4, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic5, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic6, "field 'ivPhotos'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderCompleteActivity target = this.target;
    // A null target means unbind already ran; throwing here stops a second pass from calling
    // methods on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object stays
    // reachable; code that reads these fields after unbind gets null.
    target.tvActionTitle = null;
    target.etDesc = null;
    target.tv_desc_count = null;
    target.v_standard_hours = null;
    target.tv_type = null;
    target.tv_cooperate = null;
    target.cb_material = null;
    target.v_material = null;
    target.et_material = null;
    target.tv_material_count = null;
    target.ivPhotos = null;

    // Listeners are removed because each anonymous listener captured the activity. The photo slots
    // also need their long-click listener cleared, not only the click one.
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
    view2131231215.setOnClickListener(null);
    view2131231215.setOnLongClickListener(null);
    view2131231215 = null;
    view2131231226.setOnClickListener(null);
    view2131231226.setOnLongClickListener(null);
    view2131231226 = null;
    view2131231228.setOnClickListener(null);
    view2131231228.setOnLongClickListener(null);
    view2131231228 = null;
    view2131231229.setOnClickListener(null);
    view2131231229.setOnLongClickListener(null);
    view2131231229 = null;
    view2131231230.setOnClickListener(null);
    view2131231230.setOnLongClickListener(null);
    view2131231230 = null;
    view2131231231.setOnClickListener(null);
    view2131231231.setOnLongClickListener(null);
    view2131231231 = null;
    view2131231134.setOnClickListener(null);
    view2131231134 = null;
    view2131231009.setOnClickListener(null);
    view2131231009 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
  }
}
