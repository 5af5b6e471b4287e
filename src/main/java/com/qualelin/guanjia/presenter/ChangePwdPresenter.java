/*
 * Changes the account password. isAllInputLegal checks that all three inputs are filled in.
 * changePwd checks that the new and confirm entries match, then sends the old and new values
 * through AppRepository.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.body.ChangePwdBody;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.ChangePwdContract;
import com.qualelin.guanjia.util.StringUtil;

public class ChangePwdPresenter extends AbsPresenter<ChangePwdContract.View>
        implements ChangePwdContract.Presenter {

    AppRepository appRepository;

    @Override
    protected void initRepository() {
        appRepository = new AppRepository();
    }

    @Override
    public void changePwd(String oldPwd, String newPwd, String confirmPwd) {
        // Only the new and confirm entries are compared here. Emptiness is checked only by
        // isAllInputLegal, which changePwd does not call.
        if (!newPwd.equals(confirmPwd)) {
            mView.showError("两次输入密码不一致");
            return;
        }
        ApiCallBack<String> callBack = new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                mView.changePwdSuccess();
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };
        // Each password is passed through StringUtil.md5 before it is put in the body; the confirm
        // value is used only in the check above.
        ChangePwdBody body = new ChangePwdBody();
        body.setNewPassword(StringUtil.md5(newPwd));
        body.setOldPassword(StringUtil.md5(oldPwd));
        appRepository.changePwd(body, callBack);
        addSubscrebe(callBack);
    }

    @Override
    public boolean isAllInputLegal(String oldPwd, String newPwd, String confirmPwd) {
        return !StringUtil.isEmpty(oldPwd) && !StringUtil.isEmpty(newPwd) && !StringUtil.isEmpty(confirmPwd);
    }
}
