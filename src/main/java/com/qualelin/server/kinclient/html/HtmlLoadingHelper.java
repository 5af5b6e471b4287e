/*
 * Decides how the HTML screen reacts to links and to its action menu. overrideUrlLoading tries its
 * URL checks in a fixed order and stops at the first one that handles the URL. A page asking to
 * return closes the activity, tel and mailto links go to phone and mail helpers, and any URL not
 * starting with http: or https: is handed to the system. showActionBar and onActionMenu serve
 * HtmlActivity's bar.
 */
package com.qualelin.server.kinclient.html;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.qualelin.server.kinclient.utils.CallPhoneUtil;
import com.qualelin.share.ShareAdapter;
import com.qualelin.share.ShareInfo;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.SystemCallUtil;

public class HtmlLoadingHelper {
  private static final String TAG = "HtmlLoadingHelper";

  private static int shareType;

  /**
   * 处理url跳转，返回boolean代表是否拦截
   *
   * @param activity
   * @param view
   * @param url
   * @return boolean
   */
  public static boolean overrideUrlLoading(final Activity activity, WebView view, String url) {

    // The order matters: backNative=1 is checked before any scheme test, so an https URL carrying
    // it closes the activity instead of loading.
    return isBack(activity, url) ||
        isTel(activity, url) ||
        isMailTo(activity, url) ||
        isUnknownScheme(activity, url);
  }

  public static boolean showActionBar(String url) {
    // A null URL keeps the bar. The test is a substring match, so hideNav=1 can appear anywhere in
    // the URL.
    return null == url || !url.contains("hideNav=1");
  }

  private static boolean isBack(Activity activity, String url) {
    if (null != url && url.contains("backNative=1")) {
      activity.finish();
      return true;
    }
    return false;
  }

  private static boolean isTel(Activity activity, String url) {
    if (null != url && url.startsWith("tel:")) {
      // Takes everything after the first colon, so tel:123 yields 123.
      String tel = url.substring(url.indexOf(":") + 1);
      CallPhoneUtil.callPhone(activity, tel);
      return true;
    }
    return false;
  }

  private static boolean isMailTo(Activity activity, String url) {
    if (null != url && url.startsWith("mailto:")) {
      String email = url.substring(url.indexOf(":") + 1);
      SystemCallUtil.sendEmail(activity, email);
      return true;
    }
    return false;
  }

  private static boolean isUnknownScheme(Activity activity, String url) {
    if (url.startsWith("http:") || url.startsWith("https:")) {
      return false;
    }

    LogUtil.e(TAG, "unknown url scheme!");
    // 跳开app
    try {
      // The browsable category and null component and selector leave the choice of app to the
      // system, among apps that open links from a browser.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      intent.setComponent(null);
      intent.setSelector(null);
      activity.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reported as handled even when startActivity throws, for example when no app can open the
    // URL, so the WebView never tries to load it.
    return true;
  }

  public static boolean onActionMenu(Activity context, int action, String json) {
    LogUtil.e(TAG, "onActionMenu: " + action + ", " + json);
    // Only action 1, share, does anything. A null result from parsing the JSON skips sharing, and
    // the method returns true either way.
    if (action == 1) {//share
      final ShareInfo shareInfo = ShareInfo.fromJson(json);
      if (shareInfo != null) {
        ShareAdapter.initConfig(context);
        ShareAdapter.shareWeb(context, shareInfo.getTitle(), shareInfo.getText(),
            shareInfo.getTargetUrl(), shareInfo.getImgResid());
      }
    }
    return true;
  }

  public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
  }
}
