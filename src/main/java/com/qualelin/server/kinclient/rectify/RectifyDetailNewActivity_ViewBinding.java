/*
 * Connects a RectifyDetailNewActivity to the views of its window and routes four of its clickable
 * views to activity methods, then undoes all of it in unbind. The constructor looks up each view
 * by id and assigns it to the activity's field, and wraps the four click handlers in debounced
 * listeners. It keeps its own reference to each clickable view so unbind can detach those
 * listeners after the activity's fields are nulled. Construction must happen after the activity's
 * layout is set, and unbind may be called only once.
 */
package com.qualelin.server.kinclient.rectify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class RectifyDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private RectifyDetailNewActivity target;

  /**
   * The four views that got click listeners, kept so unbind can remove the listeners without
   * looking them up again.
   */
  private View tvActionMenuView;
  private View loadStateLayoutView;
  private View submitView;
  private View backView;

  @UiThread
  public RectifyDetailNewActivity_ViewBinding(RectifyDetailNewActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up anywhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RectifyDetailNewActivity_ViewBinding(final RectifyDetailNewActivity target,
                                              View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from the layout, and the quoted text names
    // the field in that error.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'inspectList'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    tvActionMenuView = view;
    // The debounced listener calls inspectList on the activity captured in this constructor, not
    // through this.target, so it does not rely on that field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inspectList();
      }
    });
    // The load-state view is both stored as a field and made clickable, so a tap on it calls
    // reload.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_responsible = Utils.findRequiredViewAsType(source, R.id.tv_responsible, "field 'tv_responsible'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.vPic = Utils.findRequiredView(source, R.id.id_photo, "field 'vPic'");
    target.v_result = Utils.findRequiredView(source, R.id.id_result, "field 'v_result'");
    target.v_result_pic = Utils.findRequiredView(source, R.id.id_result_photo, "field 'v_result_pic'");
    target.tv_executor = Utils.findRequiredViewAsType(source, R.id.tv_executor, "field 'tv_executor'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The back icon only gets a click handler; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Six required lookups feed one array; a missing view throws first, so ivPics holds iv_pic1 to
    // iv_pic6 in that order.
    target.ivPics = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPics'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPics'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPics'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pic4, "field 'ivPics'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pic5, "field 'ivPics'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pic6, "field 'ivPics'", ImageView.class));
    // Same pattern for the six result images, giving iv_result_pics in order iv_result_pic1 to
    // iv_result_pic6.
    target.iv_result_pics = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_result_pic1, "field 'iv_result_pics'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_result_pic2, "field 'iv_result_pics'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_result_pic3, "field 'iv_result_pics'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_result_pic4, "field 'iv_result_pics'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_result_pic5, "field 'iv_result_pics'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_result_pic6, "field 'iv_result_pics'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RectifyDetailNewActivity target = this.target;
    // Calling unbind a second time finds target already null and throws instead of clearing views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the activity no longer refers to its views.
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_code = null;
    target.tv_level = null;
    target.tv_type = null;
    target.tv_person = null;
    target.tv_project = null;
    target.tv_status = null;
    target.tv_addr = null;
    target.tv_responsible = null;
    target.tv_content = null;
    target.vPic = null;
    target.v_result = null;
    target.v_result_pic = null;
    target.tv_executor = null;
    target.tv_result = null;
    target.btn_submit = null;
    target.ivPics = null;
    target.iv_result_pics = null;

    // Detaches each listener, whose closure refers to the activity, then drops the view reference.
    tvActionMenuView.setOnClickListener(null);
    tvActionMenuView = null;
    loadStateLayoutView.setOnClickListener(null);
    loadStateLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
