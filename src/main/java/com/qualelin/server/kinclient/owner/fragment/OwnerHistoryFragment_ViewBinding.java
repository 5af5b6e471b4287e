/*
 * Attaches debounced click listeners to the four record buttons of OwnerHistoryFragment's layout,
 * each calling the matching record method, and keeps each button so unbind can detach its
 * listener. The constructor runs on the UI thread; unbind clears the target first and throws on a
 * repeated call.
 */
package com.qualelin.server.kinclient.owner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class OwnerHistoryFragment_ViewBinding implements Unbinder {
    private OwnerHistoryFragment target;

    /**
     * Each field holds one clicked button; they exist only so unbind can clear the listeners.
     */
    private View view7f080181;
    private View view7f08011d;
    private View view7f080123;
    private View view7f080146;

    @UiThread
    public OwnerHistoryFragment_ViewBinding(final OwnerHistoryFragment target, View source) {
        this.target = target;

        // One local variable is reused for each lookup, and each result is saved in its own field
        // before the next lookup.
        View view;
        // The description names the handler method, so a missing view reports which click binding
        // failed.
        view = Utils.findRequiredView(source, R.id.id_repair, "method 'repairRecord'");
        view7f080181 = view;
        // Each anonymous listener captures the final target, so the button references the fragment
        // until unbind runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.repairRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_complain, "method 'complainRecord'");
        view7f08011d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.complainRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_crm, "method 'crmRecord'");
        view7f080123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.crmRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_interview, "method 'interviewRecord'");
        view7f080146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.interviewRecord();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target field is checked and cleared directly; the fragment is not used after this
        // point.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching each listener drops the buttons' references to the fragment held by the
        // anonymous classes.
        view7f080181.setOnClickListener(null);
        view7f080181 = null;
        view7f08011d.setOnClickListener(null);
        view7f08011d = null;
        view7f080123.setOnClickListener(null);
        view7f080123 = null;
        view7f080146.setOnClickListener(null);
        view7f080146 = null;
    }
}
