/*
 * Connects ComplaintActivity's annotated fields to views found under a root view and routes each
 * clickable view to its handler. The one-argument constructor uses the activity window's decor
 * view as that root. Every view given a listener is also kept in a field so unbind can remove the
 * listener. Unbind nulls the activity's view fields and those listeners, and a second call throws.
 */
package com.qualelin.server.kinclient.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
    private ComplaintActivity target;

    private View view7f0802ff;
    private View view7f0801a7;
    private View view7f08019e;
    private View view7f080105;
    private View view7f0801ef;
    private View view7f0801fa;
    private View view7f0801fc;
    private View view7f08006e;

    @UiThread
    public ComplaintActivity_ViewBinding(ComplaintActivity target) {
        // The decor view is the window's top view, so every view in the activity's layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
        this.target = target;

        View view;
        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvTitle'", TextView.class);
        // tvMenu and the repairList click use the same view, so this lookup serves both.
        view = Utils.findRequiredView(source, R.id.tv_action_bar_menu, "field 'tvMenu' and method 'repairList'");
        target.tvMenu = Utils.castView(view, R.id.tv_action_bar_menu, "field 'tvMenu'", TextView.class);
        view7f0802ff = view;
        // Each click goes through the library's debouncing listener before the activity's own
        // ResubmitUtil check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.repairList();
            }
        });
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_repair_type, "field 'tvType'", TextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        view7f0801a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_type, "method 'repairType'");
        view7f08019e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.repairType();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_addr, "method 'repairAddr'");
        view7f080105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.repairAddr();
            }
        });
        // All three photo views call repairPhotos with the clicked view, which tells the slots
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos'");
        view7f0801ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.repairPhotos(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'repairPhotos'");
        view7f0801fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.repairPhotos(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic3, "method 'repairPhotos'");
        view7f0801fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.repairPhotos(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        view7f08006e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        // The array order pic1, pic2, pic3 is what makes ivPhotos[0..2] line up with mIndex and
        // the mBitmap slots.
        target.ivPhotos = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        final ComplaintActivity target = this.target;
        // Guards against unbinding twice, since the view fields below would already be null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vActionBar = null;
        target.tvTitle = null;
        target.tvMenu = null;
        target.tvType = null;
        target.tvAddr = null;
        target.etDesc = null;
        target.ivPhotos = null;

        // Removing the listeners stops the views from keeping the activity reachable after
        // unbinding.
        view7f0802ff.setOnClickListener(null);
        view7f0802ff = null;
        view7f0801a7.setOnClickListener(null);
        view7f0801a7 = null;
        view7f08019e.setOnClickListener(null);
        view7f08019e = null;
        view7f080105.setOnClickListener(null);
        view7f080105 = null;
        view7f0801ef.setOnClickListener(null);
        view7f0801ef = null;
        view7f0801fa.setOnClickListener(null);
        view7f0801fa = null;
        view7f0801fc.setOnClickListener(null);
        view7f0801fc = null;
        view7f08006e.setOnClickListener(null);
        view7f08006e = null;
    }
}
