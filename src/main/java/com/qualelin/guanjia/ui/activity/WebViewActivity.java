/*
 * Shows a web page whose URL and toolbar title come from intent extras written by startAc, with
 * JavaScript on.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.SimpleActivity;

/**
 * 网页：协议、规则说明
 */
public class WebViewActivity extends SimpleActivity {

    WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initVariable() {
        webView = findViewById(R.id.webview);
    }

    @Override
    protected void initEventAndData() {
        // A title extra that was never supplied arrives here as null.
        setUpDefaultToolbar(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public static void startAc(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
