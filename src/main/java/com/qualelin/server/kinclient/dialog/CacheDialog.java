/*
 * Shows a non-cancelable progress dialog that can switch to a result state with a close button.
 * setConfirmInfo stores a message for the progress state, which is applied on the next show.
 * setConfirmStatus stores a result message and, if the dialog is already showing, swaps the views
 * at once. The isShow flag tracks whether the views are on screen, so the later status update
 * knows whether to touch them.
 */
package com.qualelin.server.kinclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualelin.server.R;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.VisibleUtil;

public class CacheDialog extends Dialog {

    private String mInfo;
    private boolean isConfirm = false;

    private ProgressBar progressBar;
    private TextView tv_confirm;
    private View v_action;
    private TextView tv_single;

    private Context mContext;

    /**
     * Set true in onShow and set false only by the close button.
     */
    private boolean isShow = false;

    public CacheDialog(Context context) {
        super(context, R.style.baseDialogStyle);
        mContext = context;
    }

    public CacheDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_cache);
        progressBar = findViewById(R.id.progressbar);
        tv_confirm = findViewById(R.id.tv_confirm_info);
        v_action = findViewById(R.id.id_action);
        tv_single = findViewById(R.id.tv_confirm_single);

        tv_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before dismiss, so a later setConfirmStatus stores its text without
                // touching the views.
                isShow = false;
                dismiss();
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LogUtil.e("CacheDialog", "onShow..." + isConfirm + ", " + mInfo);
                isShow = true;
                // isConfirm chooses the state: true hides the progress bar and shows the action
                // row; false shows the progress bar and hides the action row.
                if (isConfirm) {
                    VisibleUtil.gone(progressBar);
                    VisibleUtil.visible(tv_confirm);
                    VisibleUtil.visible(v_action);

                    tv_confirm.setText(mInfo);
                } else {
                    VisibleUtil.visible(progressBar);
                    VisibleUtil.visible(tv_confirm);
                    VisibleUtil.gone(v_action);

                    tv_confirm.setText(mInfo);
                }
            }
        });

        // Back presses and outside taps do not close it; in the UI, the close button is the way
        // out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setConfirmInfo(String info) {
        mInfo = info;
        // Switches back to the progress state but updates no views, even while showing; the change
        // applies on the next show.
        isConfirm = false;

        LogUtil.e("CacheDialog", "setConfirmInfo..." + isConfirm + ", " + mInfo + ", "+isShow);
    }

    public void setConfirmStatus(String info) {
        mInfo = info;
        isConfirm = true;

        LogUtil.e("CacheDialog", "setConfirmStatus..." + isConfirm + ", " + mInfo + ", "+isShow);

        // isShow is true only after onShow, which follows onCreate, so the view fields are
        // assigned by then.
        if (isShow) {
            VisibleUtil.gone(progressBar);
            VisibleUtil.visible(tv_confirm);
            VisibleUtil.visible(v_action);

            tv_confirm.setText(mInfo);
        }
    }

    public void setConfirmTitle(String title) {

    }
}
