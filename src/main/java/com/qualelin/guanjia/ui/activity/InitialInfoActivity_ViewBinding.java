/*
 * Wires InitialInfoActivity's views and clicks. The constructor looks up the name field, the
 * confirm button and the avatar image in the given root. It attaches debouncing click listeners
 * that call toSubmit, choiceHead and toBack. Each clicked view is kept so unbind can detach its
 * listener and null the activity's fields, and unbind may run only once.
 */
package com.qualelin.guanjia.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.velbelia.tools.views.circleimageview.CircularImageView;
import com.qualelin.guanjia.ui.views.ClearEditText;

public class InitialInfoActivity_ViewBinding implements Unbinder {
    private InitialInfoActivity target;

    private View btnConfirmView;
    private View layoutHeadView;
    private View btnCommitView;

    @UiThread
    public InitialInfoActivity_ViewBinding(InitialInfoActivity target) {
        // The window's decor view is the root, so every required id must be present in the
        // activity's content or the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InitialInfoActivity_ViewBinding(final InitialInfoActivity target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
        // btn_confirm is looked up once. It serves both as the btnConfirm field, after a Button
        // type check, and as the click source for toSubmit.
        View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'toSubmit'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSubmit();
            }
        });
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircularImageView.class);
        // layout_head gets no field. It is kept only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.layout_head, "method 'choiceHead'");
        layoutHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choiceHead();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'toBack'");
        btnCommitView = view;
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
        InitialInfoActivity target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.btnConfirm = null;
        target.ivHead = null;

        // Removing the listeners drops the views' references to the anonymous classes that capture
        // the activity.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        layoutHeadView.setOnClickListener(null);
        layoutHeadView = null;
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
    }
}
