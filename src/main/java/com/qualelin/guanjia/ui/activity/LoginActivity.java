/*
 * Phone-and-password login screen that gates every login on the agreement checkbox. On start it
 * restores the checkbox from the presenter's saved agreement flag, and shows a non-cancelable
 * AgreementDialog when that flag is unset. It also subscribes to ResetPwdEvent on RxBus, so a
 * finished password reset closes this screen. toLogin checks the checkbox, then the inputs, then
 * calls the presenter, which answers with loginSuccess or showError. Success saves the agreement
 * flag and moves to the home screen. The RxBus subscription is keyed by this activity and released
 * in onDestroy.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.app.AppConstant;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.ResetPwdEvent;
import com.qualelin.guanjia.presenter.LoginPresenter;
import com.qualelin.guanjia.presenter.contract.LoginContract;
import com.qualelin.guanjia.ui.dialog.AgreementDialog;
import com.velbelia.tools.utils.ResubmitUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.qualelin.server.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LoginActivity
        extends BaseActivity<LoginPresenter>
        implements LoginContract.View {
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.cb_agreement)
    CheckBox checkBox;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    boolean isOpen = false;
    Disposable subscription;

    @Override
    protected void initVariable() {
        // initEventAndData reads btnLogin and checkBox, so the views are bound here first.
        ButterKnife.bind(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initEventAndData() {
        btnLogin.setEnabled(true);
        checkBox.setChecked(mPresenter.getAgreementStatus());
        subscription = RxBus.getDefault()
                .toObservable(ResetPwdEvent.class, new Consumer<ResetPwdEvent>() {
                    @Override
                    public void accept(ResetPwdEvent resetPwdEvent) throws Exception {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    // Errors on the event stream are dropped without any action.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        // Registered under this activity so that unSubscribe(this) in onDestroy disposes it.
        RxBus.getDefault().addSubscription(this, subscription);
        if (!mPresenter.getAgreementStatus()) {
            // setOutCancel(false) keeps the dialog open when the user taps outside it.
            AgreementDialog.getInstance()
                    .setMargin(36)
                    .setOutCancel(false)
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenter();
    }

    public static void startAc(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login_aar;
    }

    @Override
    public void loginSuccess() {
        mDialog.dismiss();
        // Ticking the checkbox by hand is not persisted anywhere else, so a successful login is
        // what saves the accepted agreement in that case.
        mPresenter.saveAgreementStatus();
        HomeActivity.startAc(mContext);
        finish();
    }

    @Override
    public void showError(String errorMsg) {
        mDialog.dismiss();
        ToastUtil.shortShow(errorMsg);
    }

    @OnClick(R.id.tv_register)
    void toRegister() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        RegisterActivity.startAc(mContext);
    }

    @OnClick(R.id.tv_forget_pwd)
    void toForgetPwd() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Reuses RegisterActivity, passing the true flag that toRegister leaves out.
        RegisterActivity.startAc(mContext, true);
    }

    @OnClick(R.id.btn_login)
    void toLogin() {
        // Order matters: the agreement check runs before the input check, and the dialog and the
        // request start only when both checks pass.
        if (!checkBox.isChecked()) {
            ToastUtil.shortShow("请阅读并同意《MAO管家用户服务协议》和《隐私政策》");
            return;
        }
        if (!mPresenter.isAllInputLegal(etPhone.getText().toString(), etPwd.getText().toString())) {
            ToastUtil.shortShow("请输入手机号和密码");
            return;
        }
        mDialog.show();
        mPresenter.login(etPhone.getText().toString(), etPwd.getText().toString());
    }

    // 登录协议
    @OnClick(R.id.tv_agreement_one)
    void toAgreement() {
        WebViewActivity.startAc(mContext, AppConstant.AGREEMENT_URL, "");
    }

    // 服务协议
    @OnClick(R.id.tv_agreement_two)
    void toServiceAgreement() {
        WebViewActivity.startAc(mContext, AppConstant.SERVICE_AGREEMENT_URL, "");
    }

    /**
     * Accepting ticks the checkbox and saves the flag. Declining closes the login screen.
     */
    public void confirmAgreement(boolean isAccept) {
        if (isAccept) {
            checkBox.setChecked(true);
            mPresenter.saveAgreementStatus();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every subscription registered under this activity, including the ResetPwdEvent
        // listener.
        RxBus.getDefault().unSubscribe(this);
    }
}
