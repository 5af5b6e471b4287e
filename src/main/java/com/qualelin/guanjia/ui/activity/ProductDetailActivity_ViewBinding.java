/*
 * Binds the activity's annotated fields and click methods to views found under a source view, and
 * undoes this on unbind. The constructor looks up each required view by id and casts it to the
 * field type. For clickable views it keeps the View and installs a DebouncingOnClickListener that
 * calls the matching activity method. unbind clears the fields and listeners together and can
 * succeed only once.
 */
package com.qualelin.guanjia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.youth.banner.Banner;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a second unbind checks this and throws.
   */
  private ProductDetailActivity target;

  /**
   * The four stored views exist only so unbind can detach their click listeners.
   */
  private View view7f0d00c4;

  private View view7f0d0057;

  private View view7f0d0061;

  private View view7f0d00bb;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Searches from the window's decor view, so every bound id must be inside the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvIndicate = Utils.findRequiredViewAsType(source, R.id.tv_indicate, "field 'tvIndicate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.webview, "field 'wvContent'", WebView.class);
    target.rvSpec = Utils.findRequiredViewAsType(source, R.id.rv_spec, "field 'rvSpec'", RecyclerView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.iv_share_list, "field 'ivShareList' and method 'toShareList'");
    target.ivShareList = Utils.castView(view, R.id.iv_share_list, "field 'ivShareList'", ImageView.class);
    view7f0d00c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShareList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_share, "field 'tvAddShare' and method 'showSpecDialog'");
    target.tvAddShare = Utils.castView(view, R.id.btn_add_share, "field 'tvAddShare'", TextView.class);
    view7f0d0057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSpecDialog();
      }
    });
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.view_home_point, "field 'tvPoint'", TextView.class);
    target.layoutShareList = Utils.findRequiredViewAsType(source, R.id.layout_share_list, "field 'layoutShareList'", FrameLayout.class);
    // btn_share has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'showShare'");
    view7f0d0061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShare();
      }
    });
    // Like btn_share, iv_back is bound for its click only.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'toBack'");
    view7f0d00bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvIndicate = null;
    target.tvPrice = null;
    target.tvSales = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.wvContent = null;
    target.rvSpec = null;
    target.ivShareList = null;
    target.tvAddShare = null;
    target.tvPoint = null;
    target.layoutShareList = null;

    // Clearing the listeners drops their references to the activity along with the stored views.
    view7f0d00c4.setOnClickListener(null);
    view7f0d00c4 = null;
    view7f0d0057.setOnClickListener(null);
    view7f0d0057 = null;
    view7f0d0061.setOnClickListener(null);
    view7f0d0061 = null;
    view7f0d00bb.setOnClickListener(null);
    view7f0d00bb = null;
  }
}
