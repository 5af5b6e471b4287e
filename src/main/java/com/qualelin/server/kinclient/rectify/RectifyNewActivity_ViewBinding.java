/*
 * Connects a RectifyNewActivity's layout to its fields and handler methods, then undoes that link
 * in unbind. The constructor looks up each required view under a root view. It stores the view in
 * the activity or in a private field, and attaches click or long-click listeners that call
 * straight back into the activity. The private View fields exist so unbind can later detach those
 * listeners. unbind clears the activity's fields and every listener, and may run only once per
 * binding.
 */
package com.qualelin.server.kinclient.rectify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class RectifyNewActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value here is how unbind detects that the bindings were already
     * cleared.
     */
    private RectifyNewActivity target;

    /**
     * Each View field keeps one view that received a listener, only so unbind can remove that
     * listener again; the names are used as they stand.
     */
    private View view7f080189;

    private View view7f08014c;

    private View view7f0801ff;

    private View view7f0801ef;

    private View view7f0801fa;

    private View view7f0801fc;

    private View view7f0801fd;

    private View view7f0801fe;

    private View view7f08031f;

    private View view7f08040d;

    @UiThread
    public RectifyNewActivity_ViewBinding(RectifyNewActivity target) {
        // Binds against the window's decor view, so every id is searched across the activity's
        // whole view tree; the content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RectifyNewActivity_ViewBinding(final RectifyNewActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw if the id is missing or the view has the wrong
        // type, and the quoted text names the field or method in that error.
        target.et_result = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'et_result'", EditText.class);
        view = Utils.findRequiredView(source, R.id.id_root, "method 'exit'");
        view7f080189 = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap calls exit once
        // rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exit();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_item, "method 'ignore'");
        view7f08014c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ignore();
            }
        });
        // All six photo views get the same click and long-click pair, and the tapped view is
        // passed through so the activity can tell which slot was touched.
        view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'repairPhotos' and method 'delPhotos'");
        view7f0801ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.repairPhotos(p0);
            }
        });
        // The boolean from delPhotos is returned to Android as-is; true consumes the long press so
        // no ordinary click follows it.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.delPhotos(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'repairPhotos' and method 'delPhotos'");
        view7f0801fa = view;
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
        view7f0801fc = view;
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
        view7f0801fd = view;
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
        view7f0801fe = view;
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
        view7f0801ff = view;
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
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        view7f08031f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
        view7f08040d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        // The same six views are looked up again for the array, in iv_pic1 to iv_pic6 order, so
        // index 0 is the first photo and index 5 the sixth; required lookups never yield null, so
        // the filter keeps all six.
        target.ivPhotos = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic4, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic5, "field 'ivPhotos'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_pic6, "field 'ivPhotos'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target and nulling the field before any other work makes a second unbind throw
        // at once instead of failing on a cleared view field.
        RectifyNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views so they are not used after unbinding.
        target.et_result = null;
        target.ivPhotos = null;

        // Listeners capture the activity, so they are removed from each view; the photo views need
        // both click and long-click cleared.
        view7f080189.setOnClickListener(null);
        view7f080189 = null;
        view7f08014c.setOnClickListener(null);
        view7f08014c = null;
        view7f0801ef.setOnClickListener(null);
        view7f0801ef.setOnLongClickListener(null);
        view7f0801ef = null;
        view7f0801fa.setOnClickListener(null);
        view7f0801fa.setOnLongClickListener(null);
        view7f0801fa = null;
        view7f0801fc.setOnClickListener(null);
        view7f0801fc.setOnLongClickListener(null);
        view7f0801fc = null;
        view7f0801fd.setOnClickListener(null);
        view7f0801fd.setOnLongClickListener(null);
        view7f0801fd = null;
        view7f0801fe.setOnClickListener(null);
        view7f0801fe.setOnLongClickListener(null);
        view7f0801fe = null;
        view7f0801ff.setOnClickListener(null);
        view7f0801ff.setOnLongClickListener(null);
        view7f0801ff = null;
        view7f08031f.setOnClickListener(null);
        view7f08031f = null;
        view7f08040d.setOnClickListener(null);
        view7f08040d = null;
    }
}
