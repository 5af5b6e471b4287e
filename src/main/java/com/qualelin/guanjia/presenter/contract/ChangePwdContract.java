/*
 * Contract for changing the password: the presenter both validates and submits old, new and
 * confirmation values, and the view only has a success callback.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

public interface ChangePwdContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * Takes the same three values as changePwd but returns a boolean instead of starting a
         * request.
         */
        boolean isAllInputLegal(String oldPwd, String newPwd, String confirmPwd);

        void changePwd(String oldPwd, String newPwd, String confirmPwd);

    }

    interface View extends BaseView {
        void changePwdSuccess();
    }
}
