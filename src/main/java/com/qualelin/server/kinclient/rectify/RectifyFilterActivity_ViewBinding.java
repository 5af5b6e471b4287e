/*
 * Connects a RectifyFilterActivity to its views: it fills six view fields and sends clicks on
 * seven views to the matching activity methods through debounced listeners. unbind nulls those
 * fields, detaches each listener and drops the stored views, so it may run only once.
 */
package com.qualelin.server.kinclient.rectify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class RectifyFilterActivity_ViewBinding implements Unbinder {
  private RectifyFilterActivity target;

  /**
   * The seven clickable views, kept so unbind can remove their listeners.
   */
  private View redLineView;
  private View statusView;
  private View addrView;
  private View responsibleView;
  private View resetView;
  private View submitView;
  private View backView;

  @UiThread
  public RectifyFilterActivity_ViewBinding(RectifyFilterActivity target) {
    // Searches the whole window by passing the decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RectifyFilterActivity_ViewBinding(final RectifyFilterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing from the layout.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_red_line = Utils.findRequiredViewAsType(source, R.id.tv_red_line, "field 'tv_red_line'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_responsible = Utils.findRequiredViewAsType(source, R.id.tv_responsible, "field 'tv_responsible'", TextView.class);
    // Views used only for clicks are not assigned to activity fields; their description names the
    // method instead.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_red_line, "method 'redLine'");
    redLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_status, "method 'status'");
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.status();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_addr, "method 'addr'");
    addrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addr();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_responsible, "method 'responsible'");
    responsibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responsible();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'reset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RectifyFilterActivity target = this.target;
    // A second unbind call sees null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tv_red_line = null;
    target.tv_status = null;
    target.tv_addr = null;
    target.tv_responsible = null;

    // Listeners are removed in the order they were set, each followed by dropping the view
    // reference.
    backView.setOnClickListener(null);
    backView = null;
    redLineView.setOnClickListener(null);
    redLineView = null;
    statusView.setOnClickListener(null);
    statusView = null;
    addrView.setOnClickListener(null);
    addrView = null;
    responsibleView.setOnClickListener(null);
    responsibleView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
