/*
 * Sets a password, then logs the user in. The flow is: toNext validates both fields and calls
 * updatePwd, the presenter answers with updatePwdSuccess, that triggers toLogin, and loginSuccess
 * posts a ResetPwdEvent and opens the next screen. One progress dialog stays open across both
 * network calls. forgetPwd and phone come from the intent written by startAc.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.ResetPwdEvent;
import com.qualelin.guanjia.presenter.SetPwdPresenter;
import com.qualelin.guanjia.presenter.contract.SetPwdContract;
import com.qualelin.guanjia.ui.views.ClearEditText;
import com.qualelin.guanjia.util.ToastUtil;
import com.velbelia.tools.utils.ResubmitUtil;

/**
 * 设置密码，成功后登录并关闭登录流程的页面
 */
public class SetPwdActivity extends BaseActivity<SetPwdPresenter> implements SetPwdContract.View {
    @BindView(R.id.et_pwd)
    ClearEditText etPwd;
    @BindView(R.id.et_confirm_pwd)
    ClearEditText etConfirmPwd;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_title_tips)
    TextView tvTitleTip;

    /**
     * True for the reset-password flow; it picks the titles and the screen opened after login.
     */
    boolean forgetPwd;
    String phone;

    @Override
    protected int getLayout() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void initVariable() {
        forgetPwd = getIntent().getBooleanExtra("forgetPwd", false);
        // Stays null if the starter left out the phone extra; it is used for both the update and
        // the login.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initEventAndData() {
        setUpDefaultToolbar(forgetPwd ? "重置密码" : "设置密码", false);
        tvTitleTip.setText(forgetPwd ? "请设置新的登录密码" : "请设置登录密码");
    }

    @Override
    protected SetPwdPresenter getPresenter() {
        return new SetPwdPresenter();
    }

    @OnClick(R.id.btn_next)
    void toNext() {
        // A repeat click is ignored, so one tap sends only one update request.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        String pwd = etPwd.getText().toString();
        String confirmPwd = etConfirmPwd.getText().toString();
        if (!mPresenter.isAllInputLegal(pwd, confirmPwd)) {
            ToastUtil.shortShow("请输入密码");
            return;
        }
        // The dialog is not dismissed when the update succeeds; it stays open through the login
        // and closes in loginSuccess or showError.
        mDialog.show();
        mPresenter.updatePwd(phone, pwd, confirmPwd);
    }

    @Override
    public void updatePwdSuccess() {
        // Logs in with the password still in the field rather than a value saved in toNext.
        mPresenter.toLogin(phone, etPwd.getText().toString());
    }

    @Override
    public void loginSuccess() {
        mDialog.dismiss();
        // Posted before navigating, so subscribers to ResetPwdEvent act before this screen
        // finishes.
        RxBus.getDefault().post(new ResetPwdEvent());
        // Password reset goes straight to the home screen; a new registration goes to
        // InitialInfoActivity.
        if (forgetPwd) {
            HomeActivity.startAc(mContext);
        } else {
            InitialInfoActivity.startAc(mContext);
        }
        finish();
    }

    @Override
    public void showError(String errorMsg) {
        mDialog.dismiss();
        ToastUtil.shortShow(errorMsg);
    }

    public static void startAc(Context context, boolean forgetPwd, String phone) {
        Intent intent = new Intent(context, SetPwdActivity.class);
        intent.putExtra("forgetPwd", forgetPwd);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }
}
