/*
 * Connects ChooseOptionActivity to its layout. Four TextViews are stored into the activity's
 * fields, then four views get debouncing click listeners that call back, all, yes and no. unbind
 * clears the fields and the listeners once; a second call throws.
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

/**
 * Written like the generated bindings beside it (no annotation processor runs here): finds the
 * views of ChooseOptionActivity's layout named by its @BindView/@BindViews fields and sends the clicks
 * named by its @OnClick/@OnLongClick methods to them.
 */
public class ChooseOptionActivity_ViewBinding implements Unbinder {
  private ChooseOptionActivity target;

  private View imgActionBarBackView;

  private View tvOptionAllView;

  private View tvOptionYesView;

  private View tvOptionNoView;

  @UiThread
  public ChooseOptionActivity_ViewBinding(ChooseOptionActivity target) {
    // Looks up views under the window's decor view, which holds the content set in onCreate, so
    // binding before setContentView would throw on the first required view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseOptionActivity_ViewBinding(final ChooseOptionActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    target.tv_option_all = Utils.findRequiredViewAsType(source, R.id.tv_option_all, "field 'tv_option_all'", TextView.class);
    target.tv_option_yes = Utils.findRequiredViewAsType(source, R.id.tv_option_yes, "field 'tv_option_yes'", TextView.class);
    target.tv_option_no = Utils.findRequiredViewAsType(source, R.id.tv_option_no, "field 'tv_option_no'", TextView.class);
    // img_action_bar_back has no field in the activity, so only its click view is kept here; it is
    // needed later to remove the listener.
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    imgActionBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // tv_option_all is looked up again although it was just bound as a field; the second lookup
    // returns the same view and only adds the listener.
    view = Utils.findRequiredView(source, R.id.tv_option_all, "method 'all'");
    tvOptionAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_option_yes, "method 'yes'");
    tvOptionYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yes();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_option_no, "method 'no'");
    tvOptionNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.no();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseOptionActivity target = this.target;
    // target is read and nulled before any clearing, so this check makes a repeated unbind fail at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tv_option_all = null;
    target.tv_option_yes = null;
    target.tv_option_no = null;

    // Clearing the listeners drops the anonymous classes that hold the target, so the views no
    // longer reference the finished activity.
    imgActionBarBackView.setOnClickListener(null);
    imgActionBarBackView = null;
    tvOptionAllView.setOnClickListener(null);
    tvOptionAllView = null;
    tvOptionYesView.setOnClickListener(null);
    tvOptionYesView = null;
    tvOptionNoView.setOnClickListener(null);
    tvOptionNoView = null;
  }
}
