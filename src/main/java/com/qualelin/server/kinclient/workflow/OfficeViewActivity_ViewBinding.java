/*
 * Connects OfficeViewActivity's annotated fields and its back handler to views in the activity's
 * layout, and releases them again. The one-argument constructor searches from the activity
 * window's decor view. The two-argument constructor looks up each view by id, failing with an
 * exception if a view is absent or of the wrong type, stores it in the activity's fields and
 * routes taps on the back icon to back(). unbind clears the fields and the listener and may run
 * only once.
 */
package com.qualelin.server.kinclient.workflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.server.R;

public class OfficeViewActivity_ViewBinding implements Unbinder {
    private OfficeViewActivity target;

    /**
     * Kept so unbind can detach the click listener placed on the back icon.
     */
    private View view2131231143;

    @UiThread
    public OfficeViewActivity_ViewBinding(OfficeViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfficeViewActivity_ViewBinding(final OfficeViewActivity target, View source) {
        this.target = target;

        target.vActionBar = Utils.findRequiredView(source, R.id.id_action_bar, "field 'vActionBar'");
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        view2131231143 = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        // A debouncing listener collapses rapid repeated taps before they reach back().
        view2131231143.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OfficeViewActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vActionBar = null;
        target.tvActionTitle = null;
        target.mWebView = null;

        view2131231143.setOnClickListener(null);
        view2131231143 = null;
    }
}
