/*
 * Handles the password login screen. login sends the md5 of the password, and on success stores
 * the response with the phone and the password as entered, then tells the view. The other methods
 * check input and read or save the stored login phone and agreement flag through the AppRepository
 * made in initRepository.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.http.callback.LoginCallBack;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.LoginContract;
import com.qualelin.guanjia.util.StringUtil;

/**
 * 登录页面 presenter
 */
public class LoginPresenter extends AbsPresenter<LoginContract.View> implements LoginContract.Presenter {

    AppRepository appRepository;

    @Override
    protected void initRepository() {
        appRepository = new AppRepository();
    }

    @Override
    public void login(String phone, String pwd) {
        LoginCallBack<LoginResponse> callback = new LoginCallBack<LoginResponse>() {

            @Override
            public void onSuccess(LoginResponse result) {
                // Stores the password argument as passed in, not its hash.
                appRepository.saveNativeUserInfo(result, phone, pwd);
                mView.loginSuccess();
            }

            @Override
            public void onError(String message) {
                mView.showError(message);
            }
        };

        // Only the md5 of the password goes into the login request.
        appRepository.login(phone, StringUtil.md5(pwd), callback);

        addSubscrebe(callback);
    }

    @Override
    public boolean isAllInputLegal(String phone, String pwd) {
        // Both fields only need to be non-empty by StringUtil.isEmpty. Their content and format
        // are not checked.
        return !StringUtil.isEmpty(phone) && !StringUtil.isEmpty(pwd);
    }

    public String loginPhone(){
        return appRepository.getLoginPhone();
    }
    public boolean getAgreementStatus() {
        return appRepository.getAgreementStatus();
    }

    //保存协议状态
    public void saveAgreementStatus() {
        appRepository.saveAgreementStatus();
    }
}
