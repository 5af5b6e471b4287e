/*
 * Contract for the personal info screen: the presenter can log out, load details, change gender
 * and upload a new image as a File.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

import java.io.File;

public interface PersonInfoContract {

    interface View extends BaseView {

        void logoutSuccess();

        /**
         * Details arrive as a plain Object, and the two update callbacks receive the new sex
         * string and the new image URL.
         */
        void showDetailInfo(Object data);

        void updateGenderSuccess(String sex);

        void updateImageSuccess(String url);
    }

    interface Presenter extends BasePresenter<View>{

        void logout();

        void getDetailInfo();

        void updateGender(String sex);

        void updateImage(File image);
    }
}
