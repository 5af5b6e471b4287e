/*
 * Backs the screen shown right after login. It loads the user's profile, uploads a chosen image,
 * and submits a nickname with an optional photo. Each method starts a request on the AppRepository
 * created in initRepository. It reports results through mView and errors through mView.showError
 * after registering the callback with addSubscrebe.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.body.UploadInfoBody;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.InitialInfoContract;
import com.qualelin.guanjia.util.FileUtil;

import java.io.File;

/**
 * 登录后立即呈现的界面 presenter
 */

public class InitialInfoPresenter extends AbsPresenter<InitialInfoContract.View> implements InitialInfoContract.Presenter {

    /**
     * Null until initRepository runs, so every request method here depends on that call having
     * happened first.
     */
    AppRepository appRepository;

    @Override
    protected void initRepository() {
        appRepository = new AppRepository();
    }

    @Override
    public void getUserInfo() {

        ApiCallBack<UserInfoEntity> callBack = new ApiCallBack<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity entity) {
                mView.showUserInfo(entity);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };

        appRepository.getUserInfo(callBack);

        addSubscrebe(callBack);
    }

    @Override
    public void uploadImage(File file) {
        ApiCallBack<String> callback = new ApiCallBack<String>() {
            @Override
            public void onSuccess(String imageUrl) {
                mView.uploadSuccess(imageUrl);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };
        // The file is handed to the repository unchanged. The image URL from the response is what
        // uploadSuccess receives.
        appRepository.uploadImage(file, callback);

        addSubscrebe(callback);
    }

    @Override
    public void updateInfo(File file, String nickname) {
        ApiCallBack<String> callback = new ApiCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The returned string is ignored. Success only triggers updateInfoSuccess.
                mView.updateInfoSuccess();
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };

        // Only nickname and photo carry values. projectId, projectName and sex are set to null
        // explicitly.
        UploadInfoBody body = new UploadInfoBody();
        // A null file sends a null photo without reading anything. A non-null file is read from
        // its absolute path and Base64-encoded into the body.
        if (file != null) {
            body.setProfilePhoto(FileUtil.file2Base64(file.getAbsolutePath()));
        } else {
            body.setProfilePhoto(null);
        }
        body.setNickname(nickname);
        body.setProjectId(null);
        body.setProjectName(null);
        body.setSex(null);
        appRepository.updateInfo(body, callback);

        addSubscrebe(callback);
    }
}
