/*
 * Wires SupervisionCheckActivity's widgets and click handlers. The two-argument constructor looks
 * up each view under a root view and stores the text, checkbox and photo views in the activity's
 * fields. It also attaches click and long-click listeners that forward to the activity's back,
 * repairPhotos, delPhotos and submit methods. Views that carry listeners are also kept in this
 * object's own fields, so that unbind can detach those listeners later. unbind is meant to run
 * once, after binding: it nulls the activity's fields, removes the listeners and throws on a
 * second call.
 */
package com.qualelin.server.kinclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class SupervisionCheckActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats a null here as a repeated call.
     */
    private SupervisionCheckActivity target;

    /**
     * The back button view, kept only so unbind can remove its click listener.
     */
    private View view2131231143;
    /**
     * The three photo views each carry both a click and a long-click listener, and these fields
     * keep them so unbind can clear both.
     */
    private View view2131231166;
    private View view2131231167;
    private View view2131231165;
    /**
     * The submit button view, kept so unbind can remove its click listener.
     */
    private View view2131230830;

    @UiThread
    public SupervisionCheckActivity_ViewBinding(SupervisionCheckActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupervisionCheckActivity_ViewBinding(final SupervisionCheckActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup raises an error with the quoted description when the id is absent
        // or the view has the wrong type, so the layout and the fields must agree.
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
        target.cb_yes = Utils.findRequiredViewAsType(source, R.id.cb_yes, "field 'cb_yes'", CheckBox.class);
        target.cb_no = Utils.findRequiredViewAsType(source, R.id.cb_no, "field 'cb_no'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        view2131231143 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // The same iv_pic1 view is also placed in ivPhotos below, so repairPhotos and delPhotos
        // receive that array element as p0 and can tell which photo slot was touched.
        view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos' and method 'delPhotos'");
        view2131231166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.repairPhotos(p0);
            }
        });
        // The boolean from delPhotos is handed back to Android: true consumes the long press, so
        // no click follows it.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.delPhotos(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'repairPhotos' and method 'delPhotos'");
        view2131231167 = view;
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
        view2131231165 = view;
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
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        view2131230830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        // Argument order fixes the indices: ivPhotos[0] is iv_pic1, [1] is iv_pic2 and [2] is
        // iv_pic3. Each lookup is required and raises an error instead of returning null, so the
        // filtered array holds three entries.
        target.ivPhotos = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        SupervisionCheckActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity's view fields are null, so the activity must not
        // touch them once unbind has run.
        target.tvActionTitle = null;
        target.etDesc = null;
        target.cb_yes = null;
        target.cb_no = null;
        target.ivPhotos = null;

        // The anonymous listeners capture target, so they are detached before the references are
        // dropped and the views stop holding the activity.
        this.view2131231143.setOnClickListener(null);
        this.view2131231143 = null;
        this.view2131231166.setOnClickListener(null);
        this.view2131231166.setOnLongClickListener(null);
        this.view2131231166 = null;
        this.view2131231167.setOnClickListener(null);
        this.view2131231167.setOnLongClickListener(null);
        this.view2131231167 = null;
        this.view2131231165.setOnClickListener(null);
        this.view2131231165.setOnLongClickListener(null);
        this.view2131231165 = null;
        this.view2131230830.setOnClickListener(null);
        this.view2131230830 = null;

    }
}
