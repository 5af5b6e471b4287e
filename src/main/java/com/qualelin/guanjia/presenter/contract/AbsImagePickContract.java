/*
 * Contract for screens that pick and upload an image: the presenter receives Android activity
 * results and uploads a File, and the view gets start, success and error callbacks.
 */
package com.qualelin.guanjia.presenter.contract;

import android.content.Intent;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

import java.io.File;

public interface AbsImagePickContract {

    interface View extends BaseView{
        void onStartUploadImage();

        void onLoadImageSuccess();

        void onLoadImageError();
    }

    interface Presenter<V extends View> extends BasePresenter<V>{

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void uploadPic(File pic);
    }
}
