/*
 * Wires a RectifyDetailActivity to its layout. The constructor looks up each required view in the
 * source hierarchy, casts it where a specific type is needed and stores it in the activity's
 * fields. It also attaches debounced click listeners that forward to the activity's inspectList,
 * reload, submit and back methods. The four clicked views are kept in this object's own fields so
 * that unbind can detach their listeners later. unbind nulls every bound field on the activity,
 * clears those listeners and drops the target, and a second call throws IllegalStateException.
 */
package com.qualelin.server.kinclient.rectify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class RectifyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private RectifyDetailActivity target;
  /**
   * Views that carry click listeners, held here so unbind can remove the listeners. These four are
   * the only views whose listeners unbind clears.
   */
  private View tvActionMenuView;
  private View loadStateView;
  private View btnSubmitView;
  private View backView;

  @UiThread
  public RectifyDetailActivity_ViewBinding(RectifyDetailActivity target) {
    // Looks up views in the window's decor view, so the search covers the whole window, action bar
    // views included. The content view must already be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RectifyDetailActivity_ViewBinding(final RectifyDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source, and its message includes the
    // description string. A layout that drops one of these ids therefore fails at bind time rather
    // than later with a null field.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'inspectList'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    tvActionMenuView = view;
    // Butter Knife's debouncing listener ignores further clicks until its reset runs on a later
    // main-thread post, so a fast double tap reaches inspectList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inspectList();
      }
    });
    // The loading-status view doubles as a retry target: clicking it calls the activity's reload.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    target.tv_red_line = Utils.findRequiredViewAsType(source, R.id.tv_red_line, "field 'tv_red_line'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_responsible = Utils.findRequiredViewAsType(source, R.id.tv_responsible, "field 'tv_responsible'", TextView.class);
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.id_recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.vPic = Utils.findRequiredView(source, R.id.id_photo, "field 'vPic'");
    target.v_result = Utils.findRequiredView(source, R.id.id_result, "field 'v_result'");
    target.recyclerResult = Utils.findRequiredViewAsType(source, R.id.id_recycler_result, "field 'recyclerResult'", RecyclerView.class);
    target.v_result_pic = Utils.findRequiredView(source, R.id.id_result_photo, "field 'v_result_pic'");
    target.tv_executor = Utils.findRequiredViewAsType(source, R.id.tv_executor, "field 'tv_executor'", TextView.class);
    target.tv_execute_time = Utils.findRequiredViewAsType(source, R.id.tv_execute_time, "field 'tv_execute_time'", TextView.class);
    target.v_attachment = Utils.findRequiredView(source, R.id.id_attachment, "field 'v_attachment'");
    target.recyclerAttachment = Utils.findRequiredViewAsType(source, R.id.id_recycler_attachment, "field 'recyclerAttachment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.v_img = Utils.findRequiredView(source, R.id.id_img, "field 'v_img'");
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    // The back button only gets a listener and has no field, so backView is its only reference
    // here.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Each lookup throws if its id is missing, so arrayFilteringNull receives six views and the
    // array keeps layout order, pic1 through pic6.
    target.ivPics = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic4, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic5, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic6, "field 'ivPics'", ImageView.class));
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
    RectifyDetailActivity target = this.target;
    // Guards against unbinding twice; the second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later unbind call fails at the check above.
    this.target = null;

    // Drops the activity's references to the views so they are not reachable through the activity
    // after unbinding.
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tv_code = null;
    target.tv_name = null;
    target.tv_type = null;
    target.tv_time = null;
    target.tv_person = null;
    target.tv_project = null;
    target.tv_red_line = null;
    target.tv_status = null;
    target.tv_addr = null;
    target.tv_responsible = null;
    target.recyclerContent = null;
    target.vPic = null;
    target.v_result = null;
    target.recyclerResult = null;
    target.v_result_pic = null;
    target.tv_executor = null;
    target.tv_execute_time = null;
    target.v_attachment = null;
    target.recyclerAttachment = null;
    target.btn_submit = null;
    target.v_img = null;
    target.iv_img = null;
    target.ivPics = null;
    target.iv_result_pics = null;

    // The listeners capture the target. Removing them stops a view that is still alive elsewhere
    // from calling into the activity after unbind.
    tvActionMenuView.setOnClickListener(null);
    tvActionMenuView = null;
    loadStateView.setOnClickListener(null);
    loadStateView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
