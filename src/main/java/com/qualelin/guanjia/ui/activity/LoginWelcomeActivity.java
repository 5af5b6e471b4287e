/*
 * Welcome screen that offers login or registration. Like the login screen, it subscribes to
 * ResetPwdEvent to finish itself, and shows the non-cancelable AgreementDialog when the agreement
 * flag is unset. Here the flag is read and saved directly through AppRepository. Login replaces
 * this screen, while register opens on top of it.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.SimpleActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.ResetPwdEvent;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.ui.dialog.AgreementDialog;
import com.velbelia.tools.utils.ResubmitUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/*
 * 登录欢迎页
 * */
public class LoginWelcomeActivity extends SimpleActivity {
    AppRepository appRepository;
    Disposable subscription;

    @Override
    protected void initVariable() {
        // Created in initVariable because initEventAndData reads the agreement flag from it.
        appRepository = new AppRepository();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void initEventAndData() {
        subscription = RxBus.getDefault()
                .toObservable(ResetPwdEvent.class, new Consumer<ResetPwdEvent>() {
                    @Override
                    public void accept(ResetPwdEvent resetPwdEvent) throws Exception {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        // Keyed by this activity and released by unSubscribe(this) in onDestroy.
        RxBus.getDefault().addSubscription(this, subscription);
        if (!appRepository.getAgreementStatus()) {
            AgreementDialog.getInstance()
                    .setMargin(36)
                    .setOutCancel(false)
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login_welcome;
    }

    @OnClick(R.id.btn_login)
    void toLogin() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        LoginActivity.startAc(mContext);
        // Finishing here means pressing back on the login screen does not return to the welcome
        // page.
        finish();
    }

    @OnClick(R.id.btn_register)
    void toRegister() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // This screen is not finished, so backing out of registration returns here.
        RegisterActivity.startAc(mContext);
    }

    /**
     * Accepting saves the flag through AppRepository. Declining closes the welcome screen.
     */
    public void confirmAgreement(boolean isAccept) {
        if (isAccept) {
            appRepository.saveAgreementStatus();
        } else {
            finish();
        }
    }

    public static void startAc(Context context) {
        context.startActivity(new Intent(context, LoginWelcomeActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unSubscribe(this);
    }
}
