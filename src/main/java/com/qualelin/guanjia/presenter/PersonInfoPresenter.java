/*
 * Serves the personal info page: loading the profile, changing the photo or gender, and logging
 * out. The photo and gender updates share one updateInfo request, each filling only its own field
 * of an UploadInfoBody and leaving the rest null. Logout clears the request token first, then asks
 * for a server logout. Only on success does it remove stored login info and tell the view.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.body.UploadInfoBody;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.http.callback.LoginCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.PersonInfoContract;
import com.qualelin.guanjia.util.FileUtil;

import java.io.File;

/**
 * 个人信息页面 presenter
 */
public class PersonInfoPresenter extends AbsPresenter<PersonInfoContract.View> implements PersonInfoContract.Presenter {

    AppRepository appRepository;

    @Override
    protected void initRepository() {
        appRepository = new AppRepository();
    }

    @Override
    public void getDetailInfo() {
        ApiCallBack<UserInfoEntity> callback = new ApiCallBack<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity entity) {
                mView.showDetailInfo(entity);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };

        appRepository.getUserInfo(callback);

        addSubscrebe(callback);
    }

    @Override
    public void updateImage(File file) {
        ApiCallBack<String> callback = new ApiCallBack<String>() {
            @Override
            public void onSuccess(String imageUrl) {
                mView.updateImageSuccess(imageUrl);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };

        // Every field except the photo is null, so this update carries only the new image.
        UploadInfoBody body = new UploadInfoBody();
        // file must be non-null here. Its contents are read from the absolute path and
        // Base64-encoded as the photo.
        body.setProfilePhoto(FileUtil.file2Base64(file.getAbsolutePath()));
        body.setNickname(null);
        body.setProjectId(null);
        body.setProjectName(null);
        body.setSex(null);
        appRepository.updateInfo(body, callback);

        addSubscrebe(callback);
    }

    @Override
    public void updateGender(String gender) {
        ApiCallBack<String> callback = new ApiCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Echoes the requested gender back to the view rather than the server's result
                // string.
                mView.updateGenderSuccess(gender);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };

        UploadInfoBody body = new UploadInfoBody();
        body.setProfilePhoto(null);
        body.setNickname(null);
        body.setProjectId(null);
        body.setProjectName(null);
        // Only the exact string 男 maps to sex code "1". Any other value, including an empty
        // string, sends "2". gender must be non-null because equals is called on it.
        if (gender.equals("男")){
            body.setSex("1");
        } else {
            body.setSex("2");
        }
        appRepository.updateInfo(body, callback);

        addSubscrebe(callback);
    }

    @Override
    public void logout() {
        // The token is cleared before the request starts and is not restored if the logout request
        // fails.
        RequestParamKeeper.clearToken();
        LoginCallBack<LoginResponse> callback = new LoginCallBack<LoginResponse>(){

            @Override
            public void onSuccess(LoginResponse result) {

                // Stored login info is removed only after the logout request succeeds.
                appRepository.removeAllLoginUserInfo();

                mView.logoutSuccess();
            }

            @Override
            public void onError(String message) {
                mView.showError(message);
            }
        };

        appRepository.logout(callback);

        addSubscrebe(callback);
    }

}
