/*
 * Connects IncidentAddrActivity's two annotated view fields under a root view and routes the back,
 * home and public views to their handlers. Each clicked view is kept in a field so unbind can
 * remove its listener. Unbind clears the activity's fields and those listeners, and a second call
 * throws.
 */
package com.qualelin.server.kinclient.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class IncidentAddrActivity_ViewBinding implements Unbinder {
    private IncidentAddrActivity target;

    private View view7f0801a7;
    private View view7f080140;
    private View view7f080174;

    @UiThread
    public IncidentAddrActivity_ViewBinding(IncidentAddrActivity target) {
        // Searches from the window's decor view, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IncidentAddrActivity_ViewBinding(final IncidentAddrActivity target, View source) {
        this.target = target;

        View view;
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        view7f0801a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // The home-area view calls homeArea, which chooses between the two pickers from cached
        // data.
        view = Utils.findRequiredView(source, R.id.id_home, "method 'homeArea'");
        view7f080140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeArea();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_public, "method 'publicArea'");
        view7f080174 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publicArea();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final IncidentAddrActivity target = this.target;
        // A second unbind throws instead of touching views that are already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vActionBar = null;
        target.tvTitle = null;

        // Each stored view drops its listener and its field is nulled, so no listener remains on
        // the views after unbinding.
        view7f0801a7.setOnClickListener(null);
        view7f0801a7 = null;
        view7f080140.setOnClickListener(null);
        view7f080140 = null;
        view7f080174.setOnClickListener(null);
        view7f080174 = null;
    }
}
