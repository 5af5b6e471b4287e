/*
 * Submits one scanned sign-in URL with its type to the server and shows whether the sign-in
 * succeeded. The URL and type arrive as intent extras, and scanSign sends them. On a failure other
 * than status "201", showView caches a URL with the expected prefix in the "codeSigns" list and
 * treats the sign-in as done; SignRecordActivity later uploads and lists that cache. The button
 * either finishes or reopens CaptureActivity, whose result comes back through onActivityResult and
 * is submitted the same way.
 */
package com.qualelin.server.kinclient.scan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.html.utils.HtmlUtil;
import com.qualelin.server.kinclient.scan.data.SignRecordInfo;
import com.qualelin.server.kinclient.scan.download.ScanSignElement;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.zxing.activity.CaptureActivity;
import com.velbelia.tools.utils.DateFormatUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.UnkonwStatusException;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class SignResultActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    private ScanSignElement mScanSignElement;
    private String mScanUrl;
    private String mType;
    /**
     * Last outcome set by showView; the button reads it to choose between closing and rescanning.
     */
    private boolean isSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_result);
        ButterKnife.bind(this);
        // Either extra may be null; mType is kept for every rescan, while only the URL is
        // replaced.
        mScanUrl = getIntent().getStringExtra("key_scan_url");
        mType = getIntent().getStringExtra("key_classify_type");

        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        scanSign();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading())
            return;
        mLoadStateView.loading();
        scanSign();
    }

    @OnClick(R.id.btn_submit)
    public void goBack() {
        if (isSuccess) {
            finish();
        } else {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("key_scan_auto_jump", false);
            startActivityForResult(intent, IntentUtil.REQUEST_SCAN_SIGN);
        }
    }

    @OnClick(R.id.tv_record)
    public void record() {
        // Clicks repeated within ResubmitUtil's interval are dropped so the record screen is not
        // opened twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        startActivity(new Intent(this, SignRecordActivity.class));
    }

    private void initView() {
        tvActionTitle.setText("扫码签到");
    }

    private void initData() {
        mScanSignElement = new ScanSignElement();
    }

    private void scanSign() {
        mScanSignElement.setParams(mScanUrl, mType, "");
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mScanSignElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VisibleUtil.gone(mLoadStateView);
                        VisibleUtil.visible(mUiContainer);
                        // A server success never writes to the cache.
                        showView(true, false);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any error allows caching unless it is an UnkonwStatusException with code
                        // "201": a network error gives true, code "201" gives false.
                        boolean isNeedCache = true;
                        if (error instanceof UnkonwStatusException) {
                            String code = ((UnkonwStatusException) error).getCode();
                            if ("201".equals(code)) {//二维码错误
                                isNeedCache = false;
                            }
                        }
                        VisibleUtil.gone(mLoadStateView);
                        VisibleUtil.visible(mUiContainer);
                        showView(false, isNeedCache);
                    }
                }));
    }

    /**
     * Outcome table: a server success is a success; a failure that may be cached and has the
     * expected URL prefix is cached and also shown as a success; anything else, such as a timeout
     * with another URL, is a failure.
     */
    private void showView(boolean scanResult, boolean isNeedCach) {
        if (scanResult) {
            isSuccess = true;
        } else {
            if (isNeedCach) {
                // cacheData repeats this prefix check and returns early on a mismatch.
                if (!TextUtils.isEmpty(mScanUrl) && mScanUrl.startsWith("https://robot.property.example/h5/point")) {
                    cacheData(mScanUrl);
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
            } else {
                isSuccess = false;
            }
        }
        if (isSuccess) {
            iv_icon.setImageResource(R.drawable.pic_sign_ok);
            tv_hint.setText("签到成功");
            btn_submit.setText("返回");
        } else {
            iv_icon.setImageResource(R.drawable.pic_sign_fail);
            tv_hint.setText("请扫描正确的二维码");
            btn_submit.setText("重新扫描");
        }
    }

    private void cacheData(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("https://robot.property.example/h5/point"))
            return;
        // Created with 0, unlike the 1 row the record list appends on its last page.
        SignRecordInfo signRecordInfo = new SignRecordInfo(0);
        signRecordInfo.setCodeUrl(url);
        // The displayed name is the pointId query value taken from the scanned URL.
        signRecordInfo.setName(HtmlUtil.getUrlValue(url, "pointId"));
        // Stamped with local time; the record screen later sends it as the wait-upload time.
        signRecordInfo.setCreateTime(DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        signRecordInfo.setSignStatus("0");
        signRecordInfo.setType(mType);
        LogUtil.e("CodeSign", "cacheData: " + new Gson().toJson(signRecordInfo));

        List<SignRecordInfo> existData = UserCacheUtil.getSignCache("codeSigns",
                new TypeToken<List<SignRecordInfo>>() {
                });
        if (existData == null) {
            existData = new ArrayList<>();
        } else {
            for (int i = 0; i < existData.size(); i++) {
                SignRecordInfo record = existData.get(i);
                if (record != null) {
                    String codeUrl = record.getCodeUrl();
                    // Matching is exact equality on the full URL string, and a match leaves the
                    // earlier entry and its time unchanged.
                    if (TextUtils.equals(codeUrl, signRecordInfo.getCodeUrl()))
                        return;
                }
            }
        }
        // A URL already cached is not stored again. The whole list is rewritten.
        existData.add(signRecordInfo);
        UserCacheUtil.putSignCache("codeSigns", existData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or null data leaves the current result on screen.
        if (requestCode == IntentUtil.REQUEST_SCAN_SIGN && resultCode == RESULT_OK) {
            if (data != null) {
                // Only the URL is replaced; mType stays from the intent that opened this screen.
                mScanUrl = data.getStringExtra("key_scan_result");
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loading();
                scanSign();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending sign request is cancelled so its callback does not update views after the
        // screen is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mScanSignElement);
    }

}
