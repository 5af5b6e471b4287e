/*
 * Connects PdfViewActivity's title and PDF view fields and its back handler to views in the
 * activity's layout, and releases them again. The one-argument constructor searches from the
 * activity window's decor view. The two-argument constructor looks up each view by id, throwing if
 * a view is absent or of the wrong type, assigns the fields and routes back-icon taps to back().
 * unbind nulls the fields, detaches the listener and may be called only once.
 */
package com.qualelin.server.kinclient.workflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.qualelin.server.R;

public class PdfViewActivity_ViewBinding implements Unbinder {
    private PdfViewActivity target;

    /**
     * Kept so unbind can remove the click listener from the back icon.
     */
    private View view2131231143;

    @UiThread
    public PdfViewActivity_ViewBinding(PdfViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PdfViewActivity_ViewBinding(final PdfViewActivity target, View source) {
        this.target = target;

        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'tvActionTitle'", TextView.class);
        target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'mPdfView'", com.github.barteksc.pdfviewer.PDFView.class);
        view2131231143 = Utils.findRequiredView(source, R.id.img_action_bar_back, "method 'back'");
        // Debouncing keeps rapid repeated taps from calling back() more than once.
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
        PdfViewActivity target = this.target;
        // Calling unbind twice throws here, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvActionTitle = null;
        target.mPdfView = null;

        view2131231143.setOnClickListener(null);
        view2131231143 = null;
    }
}
