/*
 * Wires InspectNewActivity's form widgets to its fields and handler methods. The constructor finds
 * each required view by id under a root view, stores typed references on the activity, and
 * attaches click or long-click listeners that forward to activity methods. Views that only carry
 * listeners are also kept in this object's own fields so that unbind() can detach those listeners
 * later. The constructor must run after the activity's layout exists. unbind() may be called only
 * once per instance, and afterwards the activity's bound fields are null.
 */
package com.qualelin.server.kinclient.rectify;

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

public class InspectNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. It is set once in the constructor and nulled by
   * unbind(), which uses that null to detect a second unbind call.
   */
  private InspectNewActivity target;

  /**
   * These views are kept only so unbind() can remove their listeners. Each is the same object the
   * constructor's lookup returned.
   */
  private View cbStandardYesView;

  private View cbStandardNoView;

  private View idRootView;

  private View idItemView;

  private View idResponsibleView;

  private View ivPic1View;

  private View ivPic2View;

  private View ivPic3View;

  private View ivPic4View;

  private View ivPic5View;

  private View ivPic6View;

  private View tvCancelView;

  private View tvSubmitView;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's content layout
   * is reachable. Calling this before the layout is set makes the required lookups throw.
   */
  @UiThread
  public InspectNewActivity_ViewBinding(InspectNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds using source as the root for every id lookup. target is final because the anonymous
   * listeners below capture it and call its handler methods.
   */
  @UiThread
  public InspectNewActivity_ViewBinding(final InspectNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or if the view is not of the
    // given class. The quoted string names the field in that error message.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_responsible = Utils.findRequiredViewAsType(source, R.id.tv_responsible, "field 'tv_responsible'", TextView.class);
    // One lookup serves both the field and the click handler: the view is found once, cast to
    // CheckBox for the field, then given the listener. This guarantees both refer to the same
    // widget.
    view = Utils.findRequiredView(source, R.id.cb_standard_yes, "field 'cb_standard_yes' and method 'standardYes'");
    target.cb_standard_yes = Utils.castView(view, R.id.cb_standard_yes, "field 'cb_standard_yes'", CheckBox.class);
    cbStandardYesView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable
    // step it posts. A quick double tap therefore calls standardYes() once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.standardYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_standard_no, "field 'cb_standard_no' and method 'standardNo'");
    target.cb_standard_no = Utils.castView(view, R.id.cb_standard_no, "field 'cb_standard_no'", CheckBox.class);
    cbStandardNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.standardNo();
      }
    });
    // id_root, id_item and id_responsible have no field on the activity. Their reference is kept
    // here only so that unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.id_root, "method 'exit'");
    idRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_item, "method 'ignore'");
    idItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ignore();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_responsible, "method 'responsible'");
    idResponsibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responsible();
      }
    });
    // Each of the six photo slots gets both a click handler and a long-click handler, and both
    // receive the tapped view. repairPhotos and delPhotos can therefore tell the slots apart from
    // the View argument alone.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos' and method 'delPhotos'");
    ivPic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    // The boolean from delPhotos goes back to Android. If it is true, the long press counts as
    // handled and the ordinary click for that touch is not delivered; if it is false, the click
    // still fires.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.delPhotos(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'repairPhotos' and method 'delPhotos'");
    ivPic2View = view;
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
    ivPic3View = view;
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
    ivPic4View = view;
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
    ivPic5View = view;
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
    ivPic6View = view;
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
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // Builds ivPhotos from the same six views that received photo listeners above, ordered iv_pic1
    // to iv_pic6, so index 0 is iv_pic1. Each required lookup throws rather than returning null,
    // so nothing is filtered out and the array has six entries.
    target.ivPhotos = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic4, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic5, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic6, "field 'ivPhotos'", ImageView.class));
  }

  /**
   * Releases the activity's view references and removes the listeners set in the constructor.
   * After this, the views no longer hold listeners that reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    InspectNewActivity target = this.target;
    // A second call finds target null and throws here instead of clearing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields the constructor assigned on the activity are cleared here. Views bound
    // solely for listeners have no activity field.
    target.et_content = null;
    target.tv_responsible = null;
    target.cb_standard_yes = null;
    target.cb_standard_no = null;
    target.ivPhotos = null;

    cbStandardYesView.setOnClickListener(null);
    cbStandardYesView = null;
    cbStandardNoView.setOnClickListener(null);
    cbStandardNoView = null;
    idRootView.setOnClickListener(null);
    idRootView = null;
    idItemView.setOnClickListener(null);
    idItemView = null;
    idResponsibleView.setOnClickListener(null);
    idResponsibleView = null;
    // Each photo slot carries two listeners, so both the click and the long-click listener must be
    // removed.
    ivPic1View.setOnClickListener(null);
    ivPic1View.setOnLongClickListener(null);
    ivPic1View = null;
    ivPic2View.setOnClickListener(null);
    ivPic2View.setOnLongClickListener(null);
    ivPic2View = null;
    ivPic3View.setOnClickListener(null);
    ivPic3View.setOnLongClickListener(null);
    ivPic3View = null;
    ivPic4View.setOnClickListener(null);
    ivPic4View.setOnLongClickListener(null);
    ivPic4View = null;
    ivPic5View.setOnClickListener(null);
    ivPic5View.setOnLongClickListener(null);
    ivPic5View = null;
    ivPic6View.setOnClickListener(null);
    ivPic6View.setOnLongClickListener(null);
    ivPic6View = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
