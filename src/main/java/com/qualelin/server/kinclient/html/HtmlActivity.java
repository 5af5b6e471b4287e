/*
 * Hosts a single WebView that loads a page named in the launching Intent and surrounds it with an
 * action bar, a load-state view and a comment input bar. The page and native code talk through
 * intercepted URLs and javascript: calls. onCreate reads the Intent extras, then runs
 * initActionBar, initView and initData in that order, because initData's load needs the WebView
 * built by initView. Each load swaps visibility between mLoadStateView and mUiContainer, and the
 * WebViewClient callbacks finish that swap using the shared mLoadError flag. The comment bar is
 * opened by callImeInput, and its text goes back to the page as naPublishComment on send or
 * naCancelComment on keyboard dismissal, with isSend telling the two apart.
 */
package com.qualelin.server.kinclient.html;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.html.utils.UploadWebChromeClient;
import com.qualelin.server.kinclient.utils.AndroidBug5497Workaround;
import com.velbelia.tools.utils.InputMethodUtils;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.SoftKeyBoardListener;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.views.loadstate.LoadStateView;

public class HtmlActivity extends BaseSwipBackActivity {
  private final String TAG = "HtmlActivity";

  @BindView(R.id.id_action_bar)
  View vActionBar;
  @BindView(R.id.tv_action_bar_title)
  TextView tvActionTitle;
  @BindView(R.id.tv_action_bar_menu)
  TextView tvActionMenu;
  @BindView(R.id.id_action_fill)
  View vActionFill;

  @BindView(R.id.layout_loading_status)
  LoadStateView mLoadStateView;
  @BindView(R.id.layout_ui_container)
  RelativeLayout mUiContainer;
  @BindView(R.id.id_send)
  View v_send;
  @BindView(R.id.et_send)
  EditText et_send;
  @BindView(R.id.tv_send)
  TextView tv_send;

