/*
 * Starts HtmlActivity the way the app does: JumpUtil.jumpHtml launches it from a bare host
 * Activity, and the activity is then built from the recorded Intent. The tests inspect the WebView
 * placed as the first child of the UI container. The first test drives the WebViewClient directly.
 * It finishes the page load, then hands the client tel, mailto and backNative URLs and checks that
 * each one is intercepted. The second test checks that a hideNav query hides the action bar.
 */
package com.qualelin.server.kinclient.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.jump.JumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In-app web page: JumpUtil opens HtmlActivity, which shows the title and handles the page's links. */
@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest extends ServerTest {

    private static HtmlActivity open(String url, String title) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.jumpHtml(host, url, title);
        // Reusing the Intent that jumpHtml started keeps the url and title extras exactly as the
        // app passes them, without the test naming their keys.
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(HtmlActivity.class, next).setup().get();
    }

    private static WebView webView(HtmlActivity activity) {
        // The WebView is taken as child 0 of layout_ui_container, so it must stay the first child
        // there.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.layout_ui_container)).getChildAt(0);
    }

    @Test
    public void pageShowsTitleAndHandlesTelMailAndBackLinks() {
        String url = server.url() + "/h5/agreement.html";
        HtmlActivity activity = open(url, "用户服务条款");
        WebView web = webView(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertEquals("用户服务条款", ((TextView) activity.findViewById(R.id.tv_action_bar_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_action_bar).getVisibility());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The load is completed by calling the client by hand; after that, the loading layout must
        // be gone and the content container shown.
        client.onPageFinished(web, url);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_loading_status).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_ui_container).getVisibility());

        // A tel link returns true and becomes an ACTION_DIAL Intent with the same URI, not a page
        // load.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4001234567"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:service@app.example"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // A mail link may arrive wrapped in a chooser, so the inner Intent under EXTRA_INTENT is
        // unwrapped before its data is compared.
        if (Intent.ACTION_CHOOSER.equals(mail.getAction())) {
            mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals("mailto:service@app.example", mail.getDataString());

        assertTrue(!activity.isFinishing());
        // A URL with backNative=1 is consumed and finishes the activity, which is checked both
        // before and after the call.
        assertTrue(client.shouldOverrideUrlLoading(web, url + "?backNative=1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hideNavHidesTheActionBar() {
        HtmlActivity activity = open(server.url() + "/h5/notice.html?hideNav=1", "公告");
        assertEquals(View.GONE, activity.findViewById(R.id.id_action_bar).getVisibility());
    }
}
