/*
 * Shows the crash screen and lets the user restart or close the app, view the error details, copy
 * them or save them to a file. Everything it shows is read back from the launching intent through
 * CustomActivityOnCrash: the restart activity class, whether details may be shown, the full error
 * text and the image resource id. The restart button either relaunches the restart activity or
 * closes the app. The more-info button opens a dialog with the error text and a copy action that
 * goes through copyErrorToClipboard. The save button writes the same text to a log file on
 * external storage. No state is kept in fields, so each handler fetches the error text from
 * getIntent() again when it runs.
 */
package com.qualelin.server.kinclient.crash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.utils.FileUtil;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DefaultErrorActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customactivityoncrash_default_error);

        final Button restartButton = (Button) findViewById(R.id.btn_restart_activity_customactivityoncrash_error);
        // A null class means the intent carries no restart target; the button then keeps its
        // layout text and closes the app instead of restarting it.
        final Class<? extends Activity> restartActivityClass = CustomActivityOnCrash.getRestartActivityClassFromIntent(getIntent());

        if (restartActivityClass != null) {
            restartButton.setText(R.string.customactivityoncrash_error_activity_restart_app);
            /**
             * onClick: 重启操作
             */
            restartButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            final Intent intent = new Intent(DefaultErrorActivity.this, restartActivityClass);
                            // A fresh intent for the restart class is handed to the library, which
                            // relaunches the app with it.
                            CustomActivityOnCrash.restartApplicationWithIntent(DefaultErrorActivity.this, intent);
                        }
                    }
            );
        } else {
            restartButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // With no restart target, the same button ends the application.
                            CustomActivityOnCrash.closeApplication(DefaultErrorActivity.this);
                        }
                    }
            );
        }

        final Button moreInfoButton = (Button) findViewById(R.id.btn_more_info_activity_customactivityoncrash_error);
        // When the intent says details are hidden, the more-info button is removed entirely
        // (GONE), not just disabled.
        if (CustomActivityOnCrash.isShowErrorDetailsFromIntent(getIntent())) {
            moreInfoButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // The message TextView is looked up on the dialog returned by show(),
                            // because the dialog's views exist only once it is shown; its text is
                            // then set to 12sp so long stack traces fit better.
                            final TextView textView = (TextView) new AlertDialog.Builder(DefaultErrorActivity.this)
                                    .setTitle(R.string.customactivityoncrash_error_activity_error_details_title)
                                    .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(DefaultErrorActivity.this, getIntent()))
                                    .setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null)
                                    .setNeutralButton(R.string.customactivityoncrash_error_activity_error_details_copy,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The text is copied first and the toast confirms it
                                                    // afterwards; the dialog closes after this callback
                                                    // like any other dialog button.
                                                    copyErrorToClipboard();
                                                    Toast.makeText(DefaultErrorActivity.this, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
                                                }
                                            })
                                    .show()
                                    .findViewById(android.R.id.message);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        }
                    }
            );
        } else {
            moreInfoButton.setVisibility(View.GONE);
        }

        findViewById(R.id.btn_save_info_activity_customactivityoncrash_error).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Stays false unless the file is fully written, so any skipped or failed
                        // step falls through to the failure toast.
                        boolean saved = false;
                        try {
                            // If external storage is not writable, nothing is written and the
                            // user is told below.
                            if (FileUtil.isExternalStorageWritable()) {
                                // The target directory comes from FileUtil, using the folder name
                                // held in ConfigUtil.FILE_DOC.
                                File file = FileUtil.createSDCardDir(ConfigUtil.FILE_DOC);
                                long cTime = System.currentTimeMillis();
                                // The name is a fixed prefix, the local time to the second, then
                                // the raw millisecond clock in parentheses and ".log"; the
                                // millisecond value keeps two saves within the same second from
                                // overwriting each other.
                                String fileName = "错误日志" + new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒").format(new Date()) + "(" + cTime + ")" + ".log";
                                File textFile = new File(file, fileName);

                                FileOutputStream fos = new FileOutputStream(textFile);
                                try {
                                    // getBytes() uses the platform default charset, and the text
                                    // is fetched from the intent again rather than reused from the
                                    // dialog.
                                    fos.write(CustomActivityOnCrash.getAllErrorDetailsFromIntent(DefaultErrorActivity.this, getIntent()).getBytes());
                                } finally {
                                    // Closing in finally releases the file handle even when write
                                    // throws; that exception then reaches the catch below and
                                    // saved stays false.
                                    fos.close();
                                }
                                saved = true;
                            }
                        } catch (Exception e) {
                            // A failed write is printed and reported to the user below.
                            e.printStackTrace();
                        }
                        // The button is disabled only after a successful save, so saving works
                        // once per screen; a failed save can be retried.
                        if (saved) {
                            v.setEnabled(false);
                        } else {
                            Toast.makeText(DefaultErrorActivity.this, "错误日志保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        // The image resource id is supplied through the crash intent, so the screen shows whatever
        // drawable the launcher configured.
        int errorImgResId = CustomActivityOnCrash.getDefaultErrorActivityDrawableIdFromIntent(getIntent());
        ImageView ivError = (ImageView) findViewById(R.id.iv_activity_customactivityoncrash_error);
        // Below API 21 the drawable is loaded without a theme; on 21 and above with the current theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ivError.setImageDrawable(getResources().getDrawable(errorImgResId));
        } else {
            ivError.setImageDrawable(getResources().getDrawable(errorImgResId, getTheme()));
        }
    }

    /**
     * 复制异常信息到剪切板
     */
    private void copyErrorToClipboard() {
        // Fetched from the intent again, so the clipboard receives the same text the dialog and
        // the saved file show.
        final String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(DefaultErrorActivity.this, getIntent());

        // From API 11 the content ClipboardManager stores a labelled ClipData; older devices only
        // have the text clipboard, which takes a plain string with no label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            final android.content.ClipData clip = android.content.ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorInformation);
            clipboard.setPrimaryClip(clip);
        } else {
            //noinspection deprecation
            final android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(errorInformation);
        }
    }
}
