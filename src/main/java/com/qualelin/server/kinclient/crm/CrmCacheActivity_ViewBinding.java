/*
 * Binds CrmCacheActivity's action bar, title and three count TextViews from its layout, and routes
 * clicks on the back icon and the appeal, interview and consult rows to the activity's methods of
 * the same names. The clickable views are kept in fields only so that unbind can detach their
 * listeners. unbind also nulls the activity's bound fields and may run just once.
 */
package com.qualelin.server.kinclient.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class CrmCacheActivity_ViewBinding implements Unbinder {
  private CrmCacheActivity target;

  private View imgActionBarBack;

  private View rlAppeal;

  private View rlInterview;

  private View rlConsult;

  @UiThread
  public CrmCacheActivity_ViewBinding(CrmCacheActivity target) {
    // Without an explicit root the whole window's decor view is searched, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrmCacheActivity_ViewBinding(final CrmCacheActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing, naming the field or method from the quoted text, so
    // a layout that drops one of these ids fails at bind time.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_appeal_num = Utils.findRequiredViewAsType(source, R.id.tv_appeal_num, "field 'tv_appeal_num'", TextView.class);
    target.tv_interview_num = Utils.findRequiredViewAsType(source, R.id.tv_interview_num, "field 'tv_interview_num'", TextView.class);
    target.tv_consult_num = Utils.findRequiredViewAsType(source, R.id.tv_consult_num, "field 'tv_consult_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    imgActionBarBack = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not call the
    // target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_appeal, "method 'appeal'");
    rlAppeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appeal();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_interview, "method 'interview'");
    rlInterview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.interview();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_consult, "method 'consult'");
    rlConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consult();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmCacheActivity target = this.target;
    // A second call throws instead of passing silently, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tv_appeal_num = null;
    target.tv_interview_num = null;
    target.tv_consult_num = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // listener classes.
    imgActionBarBack.setOnClickListener(null);
    imgActionBarBack = null;
    rlAppeal.setOnClickListener(null);
    rlAppeal = null;
    rlInterview.setOnClickListener(null);
    rlInterview = null;
    rlConsult.setOnClickListener(null);
    rlConsult = null;
  }
}
