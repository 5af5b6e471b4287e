/*
 * Shows the version and release notes of a VersionUpdateInfo and, on confirm, starts an APK
 * download through ApkDownLoadUtils. setVersionInfo must run before the dialog is first shown,
 * because onCreate reads the info. The force flag it derives hides the cancel button and blocks
 * cancelling with the back key. An optional update closes once the download starts; a forced one
 * stays open with its button disabled until a failed download re-enables it.
 */
package com.qualelin.server.kinclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.setting.data.VersionUpdateInfo;
import com.qualelin.server.kinclient.utils.ApkDownLoadUtils;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;

/**
 * 功能介绍：
 * 版本更新提示：isUpdate "001" 可选更新，"002" 强制更新（不可取消）；更新时由DownloadManager下载后安装
 */
public class VersionUpdateDialog extends Dialog {

    private VersionUpdateInfo mInfo;
    private boolean isForce;

    private TextView tv_title, tv_info, tv_cancel, tv_ok;

    public VersionUpdateDialog(Context context) {
        super(context, R.style.baseDialogStyle);
    }

    public void setVersionInfo(VersionUpdateInfo info) {
        mInfo = info;
        // Only exactly "002" forces the update; any other value, null included, leaves it
        // optional.
        isForce = "002".equals(info.getIsUpdate());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);
        tv_title = findViewById(R.id.tv_confirm_title);
        tv_info = findViewById(R.id.tv_confirm_info);
        tv_cancel = findViewById(R.id.tv_confirm_cancel);
        tv_ok = findViewById(R.id.tv_confirm_ok);

        // A null version shows as an empty string in the title text.
        tv_title.setText(getContext().getString(R.string.version_update_title, mInfo.getVersion() == null ? "" : mInfo.getVersion()));
        tv_info.setText(mInfo.getContent());
        if (isForce) {
            VisibleUtil.gone(tv_cancel);
        }
        setCancelable(!isForce);
        // Touching outside never closes the dialog, whether the update is forced or not.
        setCanceledOnTouchOutside(false);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
    }

    private void download() {
        // The application context lets the download and its toasts outlive the dialog.
        final Context context = getContext().getApplicationContext();
        try {
            new ApkDownLoadUtils(context, mInfo.getUrl(), context.getString(R.string.app_name),
                    context.getString(R.string.version_update_downloading),
                    new ApkDownLoadUtils.ApkDownloadListener() {
                        @Override
                        public void onApkDownloadFinished(boolean success, String filePath) {
                            // Only a failure re-enables the button, and only while the dialog is
                            // still open, so a forced update can be retried.
                            if (!success && isShowing()) {
                                tv_ok.setEnabled(true);
                                tv_ok.setText(R.string.version_update_ok);
                            }
                        }
                    }).execute();
        } catch (Exception e) {
            // If setting up the download throws, a toast reports it and the dialog stays as it
            // was.
            e.printStackTrace();
            ToastUtil.showToast(context, "下载失败");
            return;
        }
        ToastUtil.showToast(context, R.string.version_update_downloading);
        if (isForce) {
            tv_ok.setEnabled(false);
            tv_ok.setText(R.string.version_update_downloading);
        } else {
            dismiss();
        }
    }
}
