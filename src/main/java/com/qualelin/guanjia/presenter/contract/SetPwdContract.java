/*
 * Contract for setting a password: the presenter validates the password and confirmation, updates
 * the password using a verification code and can then log in.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

public interface SetPwdContract {

    interface View extends BaseView {

        void updatePwdSuccess();

        void loginSuccess();
    }

    interface Presenter extends BasePresenter<View> {

        boolean isAllInputLegal(String password, String confirmPwd);

        /**
         * The update needs the user name, new password and verification code, while toLogin needs
         * only the name and password.
         */
        void updatePwd(String userName, String userPassword, String verCode);

        void toLogin(String userName, String userPassword);
    }
}
