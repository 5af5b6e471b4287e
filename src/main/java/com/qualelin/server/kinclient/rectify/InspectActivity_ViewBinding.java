/*
 * Connects InspectActivity to its layout. The constructor looks up fourteen views by id into the
 * activity's fields. It gives nineteen views a debounced click listener that each calls one
 * activity method, adds long-click listeners on the six photo slots, and gathers those same six
 * slots into the ivPhotos array. unbind clears the activity's fields first and then detaches every
 * listener it set, so after it runs no bound view can call back into the activity through this
 * class.
 */
package com.qualelin.server.kinclient.rectify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

/**
 * Written like the generated bindings beside it (no annotation processor runs here): finds the
 * views of InspectActivity's layout named by its @BindView/@BindViews fields and sends the clicks
 * named by its @OnClick/@OnLongClick methods to them.
 */
public class InspectActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and nulled first thing in unbind, so a
   * null here means the bindings are already cleared and a second unbind throws.
   */
  private InspectActivity target;

  /**
   * Each of these view fields keeps a view that received a listener, only so unbind can detach
   * that listener later; the activity never sees them.
   */
  private View backView;

  private View tvActionBarMenuView;

  private View tvAddrView;

  private View tvResponsibleView;

  private View cbStandardYesView;

  private View cbStandardNoView;

  private View cbRedLineYesView;

  private View cbRedLineNoView;

  private View tvGraphView;

  private View tvAddContentView;

  private View ivPic1View;

  private View ivPic2View;

  private View ivPic3View;

  private View ivPic4View;

  private View ivPic5View;

  private View ivPic6View;

  private View submitView;

  private View tvReelectBuildingView;

  private View tvReelectFloorView;

  /**
   * Binds against the window's decor view, so it must run after the activity's setContentView;
   * before that the ids are not in the tree and the first required lookup throws.
   */
  @UiThread
  public InspectActivity_ViewBinding(InspectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Field lookups run before any listener is attached, and every lookup is required. A layout
   * missing any of these ids, or holding one with another view type, fails here with an
   * IllegalStateException instead of leaving a null field or a later ClassCastException.
   */
  @UiThread
  public InspectActivity_ViewBinding(final InspectActivity target, View source) {
    this.target = target;

    View view;
    // vActionBar is only needed as a View, so it skips the type check the other field lookups
    // make.
    target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
    // tv_action_bar_menu is looked up again at the inspectList binding below; both lookups return
    // the same view, one for the field and one for the listener.
    target.tvActionMenu = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
    target.tv_name_tag = Utils.findRequiredViewAsType(source, R.id.tv_name_tag, "field 'tv_name_tag'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_addr_tag = Utils.findRequiredViewAsType(source, R.id.tv_addr_tag, "field 'tv_addr_tag'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_responsible = Utils.findRequiredViewAsType(source, R.id.tv_responsible, "field 'tv_responsible'", TextView.class);
    target.cb_standard_yes = Utils.findRequiredViewAsType(source, R.id.cb_standard_yes, "field 'cb_standard_yes'", CheckBox.class);
    target.cb_standard_no = Utils.findRequiredViewAsType(source, R.id.cb_standard_no, "field 'cb_standard_no'", CheckBox.class);
    target.cb_red_line_yes = Utils.findRequiredViewAsType(source, R.id.cb_red_line_yes, "field 'cb_red_line_yes'", CheckBox.class);
    target.cb_red_line_no = Utils.findRequiredViewAsType(source, R.id.cb_red_line_no, "field 'cb_red_line_no'", CheckBox.class);
    target.tv_graph = Utils.findRequiredViewAsType(source, R.id.tv_graph, "field 'tv_graph'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
    // The string passed with each lookup only names the field or method in the exception message
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread runs the
    // re-enable step it posts after a click, across all debounced listeners, so a fast double tap
    // calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "method 'inspectList'");
    tvActionBarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inspectList();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addr, "method 'addr'");
    tvAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addr();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_responsible, "method 'responsible'");
    tvResponsibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responsible();
      }
    });
    // The four check boxes get plain click listeners. A CheckBox flips its own checked state
    // before its click listener runs, so standardYes, standardNo, redLineYes and redLineNo see the
    // box already toggled.
    view = Utils.findRequiredView(source, R.id.cb_standard_yes, "method 'standardYes'");
    cbStandardYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.standardYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_standard_no, "method 'standardNo'");
    cbStandardNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.standardNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_red_line_yes, "method 'redLineYes'");
    cbRedLineYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redLineYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_red_line_no, "method 'redLineNo'");
    cbRedLineNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redLineNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_graph, "method 'floorPlan'");
    tvGraphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.floorPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_content, "method 'addContent'");
    tvAddContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addContent();
      }
    });
    // The six photo slots iv_pic1 to iv_pic6 share one click method and one long-click method, and
    // each passes the tapped view, so the activity must tell the slots apart from that View
    // argument alone.
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos' and method 'delPhotos'");
    ivPic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairPhotos(p0);
      }
    });
    // Long clicks are not debounced. The boolean from delPhotos goes straight back to Android:
    // true consumes the press so no repairPhotos click follows on release, while false lets the
    // click fire as well.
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
    // submit uses the same debouncing, so two taps landing before the re-enable step reach
    // target.submit() once.
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reelect_building, "method 'reelectBuilding'");
    tvReelectBuildingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reelectBuilding();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reelect_floor, "method 'reelectFloor'");
    tvReelectFloorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reelectFloor();
      }
    });
    // ivPhotos is filled last, from a second lookup of the same six ids, in slot order iv_pic1 to
    // iv_pic6. Since each lookup is required and throws instead of returning null, the null
    // filtering never drops an entry and the array always has six elements.
    target.ivPhotos = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic4, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic5, "field 'ivPhotos'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic6, "field 'ivPhotos'", ImageView.class));
  }

  /**
   * Releases the binding in two steps, the activity's view fields first and then every listener
   * this class set; it can be called once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    InspectActivity target = this.target;
    // Taking and nulling target before any other work makes a repeated unbind throw here instead
    // of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // ivPhotos is cleared along with the single fields; the activity must not read any of these
    // after unbind.
    target.vActionBar = null;
    target.tvActionTitle = null;
    target.tvActionMenu = null;
    target.tv_name_tag = null;
    target.tv_name = null;
    target.tv_addr_tag = null;
    target.tv_addr = null;
    target.tv_responsible = null;
    target.cb_standard_yes = null;
    target.cb_standard_no = null;
    target.cb_red_line_yes = null;
    target.cb_red_line_no = null;
    target.tv_graph = null;
    target.recyclerView = null;
    target.ivPhotos = null;

    // Detaching the listeners matters because each anonymous listener holds the activity through
    // target. A view that outlives the activity would otherwise keep it reachable and could still
    // call into it.
    backView.setOnClickListener(null);
    backView = null;
    tvActionBarMenuView.setOnClickListener(null);
    tvActionBarMenuView = null;
    tvAddrView.setOnClickListener(null);
    tvAddrView = null;
    tvResponsibleView.setOnClickListener(null);
    tvResponsibleView = null;
    cbStandardYesView.setOnClickListener(null);
    cbStandardYesView = null;
    cbStandardNoView.setOnClickListener(null);
    cbStandardNoView = null;
    cbRedLineYesView.setOnClickListener(null);
    cbRedLineYesView = null;
    cbRedLineNoView.setOnClickListener(null);
    cbRedLineNoView = null;
    tvGraphView.setOnClickListener(null);
    tvGraphView = null;
    tvAddContentView.setOnClickListener(null);
    tvAddContentView = null;
    // Photo slots had two listeners each, so both the click and the long-click listener are
    // cleared before the field is dropped.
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
    submitView.setOnClickListener(null);
    submitView = null;
    tvReelectBuildingView.setOnClickListener(null);
    tvReelectBuildingView = null;
    tvReelectFloorView.setOnClickListener(null);
    tvReelectFloorView = null;
  }
}
