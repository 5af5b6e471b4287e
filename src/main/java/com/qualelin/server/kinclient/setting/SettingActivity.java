/*
 * Runs the settings screen: it opens the personal page, stores and applies the push switch, checks
 * for a new version, and ends with RESULT_OK on logout. One CheckVersionElement is made in
 * onCreate, filled with the installed version name on each check, and used to cancel pending
 * requests in onDestroy. The loading dialog is shown before a check is queued and dismissed in
 * both the reply listener and the error listener.
 */
package com.qualelin.server.kinclient.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.igexin.sdk.PushManager;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.dialog.VersionUpdateDialog;
import com.qualelin.server.kinclient.personal.PersonalActivity;
import com.qualelin.server.kinclient.setting.data.VersionUpdateInfo;
import com.qualelin.server.kinclient.setting.download.CheckVersionElement;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;
import com.velbelia.tools.utils.AppUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

/**
 * 设置：个人信息、消息推送开关、检查更新、退出登录（RESULT_OK，由HomeActivity处理请求115）
 */
public class SettingActivity extends BaseSwipBackActivity {

    /**
     * One element serves every check. It is also the key that onDestroy passes to
     * cancelPendingRequests.
     */
    private CheckVersionElement mCheckVersionElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Created before any click listener is attached, so checkVersion never sees it null.
        mCheckVersionElement = new CheckVersionElement();

        ((TextView) findViewById(R.id.tv_action_bar_title)).setText("设置");
        ((TextView) findViewById(R.id.tv_version)).setText(AppUtil.getVersionName(this));
        findViewById(R.id.img_action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.id_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ResubmitUtil.isRepeatClick reports true, the click is ignored and no
                // activity is started.
                if (ResubmitUtil.isRepeatClick()) return;
                startActivity(new Intent(SettingActivity.this, PersonalActivity.class));
            }
        });
        CheckBox cbPush = findViewById(R.id.cb_push);
        // The box is set from the saved switch before its listener is attached, so this first
        // setChecked neither writes the preference nor calls PushManager.
        cbPush.setChecked(SharedPreferencesUtil.getPushSwitch(this));
        cbPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written before PushManager is called, so the saved value
                // follows the box whatever the push call does.
                SharedPreferencesUtil.putPushSwitch(SettingActivity.this, isChecked);
                if (isChecked) {
                    PushManager.getInstance().turnOnPush(getApplicationContext());
                } else {
                    PushManager.getInstance().turnOffPush(getApplicationContext());
                }
            }
        });
        findViewById(R.id.id_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same repeat guard as the personal entry, so an ignored click sends no
                // version request.
                if (ResubmitUtil.isRepeatClick()) return;
                checkVersion();
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is cleared here; RESULT_OK is the only signal to the caller. The back
                // arrow finishes with no result set, so the caller can tell the two apart.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void checkVersion() {
        // Shown before the request is queued; each listener below dismisses it first.
        showLoadingDialog();
        // The reused element gets the installed version name again each time, so the value sent is
        // always the current one.
        mCheckVersionElement.setParams(AppUtil.getVersionName(this));
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mCheckVersionElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // A null info falls to the else branch, so a reply that cannot be parsed shows the
                // same up-to-date toast as a real no-update answer.
                VersionUpdateInfo info = mCheckVersionElement.parseResponse(response);
                // The equals calls are made on the constants, so a null isUpdate is safe. For
                // example, "002" opens the dialog, while "000" or null shows the toast.
                if (info != null && ("001".equals(info.getIsUpdate()) || "002".equals(info.getIsUpdate()))) {
                    VersionUpdateDialog dialog = new VersionUpdateDialog(SettingActivity.this);
                    dialog.setVersionInfo(info);
                    dialog.show();
                } else {
                    ToastUtil.showToast(SettingActivity.this, "已是最新版本");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, SettingActivity.this);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests are cancelled with the element as the key, the same object the request was
        // built from.
        VolleyUtil.getInstance().cancelPendingRequests(mCheckVersionElement);
    }
}