  /**
   * Reset before each load and set by onReceivedError; onPageFinished reads it to choose between
   * the failure view and the page.
   */
  private boolean mLoadError = false;
  /**
   * Starts from the Intent extra and is forced false when the URL carries hideNav=1. When false,
   * the bar is hidden while loading but shown again on failure or when offline, so the user can
   * still leave.
   */
  private boolean showActionBar = true;
  /**
   * Marks that the keyboard is closing because of send, so keyBoardHide skips the cancel call
   * exactly once.
   */
  private boolean isSend = false;
  /**
   * A value of 0 or less leaves the menu unset; a positive value is passed to
   * HtmlLoadingHelper.onActionMenu, where 1 means share.
   */
  private int mMenu = 0;
  private String mMenuName;
  private String mMenuJson;
  private WebView mWebView;
  private SoftKeyBoardListener mSoftKeyBoardListener;
  private UploadWebChromeClient uploadWebChromeClient;
  /**
   * Holds the first URL whose loading finished; back navigation inside the WebView stops once the
   * current URL equals it.
   */
  private String mRootUrl;
  private String mUrl, mTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_html);
    ButterKnife.bind(this);

    StatusBarUtil.setTranslucentForImageViewInFragment(this,null);
    AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));

    mUrl = getIntent().getStringExtra("key_html_url");
    mTitle = getIntent().getStringExtra("key_html_title");
    showActionBar = getIntent().getBooleanExtra("key_html_show_action_bar", true);
    mMenu = getIntent().getIntExtra("key_html_action_menu", 0);
    mMenuName = getIntent().getStringExtra("key_html_action_menu_name");
    mMenuJson = getIntent().getStringExtra("key_html_action_menu_json");
    // A false extra always hides the bar. A true extra can still be overridden by the URL, for
    // example a URL containing hideNav=1 yields false.
    if (showActionBar) {
      showActionBar = HtmlLoadingHelper.showActionBar(mUrl);
    }
    LogUtil.e(TAG, "load html: " + mUrl + ", " + mTitle + ", " + showActionBar);

    initActionBar();
    initView();
    initData();
  }

  @OnClick(R.id.img_action_bar_back)
  public void back() {
    finish();
  }

  @OnClick(R.id.tv_action_bar_menu)
  public void actionMenu() {
    if (ResubmitUtil.isRepeatClick()) return;
    HtmlLoadingHelper.onActionMenu(this, mMenu, mMenuJson);
  }

  @OnClick(R.id.layout_loading_status)
  public void reload() {
    // Ignores taps while a load is already under way, so one tap on the failure view starts one
    // load.
    if (mLoadStateView.isLoading()) return;
    mLoadStateView.loading();
    loadDataUrl(mUrl);
  }

  @OnClick(R.id.tv_send)
  public void send() {
    if (ResubmitUtil.isRepeatClick()) return;
    // The trimmed text is escaped before it goes inside the quoted argument, so a quote typed by
    // the user cannot end the JavaScript string early; it's becomes it\'s.
    String s = escapeJs(et_send.getText().toString().trim());
    mWebView.loadUrl("javascript:naPublishComment('" + s + "')");
    // Set before the keyboard is hidden below, because keyBoardHide checks this flag and would
    // otherwise also send naCancelComment.
    isSend = true;
    VisibleUtil.gone(v_send);
    et_send.clearFocus();
    InputMethodUtils.hide(this, et_send);
    LogUtil.e(TAG, "javascript:naPublishComment('" + s + "')");
  }

  /**
   * Escapes text for use inside a single-quoted JavaScript string literal.
   */
  private static String escapeJs(String s) {
    // Backslashes are doubled first. If this ran after the quote step, a'b would become a\'b and
    // then a\\'b, which ends the string at the quote.
    return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
  }

  /**
   * actionBar
   */
  private void initActionBar() {
    if (showActionBar) VisibleUtil.visible(vActionBar);
    else VisibleUtil.gone(vActionBar);

    tvActionTitle.setText(mTitle);
    VisibleUtil.visible(vActionFill);

    // Menu text and visibility are set only when mMenu is positive; otherwise the menu view keeps
    // its layout state.
    if (mMenu > 0) {
      tvActionMenu.setText(mMenuName);
      VisibleUtil.visible(tvActionMenu);
    }
  }

  private void initView() {
    // The WebView is created in code and added to mUiContainer so onDestroy can remove it from its
    // parent before destroying it.
    mWebView = new WebView(this);
    mWebView.setHorizontalScrollBarEnabled(false);
    mWebView.setVerticalScrollBarEnabled(false);
    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);// 启用js
    webSettings.setAppCacheEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setSaveFormData(true);
    webSettings.setSavePassword(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
    webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
    // setMixedContentMode exists only from Lollipop onward, so older devices keep their default
    // behaviour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // 不加载混合内容（https页面中的http资源）
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    mUiContainer.addView(mWebView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // Returning true consumes every long press, so the WebView's default long-press handling never
    // starts.
    mWebView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return true;
      }
    });
    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.e(TAG, "urlLoading: " + url);
        // The helper handles back requests, tel, mailto and non-http schemes. Only http and https
        // links fall through to the default result, which lets the WebView load them itself.
        if (HtmlLoadingHelper.overrideUrlLoading(HtmlActivity.this, view, url)) return true;
        return super.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only the first finished URL is kept, which gives canGoBack its stopping point.
        if (TextUtils.isEmpty(mRootUrl)) mRootUrl = url;
        if (mLoadError) {
          VisibleUtil.visible(mLoadStateView);
          VisibleUtil.gone(mUiContainer);
          mLoadStateView.loadFailed();
          if (!showActionBar) VisibleUtil.visible(vActionBar);
        } else {
          VisibleUtil.gone(mLoadStateView);
          VisibleUtil.visible(mUiContainer);
        }
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only flags the failure; the views switch to the failed state once onPageFinished runs.
        mLoadError = true;
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();// 证书无效时不继续加载
      }
    });
    // Built with this activity, a prompt title and an image MIME type; it receives picker results
    // through onActivityResult below.
    uploadWebChromeClient = new UploadWebChromeClient(this, "选择图片", "image/*") {
      @Override
      public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Allows location for the asking origin for this request only, since the retain argument
        // is false.
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
      }
    };
    mWebView.setWebChromeClient(uploadWebChromeClient);

    et_send.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Enables the send button only for non-empty trimmed text, so whitespace-only input cannot
        // be sent.
        String string = s.toString().trim();
        if (TextUtils.isEmpty(string)) {
          tv_send.setEnabled(false);
        } else {
          tv_send.setEnabled(true);
        }
      }
    });

    mSoftKeyBoardListener = new SoftKeyBoardListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
      @Override
      public void keyBoardShow(int height) {

      }

      @Override
      public void keyBoardHide(int height) {
        LogUtil.e(TAG, "keyBoardHide..." + height + ", " + isSend);
        // Consumes the flag set by send so a publish is not followed by a cancel. Any other
        // keyboard close reports the current draft to the page and hides the bar.
        if (isSend) {
          isSend = false;
          return;
        }
        String s = escapeJs(et_send.getText().toString().trim());
        mWebView.loadUrl("javascript:naCancelComment('" + s + "')");
        VisibleUtil.gone(v_send);
        et_send.clearFocus();
        LogUtil.e(TAG, "javascript:naCancelComment('" + s + "')");
      }
    });
  }

  private void initData() {
    loadDataUrl(mUrl);
  }

  private void loadDataUrl(String url) {
    // Without a network the bar is shown and the network-failure state is displayed, and the
    // WebView is not asked to load.
    if (NetworkUtil.isNetworkConnected(this)) {
      if (!showActionBar) VisibleUtil.gone(vActionBar);
      VisibleUtil.visible(mLoadStateView);
      VisibleUtil.gone(mUiContainer);
      mLoadStateView.loading();
      // Reset here so an error from an earlier attempt does not mark a retry as failed.
      mLoadError = false;
      mWebView.loadUrl(url);
    } else {
      VisibleUtil.visible(vActionBar);
      VisibleUtil.visible(mLoadStateView);
      VisibleUtil.gone(mUiContainer);
      mLoadStateView.loadNetworkFailed();
    }
  }

  private boolean canGoBack() {
    LogUtil.e(TAG, "canGoBack: " + mWebView.getUrl() + ", " + mRootUrl);
    // False before any page has finished, since mRootUrl is empty, and false on the root page.
    // With root A and a link to B, it is true at B and false back at A.
    return !TextUtils.isEmpty(mRootUrl) && !mRootUrl.equals(mWebView.getUrl());
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // 是否触发按键为back键
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back moves through WebView history only while above the root page; otherwise the activity
      // finishes.
      if (mWebView != null && mWebView.canGoBack() && canGoBack()) {    // 返回键退回
        mWebView.goBack();
        return true;
      } else {
        finish();
      }
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (null != mUiContainer && null != mWebView) {
      mUiContainer.removeView(mWebView);
      mWebView.destroy();
    }
    if (null != mSoftKeyBoardListener)
      mSoftKeyBoardListener.destroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Each result goes to the chrome client first, then to the helper.
    uploadWebChromeClient.onActivityResult(requestCode, resultCode, data);
    HtmlLoadingHelper.onActivityResult(this, requestCode, resultCode, data);
  }

  private void refreshView() {
    loadDataUrl(mUrl);
  }

  /**
   * A keyboardType of "1" opens the comment bar prefilled with placeholderValue and the cursor at
   * the end. Any other value, including null, shows a dialog saying the user has been muted, and
   * neither of its buttons triggers an action.
   */
  public void callImeInput(String placeholderValue, String keyboardType) {
    if ("1".equals(keyboardType)) {
      VisibleUtil.visible(v_send);
      // Raises the bar above its siblings so it is drawn over the page.
      v_send.bringToFront();
      et_send.setText(placeholderValue);
      et_send.setSelection(et_send.getText().length());
      et_send.requestFocus();
      InputMethodUtils.show(this, et_send);
    } else {
      BaseConfirmDialog confirmDialog = new BaseConfirmDialog(this);
      confirmDialog.setConfirmTitle("提示");
      confirmDialog.setConfirmInfo("由于您之前提交的内容被多个用户举报，" +
          "现在您已被系统禁言。如需申诉，请联系管理员。");
      confirmDialog.setConfirmButton("取消", "联系管理员");
      confirmDialog.setOnConfirmClickListener(
          new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean confirm) {
            }
          });
      confirmDialog.show();
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // On each touch down, if an EditText has focus and the touch falls outside the send bar, the
    // keyboard is hidden and the event is consumed, so that tap never reaches the page.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isShouldHideKeyboard(v, ev)) {
        InputMethodUtils.hide(this, v);
        return true;
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * 软键盘是否在点击输入区域之外的区域需要隐藏 true 是， false 否
   *
   * @param v
   * @param event
   * @return
   */
  private boolean isShouldHideKeyboard(View v, MotionEvent event) {
    // The bounds come from v_send rather than the focused view, so taps on the bar's send button
    // keep the keyboard open. For a bar at top 1500 with height 120, y 1550 is inside, while y
    // exactly 1500 counts as outside because the comparisons are strict.
    if (v != null && (v instanceof EditText)) {
      int[] l = {0, 0};
      v_send.getLocationInWindow(l);
      int left = l[0],
          top = l[1],
          bottom = top + v_send.getHeight(),
          right = left + v_send.getWidth();
      return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
    }
    return false;
  }
}
