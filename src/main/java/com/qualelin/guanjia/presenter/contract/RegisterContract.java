/*
 * Registration contract: the presenter requests and checks a captcha for a user name, runs a
 * countdown timer and validates input.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;

public interface RegisterContract {

    interface View extends BaseView {

        /**
         * Timer ticks reach the view as preformatted strings, and onTimerFinished marks the end of
         * the countdown.
         */
        void onTimerProgress(String value);

        void onTimerFinished();

        void showUserPhone(String userPhone);

        void startGetCaptcha();

        void getCaptchaSuccess();

        void getCaptchaError();

        /**
         * A successful captcha check hands the view a ConfirmInfoResponse.
         */
        void checkCaptchaSuccess(ConfirmInfoResponse data);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * The isResend flag separates a first request from a repeat request for the same user
         * name.
         */
        void getCaptcha(String userName, boolean isResend);

        void startTimer();

        void checkCaptcha(String userName, String code);

        boolean isAllInputLegal(String userName, String userCode);
    }
}
