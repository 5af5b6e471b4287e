/*
 * Base activity with a spinner dialog that is built on first use and cannot be cancelled. Repeated
 * show calls reuse the one dialog and show it only when hidden, and onDestroy dismisses it before
 * the window goes away.
 */
package com.qualelin.server.kinclient.base;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.qualelin.server.R;

/**
 * 功能介绍：
 * 普通Activity基类，提供加载框
 */
public class BaseNormalActivity extends AppCompatActivity {

    private Dialog mLoadingDialog;

    public void showLoadingDialog() {
        // A finishing activity gets no dialog, because its window is being torn down.
        if (isFinishing()) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.baseDialogStyle);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dissmissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dissmissLoadingDialog();
        super.onDestroy();
    }
}
