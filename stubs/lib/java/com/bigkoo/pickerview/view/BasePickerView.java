/*
 * Builds the whole picker in the constructor, where subclasses fill wheelRow through addWheel and
 * report the wheels' values through returnData before dismiss. show adds it to the activity's
 * decor view or opens its Dialog.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for Android-PickerView 4.1's com.bigkoo.pickerview.view.BasePickerView (served only by
 * JCenter): a bar of cancel, title and submit (ids btnCancel, tvTitle, btnSubmit) over a row of
 * wheels (framework NumberPickers). Shown over the activity's window behind a dimming mask (a tap
 * on the mask closes it when cancelable), or in a Dialog when built with isDialog(true).
 */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheelRow;
    private final ViewGroup contentContainer;
    private final ViewGroup rootView;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Activity activity = (Activity) options.context;

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(R.id.btnCancel, options.textContentCancel, options.textSizeSubmitCancel, options.textColorCancel);
        TextView title = text(R.id.tvTitle, options.textContentTitle, options.textSizeTitle, options.textColorTitle);
        TextView submit = text(R.id.btnSubmit, options.textContentConfirm, options.textSizeSubmitCancel, options.textColorConfirm);
        title.setGravity(Gravity.CENTER);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });

        wheelRow = new LinearLayout(activity);
        wheelRow.setGravity(Gravity.CENTER);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        content.addView(bar);
        content.addView(wheelRow);
        contentContainer = content;

        rootView = new FrameLayout(activity);
        if (options.isDialog) {
            rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mDialog = new Dialog(activity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(rootView);
            mDialog.setCancelable(options.cancelable);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            rootView.setBackgroundColor(0x60000000);
            rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPickerOptions.cancelable) {
                        dismiss();
                    }
                }
            });
        }
    }

    private TextView text(int id, String text, int sp, int color) {
        TextView view = new TextView(mPickerOptions.context);
        view.setId(id);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        int pad = dp(12);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mPickerOptions.context.getResources().getDisplayMetrics());
    }

    /** A wheel in the row (shown or not), with its label after it when the label is not empty. */
    protected NumberPicker addWheel(String label, boolean shown) {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                    mPickerOptions.context.getResources().getDisplayMetrics()));
        }
        if (shown) {
            wheelRow.addView(wheel);
            if (label != null && label.length() > 0) {
                TextView labelView = new TextView(mPickerOptions.context);
                labelView.setText(label);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent);
                wheelRow.addView(labelView);
            }
        }
        return wheel;
    }

    /** Tells the listener what the wheels show; called by the submit button before it closes. */
    protected abstract void returnData();

    /**
     * The picker appears at once in this stub, unlike the library, which slides the content in
     * from the bottom; dismiss likewise removes it at once instead of after a slide-out animation.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (rootView.getParent() == null) {
            ((ViewGroup) ((Activity) mPickerOptions.context).getWindow().getDecorView()).addView(rootView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** The Dialog that holds the picker when built with isDialog(true), else null. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The picker's content (bar and wheels); its parent is a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
