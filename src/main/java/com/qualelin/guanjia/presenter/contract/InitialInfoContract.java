/*
 * Contract for initial profile setup: the presenter loads the user's info, uploads an image and
 * saves a portrait and nickname.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.UserInfoEntity;

import java.io.File;

public interface InitialInfoContract {


    interface View extends BaseView {

        void showUserInfo(UserInfoEntity data);

        void uploadSuccess(String url);

        void updateInfoSuccess();
    }

    interface Presenter extends BasePresenter<View> {

        void getUserInfo();

        void uploadImage(File image);

        /**
         * Takes the portrait as a File together with the nickname, separately from uploadImage,
         * whose result arrives as a URL string through uploadSuccess.
         */
        void updateInfo(File portrait, String nick);
    }
}
