/*
 * Binds GoodsOrderDetailActivity to its layout: it finds each view under the given root, stores it
 * in the activity's fields, and routes clicks on three views to the activity's back, turnWorkOrder
 * and reload methods. ButterKnife.bind in onCreate runs this after setContentView, so the views
 * exist. unbind undoes the work and may run only once.
 */
package com.qualelin.server.kinclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

/**
 * GoodsOrderDetailActivity的Ui绑定
 */
public class GoodsOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which is how a second unbind is detected.
     */
    private GoodsOrderDetailActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View tvActionMenuView;
    private View loadStateView;
    private View backView;

    @UiThread
    public GoodsOrderDetailActivity_ViewBinding(GoodsOrderDetailActivity target) {
        // The window's decor view is the root searched for every id below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsOrderDetailActivity_ViewBinding(final GoodsOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        // One lookup fills both the field and the click binding; the text appears in the error if
        // the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvActionMenu' and method 'turnWorkOrder'");
        target.tvActionMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvActionMenu'", TextView.class);
        tvActionMenuView = view;
        // The debouncing listener drops a quick repeat tap, adding to the repeat check
        // turnWorkOrder makes itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.turnWorkOrder();
            }
        });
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
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
        target.vOperate = Utils.findRequiredView(source, R.id.id_operate, "field 'vOperate'");
        // The back view is looked up only for its click and kept in no activity field.
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // The four buttons keep the order btn_1 to btn_4, which is the order showOperate fills
        // them by index.
        target.btnOperates = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btnOperates'", Button.class),
                Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btnOperates'", Button.class),
                Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'btnOperates'", Button.class),
                Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'btnOperates'", Button.class)
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsOrderDetailActivity target = this.target;
        // Calling unbind twice throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvActionTitle = null;
        target.tvActionMenu = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefresh = null;
        target.vOperate = null;
        target.btnOperates = null;

        // Listeners are removed so the views no longer hold this binding and the activity through
        // it.
        tvActionMenuView.setOnClickListener(null);
        tvActionMenuView = null;
        loadStateView.setOnClickListener(null);
        loadStateView = null;
        backView.setOnClickListener(null);
        backView = null;

    }
}
