/*
 * Lets a WebView page pick one file. onShowFileChooser stores the page's callback and opens a
 * system chooser. The host activity must pass its results to onActivityResult, which answers the
 * callback once and clears it.
 */
package com.qualelin.server.kinclient.html.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 功能介绍：
 * 支持H5中<input type="file">选择文件的WebChromeClient，结果由Activity.onActivityResult转入
 */
public class UploadWebChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE_CHOOSER = 0x2001;

    private final Activity mActivity;
    private final String mTitle;
    private final String mAcceptType;
    private ValueCallback<Uri[]> mFilePathCallback;

    public UploadWebChromeClient(Activity activity, String title, String acceptType) {
        mActivity = activity;
        mTitle = title;
        mAcceptType = acceptType;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (mFilePathCallback != null) {
            // An earlier request that was never answered gets null before it is replaced, so that
            // page is not left waiting.
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mAcceptType);
        mActivity.startActivityForResult(Intent.createChooser(intent, mTitle), REQUEST_FILE_CHOOSER);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || mFilePathCallback == null) return;
        Uri[] result = null;
        // A cancel, or a result without a data Uri, answers null; at most one Uri is returned.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            result = new Uri[]{data.getData()};
        }
        mFilePathCallback.onReceiveValue(result);
        // Cleared so that a later result with the same request code is ignored.
        mFilePathCallback = null;
    }
}
