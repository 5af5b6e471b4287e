/*
 * Wires the fragment's annotated fields and click handlers to views in the inflated layout. The
 * constructor finds each required view by id, stores it into the fragment's field, and attaches
 * debounced click listeners that call reload, level_1, level_2, level_3 and submit. It keeps the
 * clickable views in its own fields so unbind can detach their listeners. unbind nulls every
 * fragment field it set and must be called only once.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class InspectFragment_ViewBinding implements Unbinder {

    private InspectFragment target;

    private View loadingStatusView;
    private View submitView;
    private View levelOneView;
    private View levelTwoView;
    private View levelThreeView;

    @UiThread
    public InspectFragment_ViewBinding(final InspectFragment target, View source) {
        this.target = target;
        View view;
        target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.img_action_bar_back, "field 'ivActionBack'", ImageView.class);
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        // The status view is both a field and a click target, so it is found once, then cast and
        // also kept for listener removal.
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        loadingStatusView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession. The fragment's
        // handlers add their own repeat-click checks on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.id_scroll, "field 'scrollView'", ScrollView.class);
        target.tv_level_1 = Utils.findRequiredViewAsType(source, R.id.tv_level_1, "field 'tv_level_1'", TextView.class);
        target.tv_level_2 = Utils.findRequiredViewAsType(source, R.id.tv_level_2, "field 'tv_level_2'", TextView.class);
        target.tv_level_3 = Utils.findRequiredViewAsType(source, R.id.tv_level_3, "field 'tv_level_3'", TextView.class);
        target.v_content = Utils.findRequiredView(source, R.id.id_content, "field 'v_content'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'recyclerView'", RecyclerView.class);
        target.typeRecycler = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'typeRecycler'", RecyclerView.class);
        // The level rows and the submit button are only click targets, so they are kept here
        // rather than on the fragment.
        view = Utils.findRequiredView(source, R.id.id_level_1, "method 'level_1'");
        levelOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.level_1();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_level_2, "method 'level_2'");
        levelTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.level_2();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_level_3, "method 'level_3'");
        levelThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.level_3();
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
        // target is cleared first, so a second unbind throws instead of touching already-nulled
        // fields.
        InspectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivActionBack = null;
        target.tvActionTitle = null;
        target.mLoadStateView = null;
        target.scrollView = null;
        target.tv_level_1 = null;
        target.tv_level_2 = null;
        target.tv_level_3 = null;
        target.v_content = null;
        target.recyclerView = null;
        target.typeRecycler = null;
        // Detaching the listeners stops the views from keeping the fragment reachable through the
        // anonymous handlers.
        loadingStatusView.setOnClickListener(null);
        loadingStatusView = null;
        levelOneView.setOnClickListener(null);
        levelOneView = null;
        levelTwoView.setOnClickListener(null);
        levelTwoView = null;
        levelThreeView.setOnClickListener(null);
        levelThreeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
