/*
 * Runs the captcha flow for registration and password reset. getCaptcha checks the phone, tells
 * the view a request started, and asks the server for a code. startTimer runs a 60-second resend
 * countdown that reports the remaining whole seconds on each tick. A failed captcha request
 * cancels the countdown, and detachView cancels it too so ticks stop reaching the view.
 * checkCaptcha sends phone and code and passes the ConfirmInfoResponse to the view.
 */
package com.qualelin.guanjia.presenter;

import android.os.CountDownTimer;

import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.RegisterContract;
import com.qualelin.guanjia.util.StringUtil;

/**
 * 注册页面 presenter
 */
public class RegisterPresenter extends AbsPresenter<RegisterContract.View> implements RegisterContract.Presenter {

    AppRepository appRepository;

    /**
     * Created lazily by startTimer and reused afterwards. It is null until then, which is why each
     * cancel first checks for null.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Sixty seconds in milliseconds (60 * 1000 = 60000), the full countdown length.
     */
    private static final long TIME = 60 * 1000;

    @Override
    protected void initRepository() {
        appRepository = new AppRepository();
    }

    @Override
    public void getCaptcha(String phone, boolean isResetPwd) {
        // An empty phone shows an error and returns before startGetCaptcha, so no request is sent.
        if (StringUtil.isEmpty(phone)) {
            mView.showError("手机号不能为空");
            return;
        }
        mView.startGetCaptcha();


        ApiCallBack<Object> callback = new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                mView.getCaptchaSuccess();
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                // Stops a running countdown once the request has failed. The error message is
                // shown before getCaptchaError is called.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                mView.showError(baseResponse.getDesc());
                mView.getCaptchaError();
            }
        };
        // A password reset request sends type "2", and any other request sends type "1".
        String type = isResetPwd ? "2" : "1";
        appRepository.getCaptcha(phone, type, callback);

        addSubscrebe(callback);
    }

    @Override
    public void startTimer() {
        // The timer is built once. Each later call restarts the same instance with start, which
        // begins again from the full 60 seconds.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(TIME, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds the remaining milliseconds up to whole seconds. For example, 60000 ms
                    // gives 60, 59400 ms gives ceil(59.4) = 60, and 400 ms gives 1. Ticks
                    // therefore show 60 down to 1 and never 0.
                    int count = Double.valueOf(Math.ceil(millisUntilFinished / 1000.0)).intValue();
                    mView.onTimerProgress(String.format("重新发送(%ss)", count));
                }

                @Override
                public void onFinish() {
                    mView.onTimerFinished();
                }
            };
        }
        mCountDownTimer.start();
    }

    @Override
    public void detachView() {
        // The base detach runs first, then the countdown is cancelled so no later tick or finish
        // calls the view.
        super.detachView();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void checkCaptcha(String phone, String captcha) {

        ApiCallBack<ConfirmInfoResponse> callback = new ApiCallBack<ConfirmInfoResponse>() {

            @Override
            public void onSuccess(ConfirmInfoResponse response) {
                mView.checkCaptchaSuccess(response);

            }

            @Override
            public void onError(BaseResponse baseResponse) {

                mView.showError(baseResponse.getDesc());

            }
        };

        appRepository.checkCaptcha(phone, captcha, callback);


        addSubscrebe(callback);
    }

    @Override
    public boolean isAllInputLegal(String phone, String captcha) {
        // Only emptiness is checked, not the format of phone or captcha.
        return !StringUtil.isEmpty(phone) && !StringUtil.isEmpty(captcha);
    }

}
