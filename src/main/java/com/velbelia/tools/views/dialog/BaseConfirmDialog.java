/*
 * Shows a two-button confirmation whose title, message, button labels and message alignment are
 * kept in fields and pushed into the views by an OnShowListener. Callers set these fields and a
 * listener, then show. Either button dismisses the dialog and then reports false for cancel or
 * true for OK. Because a null title or info hides its view, the same instance can show a
 * message-only prompt.
 */
package com.velbelia.tools.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qualelin.server.R;

/**
 * Confirm dialog with a title, an info text and a cancel and an OK button. The setters only store
 * values; they are applied to the views on each show, so one instance can be reused.
 */
public class BaseConfirmDialog extends Dialog {

    private String mTitle;
    private String mInfo;
    private String mCancel, mOk;
    /**
     * Used only when mInfo is non-null; setInfoGravity replaces it for later shows.
     */
    private int mInfoGravity = Gravity.LEFT;

    private TextView tv_title, tv_info, tv_cancel, tv_ok;

    /**
     * Optional; with no listener set, both buttons only dismiss.
     */
    private OnConfirmClickListener mListener;

    public BaseConfirmDialog(Context context) {
        super(context, R.style.baseDialogStyle);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_base_confirm);
        tv_title = findViewById(R.id.tv_confirm_title);
        tv_info = findViewById(R.id.tv_confirm_info);
        tv_cancel = findViewById(R.id.tv_confirm_cancel);
        tv_ok = findViewById(R.id.tv_confirm_ok);

        // Only the two buttons call the listener; any other way of dismissing the dialog reports
        // nothing.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onBaseConfirmClick(false);
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onBaseConfirmClick(true);
                }
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Visibility is set again on every show, so a title set back to null after an
                // earlier show hides the view again.
                if (mTitle == null) {
                    tv_title.setVisibility(View.GONE);
                } else {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(mTitle);
                }

                if (mInfo == null) {
                    tv_info.setVisibility(View.GONE);
                } else {
                    tv_info.setVisibility(View.VISIBLE);
                    // Gravity is applied during show, so a call to setInfoGravity while the dialog
                    // is visible affects only the next showing.
                    tv_info.setGravity(mInfoGravity);
                    tv_info.setText(mInfo);
                }

                // A null or empty label keeps the text from the layout.
                if (mCancel != null && !mCancel.equals("")) {
                    tv_cancel.setText(mCancel);
                }
                if (mOk != null && !mOk.equals("")) {
                    tv_ok.setText(mOk);
                }
            }
        });
    }

    /**
     * Null hides the title at the next show.
     */
    public void setConfirmTitle(String title) {
        mTitle = title;
    }

    public void setConfirmInfo(String info) {
        mInfo = info;
    }

    /**
     * Sets both labels in one call; to change only the OK label, pass null for cancel.
     */
    public void setConfirmButton(String cancel, String ok) {
        mCancel = cancel;
        mOk = ok;
    }

    /**
     * Takes Gravity constants such as Gravity.CENTER and affects only the info text.
     */
    public void setInfoGravity(int gravity) {
        mInfoGravity = gravity;
    }

    public interface OnConfirmClickListener {
        void onBaseConfirmClick(boolean confirm);
    }
}
