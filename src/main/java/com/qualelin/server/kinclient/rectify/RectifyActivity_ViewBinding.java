/*
 * Binds RectifyActivity's action bar, two RecyclerViews, photo areas and buttons to its fields and
 * handler methods. The constructor finds each required view under a root view, assigns typed
 * references on the activity, and attaches listeners that call back into it. Views needed only for
 * listeners are held here so that unbind() can detach them. Two six-element ImageView arrays are
 * built: ivPics from the iv_img ids, which get no listeners, and ivPhotos from the iv_pic ids,
 * which are also the click and long-click targets. unbind() may run only once per instance.
 */
package com.qualelin.server.kinclient.rectify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class RectifyActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. It becomes null after unbind(), which is how a repeated unbind() call is
   * detected.
   */
  private RectifyActivity target;

  /**
   * These views are kept only so unbind() can clear the listeners the constructor attached to
   * them.
   */
  private View actionMenuView;

  private View backView;

  private View btnAddView;

  private View ivPic1View;

  private View ivPic2View;

  private View ivPic3View;

  private View ivPic4View;

  private View ivPic5View;

  private View ivPic6View;

  private View btnSubmitView;

  /**
   * Searches the activity window's decor view, so the content layout must be set before this runs
   * or the required lookups throw.
   */
  @UiThread
  public RectifyActivity_ViewBinding(RectifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is captured by the anonymous listeners below, which call its handlers on each click.
   */
  @UiThread
  public RectifyActivity_ViewBinding(final RectifyActivity target, View source) {
    this.target = target;

    View view;
    // vActionBar is bound as a plain View, so no class check is made. The typed lookups, by
    // contrast, throw when the widget class differs.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // The menu view is looked up once and used both for the tvActionMenu field and for the
    // inspectList click handler, so the two always refer to the same widget.
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'inspectList'");
    target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    actionMenuView = view;
    // Debounced listener: after a click is delivered, further clicks are dropped until the main
    // thread re-enables clicking, so a double tap reaches inspectList() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inspectList();
      }
    });
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.id_recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.vPic = Utils.findRequiredView(source, R.id.id_photo, "field 'vPic'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'addContent'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addContent();
      }
    });
    // Each photo slot passes the tapped view to repairPhotos and delPhotos, which is how those
    // handlers know which of the six slots was used.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos' and method 'delPhotos'");
    ivPic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    // The return value of delPhotos decides whether the long press consumes the touch. If it
    // returns true, the normal click does not fire afterward.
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
    // The submit button has no activity field; only its reference is kept, for listener removal in
    // unbind().
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // ivPics comes from iv_img1 to iv_img6, which are views distinct from the photo slots and are
    // bound without listeners. The array follows the id order, so ivPics[0] is iv_img1.
    target.ivPics = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_img4, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_img5, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_img6, "field 'ivPics'", ImageView.class));
    // ivPhotos holds the same iv_pic views that received listeners above, found again by id.
    // Required lookups never return null, so the filter keeps all six.
    target.ivPhotos = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic4, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic5, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic6, "field 'ivPhotos'", ImageView.class));
  }

  /**
   * Clears the activity's fields first, then detaches the listeners the constructor set, dropping
   * this object's view references as it goes.
   */
  @Override
  @CallSuper
  public void unbind() {
    RectifyActivity target = this.target;
    // Guards against a double unbind: target is nulled on the first call, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.recyclerContent = null;
    target.vPic = null;
    target.recyclerView = null;
    // Both image arrays are dropped as whole references; the ImageViews inside them are left
    // untouched.
    target.ivPics = null;
    target.ivPhotos = null;

    actionMenuView.setOnClickListener(null);
    actionMenuView = null;
    backView.setOnClickListener(null);
    backView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    // Photo slots have both click and long-click listeners, so both are cleared. The other held
    // views have only a click listener.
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
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
