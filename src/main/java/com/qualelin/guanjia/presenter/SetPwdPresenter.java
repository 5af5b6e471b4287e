/*
 * Handles the set password page. updatePwd checks that both entries match, then sends the phone
 * with the md5 of the new password. toLogin logs in with the same hashing and stores the result.
 * Both use the AppRepository created in initRepository and report through mView.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.body.ResetPwdBody;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.http.callback.LoginCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.SetPwdContract;
import com.qualelin.guanjia.util.StringUtil;

/**
 * 设置密码页面 presenter
 */
public class SetPwdPresenter extends AbsPresenter<SetPwdContract.View> implements SetPwdContract.Presenter {

    AppRepository appRepository;

    @Override
    protected void initRepository() {
        appRepository = new AppRepository();
    }

    @Override
    public void updatePwd(String mobilePhone, String newPwd, String confirmPwd) {

        // newPwd must be non-null because equals is called on it. The comparison is exact, so a
        // trailing space counts as a difference. A mismatch shows an error and sends nothing.
        if (!newPwd.equals(confirmPwd)) {
            mView.showError("两次输入密码不一样");
            return;
        }

        ApiCallBack<Object> callBack = new ApiCallBack<Object>() {

            @Override
            public void onSuccess(Object s) {
                mView.updatePwdSuccess();
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };
        ResetPwdBody body = new ResetPwdBody();
        body.mobilePhone = mobilePhone;
        // Only the hashed password goes into the body.
        body.newPassword = StringUtil.md5(newPwd);
        appRepository.updatePwd(body, callBack);

        addSubscrebe(callBack);
    }

    @Override
    public void toLogin(String phone, String pwd) {
        LoginCallBack<LoginResponse> callback = new LoginCallBack<LoginResponse>() {

            @Override
            public void onSuccess(LoginResponse result) {
                // Saves the response with the phone and the password as entered, the same way
                // LoginPresenter does.
                appRepository.saveNativeUserInfo(result, phone, pwd);
                mView.loginSuccess();
            }

            @Override
            public void onError(String message) {
                mView.showError(message);
            }
        };

        appRepository.login(phone, StringUtil.md5(pwd), callback);

        addSubscrebe(callback);
    }

    @Override
    public boolean isAllInputLegal(String phone, String pwd) {
        // Both fields only need to be non-empty. Their length and content are not checked.
        return !StringUtil.isEmpty(phone) && !StringUtil.isEmpty(pwd);
    }

}
