/*
 * Updates the user's name. updateName stops an empty name at once; otherwise it sends an
 * UploadInfoBody through AppRepository, then tells the view it succeeded or shows the server's
 * description.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.body.UploadInfoBody;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.ChangeNameContract;
import com.qualelin.guanjia.util.StringUtil;

public class ChangeNamePresenter extends AbsPresenter<ChangeNameContract.View>
        implements ChangeNameContract.Presenter {

    AppRepository appRepository;

    @Override
    protected void initRepository() {
        appRepository = new AppRepository();
    }

    @Override
    public void updateName(String name) {
        // A name that StringUtil.isEmpty treats as empty never reaches the repository; the view
        // shows the prompt 请输入姓名 instead.
        if (StringUtil.isEmpty(name)) {
            mView.showError("请输入姓名");
            return;
        }
        ApiCallBack<String> callBack = new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                mView.updateSuccess();
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };
        // Only the nickname gets a value. Photo, project id, project name and sex are set to null
        // in the body sent to updateInfo.
        UploadInfoBody body=new UploadInfoBody();
        body.setProfilePhoto(null);
        body.setNickname(name);
        body.setProjectId(null);
        body.setProjectName(null);
        body.setSex(null);
        appRepository.updateInfo(body,callBack);
        addSubscrebe(callBack);
    }
}
