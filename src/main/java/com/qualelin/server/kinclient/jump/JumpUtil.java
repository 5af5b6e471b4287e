/*
 * Opens HtmlActivity with a URL and a title. jumpSoJump takes the same path as jumpHtml, and
 * jumpWikiDetail builds its link from the server base and an id and starts the page for a result.
 */
package com.qualelin.server.kinclient.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.html.HtmlActivity;

/**
 * 功能介绍：
 * 页面跳转（H5页面）
 */
public class JumpUtil {
    private static final String WIKI_DETAIL = "/h5/wiki/detail?id=";

    /**
     * 打开H5页面
     */
    public static void jumpHtml(Context context, String url, String title) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("key_html_url", url);
        intent.putExtra("key_html_title", title);
        // A context that is not an Activity needs a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开问卷星问卷
     */
    public static void jumpSoJump(Context context, String url, String title) {
        jumpHtml(context, url, title);
    }

    /**
     * 打开知识库详情（H5）
     */
    public static void jumpWikiDetail(Activity activity, String id, String content, String sopDescribe, int requestCode) {
        Intent intent = new Intent(activity, HtmlActivity.class);
        // The id is appended as it is, so id 42 gives the server base followed by
        // /h5/wiki/detail?id=42.
        intent.putExtra("key_html_url", ConfigUtil.SERVER_HTML + WIKI_DETAIL + id);
        intent.putExtra("key_html_title", content);
        activity.startActivityForResult(intent, requestCode);
    }
}
