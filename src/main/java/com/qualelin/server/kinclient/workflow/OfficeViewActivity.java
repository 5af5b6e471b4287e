/*
 * Shows a remote document inside a WebView by handing its address, URL-encoded, to an online
 * viewer page instead of loading the document directly. onCreate reads the address and the title
 * from the launching intent's extras and binds the views. Only then does it run initView, so both
 * the bound fields and mUrl are set before the WebView is configured and loaded. The back icon in
 * the action bar just finishes the activity.
 */
package com.qualelin.server.kinclient.workflow;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.velbelia.tools.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OfficeViewActivity extends BaseSwipBackActivity {

    @BindView(R.id.webview) WebView mWebView;

    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;

    @BindView(R.id. id_action_bar) View vActionBar;

    /**
     * Document address from the "key_id" extra, or null when the launching intent does not carry
     * it.
     */
    private String mUrl;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_officeview);
        // Binding must come before initView, which dereferences tvActionTitle and mWebView.
        ButterKnife.bind(this);
        mUrl = getIntent().getStringExtra("key_id");
        mTitle = getIntent().getStringExtra("key_title");

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    private void initView() {
        tvActionTitle.setText(mTitle);


        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(Boolean.TRUE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient() {});
        mWebView.setWebChromeClient(new WebChromeClient() {});

        LogUtil.e("OfficeViewActivity", "url: " +mUrl);
        // Stays empty if encoding throws, so the viewer URL then ends with an empty src value.
        String urlEncode = "";
        try {
            urlEncode = URLEncoder.encode(mUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Render the document through the Office Online viewer
        mWebView.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" +urlEncode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {


    }
}
