/*
 * Contract for phone-and-password login: the presenter validates the input and submits it, and the
 * view has a single success callback.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

public interface LoginContract {

    interface View extends BaseView{

        void loginSuccess();
    }

    interface Presenter extends BasePresenter<View>{

        void login(String phone, String password);

        boolean isAllInputLegal(String phone, String password);

    }
}
