/*
 * Changes the signed-in user's password using one or two server requests. submit checks the old
 * password, the new password, the new password's format, the confirmation and the match, in that
 * order, and stops at the first failure with a toast. changePassword first sends the VRobot
 * element. On success it stores the new password, then closes. Only when the cached user roles
 * mark the user as housekeeper with "1" does it first chain a second request using
 * ChangePasswordElement. Both elements are created once, and onDestroy cancels their pending
 * requests.
 */
package com.qualelin.server.kinclient.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.personal.download.ChangePasswordElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.server.kinclient.utils.Utils;
import com.qualelin.server.kinclient.vrobot.download.VRobotChangePasswordElement;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

/**
 * 修改密码
 */

public class ChangePasswordActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.et_old_pwd)
    EditText et_old_pwd;
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;
    @BindView(R.id.et_confirm_pwd)
    EditText et_confirm_pwd;
    @BindView(R.id.id_action_bar)
    View vActionBar;

    /**
     * Sent first for every password change.
     */
    private VRobotChangePasswordElement mVRobotChangePasswordElement;

    /**
     * Sent second, and only for users whose cached roles mark them as housekeeper.
     */
    private ChangePasswordElement mChangePasswordElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        // initView only sets the title; initData creates both elements, which submit needs.
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Stops a repeated tap before any field is read.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Each field is trimmed, so leading or trailing spaces are never part of the password that
        // is sent.
        String oldPwd = et_old_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.showToast(ChangePasswordActivity.this, "请输入旧密码");
            return;
        }

        String newPwd = et_new_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showToast(ChangePasswordActivity.this, "请设置新密码");
            return;
        }

        // The format is checked before the confirmation field is read, so a badly formed new
        // password is reported even when the confirmation is empty.
        if (!Utils.isValidPassword(newPwd)) {
            ToastUtil.showToast(ChangePasswordActivity.this, R.string.error_pwd);
            return;
        }

        String confirmPwd = et_confirm_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.showToast(ChangePasswordActivity.this, R.string.hint_confirm_pwd);
            return;
        }

        // The comparison uses trimmed values, so "abc123 " and "abc123" count as a match.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtil.showToast(ChangePasswordActivity.this, R.string.error_confirm_pwd);
            return;
        }

        changePassword(oldPwd, newPwd);

    }

    private void initView() {
        tvActionTitle.setText("修改密码");
    }

    private void initData() {
        mChangePasswordElement = new ChangePasswordElement();
        mVRobotChangePasswordElement = new VRobotChangePasswordElement();
    }

    private void changePassword(final String oldPwd, final String newPwd) {
        // The dialog stays up across both chained requests; each path that ends the flow dismisses
        // it.
        showLoadingDialog();

        // The element is reused, so each call overwrites its parameters before sending.
        mVRobotChangePasswordElement.setParams(oldPwd, newPwd);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mVRobotChangePasswordElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The new password is stored as soon as the first request succeeds,
                        // keeping the saved username and remember flag; it is stored even if the
                        // second request later fails.
                        SharedPreferencesUtil.putLoginStatus(ChangePasswordActivity.this, SharedPreferencesUtil.getLoginUsername(ChangePasswordActivity.this), newPwd, SharedPreferencesUtil.isLoginRemember(ChangePasswordActivity.this));
                        // getUserRoles may return null; in that case, or for any value other than
                        // "1", the change finishes after one request.
                        if (CacheUtil.getUserRoles() != null && "1".equals(CacheUtil.getUserRoles().getIsHousekeeper())) {
                            // The dialog is not dismissed here; kinmaoChangePassword dismisses it
                            // when its own request ends.
                            kinmaoChangePassword(oldPwd, newPwd);
                        } else {
                            dissmissLoadingDialog();
                            ToastUtil.showToast(ChangePasswordActivity.this, "修改密码成功");
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        // When the first request fails, nothing is stored and the second request
                        // is never sent.
                        VolleyErrorHelper.handleError(error, ChangePasswordActivity.this);
                    }
                }
        ));
    }

    private void kinmaoChangePassword(String oldPwd, String newPwd) {
        // Sends the same old and new passwords that the first request used.
        mChangePasswordElement.setParams(oldPwd, newPwd);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mChangePasswordElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // This is the last step of the housekeeper path, so it closes the dialog
                        // and the screen.
                        dissmissLoadingDialog();
                        ToastUtil.showToast(ChangePasswordActivity.this, "修改密码成功");
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // If this second request fails, the screen stays open, but the change from
                        // the first request and the stored password are kept.
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, ChangePasswordActivity.this);
                    }
                }
        ));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both elements are cancelled because either request may still be pending when the screen
        // closes.
        VolleyUtil.getInstance().cancelPendingRequests(mChangePasswordElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVRobotChangePasswordElement);
    }

}
