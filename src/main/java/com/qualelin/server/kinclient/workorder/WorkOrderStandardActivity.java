/*
 * Shows a work order's HTML content in a WebView and, when the caller asks for it, lets the user
 * accept the order through a network request. onCreate reads the id, title, content and accept
 * flag from the launching Intent. initView then shows either an empty state or the content and
 * shows or hides the accept button, and initData creates the request element. Accepting sends one
 * request through VolleyUtil. On success it posts an EventBus event, sets RESULT_OK and closes,
 * and onDestroy cancels any request still pending for that element.
 */
package com.qualelin.server.kinclient.workorder;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.utils.EventUtil;
import com.qualelin.server.kinclient.workorder.download.WoAcceptElement;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WorkOrderStandardActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.btn_accept)
    Button btn_accept;

    /**
     * Read once from the launching Intent in onCreate. Each is null when its extra is missing.
     */
    private String mId, mTitle, mContent;

    /**
     * True only when the Intent carries key_fixed_operate set to true; it decides whether
     * btn_accept is shown.
     */
    private boolean isAccept;

    /**
     * Request element shared by acceptWo, which fills its parameters, and onDestroy, which cancels
     * requests still pending for it. It is created in initData, which onCreate runs before any
     * click can arrive.
     */
    private WoAcceptElement mWoAcceptElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_standard);
        // Binding must happen before initView, which writes to the bound views.
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("key_incident_id");
        mTitle = getIntent().getStringExtra("key_title");
        mContent = getIntent().getStringExtra("key_content");
        isAccept = getIntent().getBooleanExtra("key_fixed_operate", false);
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_accept)
    public void accept() {
        // A click that ResubmitUtil reports as a repeat returns without sending a request.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        acceptWo(mId);
    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        // Unlike back, this exit first passes the same repeat-click check as accept.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        finish();
    }

    private void initView() {
        tvActionTitle.setText(mTitle);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Null or empty content shows the load-state view's empty state and hides the WebView.
        // Otherwise the load-state view is hidden and the content is loaded after its images are
        // resized.
        if (TextUtils.isEmpty(mContent)) {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(webView);
            mLoadStateView.loadEmpty();
        } else {
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);
            // The content is loaded with a null base URL and declared as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, getNewContent(mContent), "text/html", "UTF-8", null);
        }
        if (isAccept) {
            VisibleUtil.visible(btn_accept);
        } else {
            VisibleUtil.gone(btn_accept);
        }
    }

    private void initData() {
        mWoAcceptElement = new WoAcceptElement();
    }

    private void acceptWo(String id) {
        showLoadingDialog();
        // Only the order id is set; the other three parameters are passed as empty strings.
        mWoAcceptElement.setParams(id, "", "", "");
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mWoAcceptElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On success the dialog is hidden, a success toast is shown, EVENT_ACCEPT_WO is
                // posted on the default EventBus, and RESULT_OK is returned to the caller before
                // the screen closes.
                dissmissLoadingDialog();
                ToastUtil.showToast(WorkOrderStandardActivity.this, "接单成功");
                EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_ACCEPT_WO));
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the dialog is hidden and the error goes to VolleyErrorHelper. The
                // activity stays open, so accept can be tapped again.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, WorkOrderStandardActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending for mWoAcceptElement once the activity is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mWoAcceptElement);
    }

    /**
     * Parses the HTML with Jsoup, sets width and height on every img tag (overwriting any existing
     * values), and serializes the whole document. For example, an img with width="40" comes out
     * with width="100%" and height="auto". Jsoup.parse also wraps fragment input in html, head and
     * body elements.
     */
    public static String getNewContent(String htmltext) {
        // Stretch every image to the page width
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }
}
