/*
 * Registration and forgot-password screen: the user requests an SMS code for a phone number, then
 * submits phone and code for checking. forgetPwd, read from the intent, switches the title and is
 * passed to the presenter and to the next screen. The presenter calls back into this view for
 * timer ticks, send results, the check result and errors. On success the user goes on to
 * ConfirmInfoActivity with the response and the phone number.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.presenter.RegisterPresenter;
import com.qualelin.guanjia.presenter.contract.RegisterContract;
import com.qualelin.guanjia.util.ToastUtil;
import com.velbelia.tools.utils.ResubmitUtil;

/**
 * 注册 / 忘记密码：手机号收短信验证码，校验通过后确认账号信息
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {

    EditText etPhone;
    EditText etCode;
    TextView tvGetCode;

    /**
     * False means registration and true means password recovery; it comes from the extra that
     * startAc writes.
     */
    boolean forgetPwd;

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initVariable() {
        forgetPwd = getIntent().getBooleanExtra("forgetPwd", false);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
    }

    @Override
    protected void initEventAndData() {
        // The second argument is passed as false for both modes.
        setUpDefaultToolbar(forgetPwd ? "忘记密码" : "注册", false);
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw phone text is passed without local validation; the presenter decides
                // whether to send, and it calls startGetCaptcha or an error method.
                mPresenter.getCaptcha(etPhone.getText().toString(), forgetPwd);
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNext();
            }
        });
    }

    void toNext() {
        // Drops a click that ResubmitUtil counts as a repeat, so a double tap sends one check.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        // Inputs are checked before the dialog opens, so an invalid form shows only a toast and no
        // progress dialog.
        if (!mPresenter.isAllInputLegal(phone, code)) {
            ToastUtil.shortShow("请输入手机号和验证码");
            return;
        }
        // The dialog stays up until checkCaptchaSuccess or showError dismisses it; both paths must
        // call dismiss.
        mDialog.show();
        mPresenter.checkCaptcha(phone, code);
    }

    @Override
    protected RegisterPresenter getPresenter() {
        return new RegisterPresenter();
    }

    /**
     * Receives each countdown text from the presenter's timer and shows it on the button.
     */
    @Override
    public void onTimerProgress(String value) {
        tvGetCode.setText(value);
    }

    @Override
    public void onTimerFinished() {
        // Re-enables the button that startGetCaptcha disabled and restores its label.
        tvGetCode.setEnabled(true);
        tvGetCode.setText("获取验证码");
    }

    @Override
    public void showUserPhone(String userPhone) {
        etPhone.setText(userPhone);
    }

    @Override
    public void startGetCaptcha() {
        // The button is disabled before the timer starts, so it cannot start a second countdown or
        // send a second code request while this one runs.
        tvGetCode.setEnabled(false);
        mPresenter.startTimer();
    }

    @Override
    public void getCaptchaSuccess() {
        ToastUtil.shortShow("验证码已发送");
    }

    @Override
    public void getCaptchaError() {
        // Reuses the timer-finished path to re-enable the button and reset its label at once; no
        // toast is shown here.
        onTimerFinished();
    }

    @Override
    public void checkCaptchaSuccess(ConfirmInfoResponse data) {
        mDialog.dismiss();
        ConfirmInfoActivity.startAc(mContext, forgetPwd, data, etPhone.getText().toString());
    }

    @Override
    public void showError(String errorMsg) {
        mDialog.dismiss();
        ToastUtil.shortShow(errorMsg);
    }

    public static void startAc(Context context) {
        // Defaults to the registration flow.
        startAc(context, false);
    }

    public static void startAc(Context context, boolean forgetPwd) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("forgetPwd", forgetPwd);
        context.startActivity(intent);
    }
}
