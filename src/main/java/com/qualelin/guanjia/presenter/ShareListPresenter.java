/*
 * Drives the share-list screen: each public request method builds an ApiCallBack, starts the
 * matching AppRepository call with it, then passes the same callback to addSubscrebe. Every
 * onSuccess forwards its result to a distinct mView method, and every onError shows the response's
 * getDesc text through showError. addButlerAddress and getShareGroupUrl form a two-step chain: the
 * address request's result is written into the group body before the URL request is made from it.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.model.body.ButlerAddressBody;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.ShareListContract;

public class ShareListPresenter extends AbsPresenter<ShareListContract.View> implements ShareListContract.Presenter {

    /**
     * Set only by initRepository; every request method and getAreaInfo dereference it, so
     * initRepository must have run before any of them is called.
     */
    AppRepository appRepository;

    @Override
    protected void initRepository() {
        this.appRepository = new AppRepository();
    }

    @Override
    public void getShareListInfo() {

        ApiCallBack<ShareListEntity> callback = new ApiCallBack<ShareListEntity>() {
            @Override
            public void onSuccess(ShareListEntity data) {
                mView.showShareListInfo(data);
            }

            @Override
            public void onError(BaseResponse responseThrowable) {
                mView.showError(responseThrowable.getDesc());
            }
        };

        // The request is started before addSubscrebe receives the callback; both steps use the
        // same callback instance.
        appRepository.getShareListInfo(callback);

        addSubscrebe(callback);
    }

    @Override
    public void removeProduct(final String productId, final int position) {

        ApiCallBack<String> callback = new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Only the position the caller passed in is echoed back, so the view decides which
                // row to drop; productId goes no further than the repository call.
                mView.removeProductSuccess(position);
            }

            @Override
            public void onError(BaseResponse responseThrowable) {
                mView.showError(responseThrowable.getDesc());
            }
        };
        appRepository.removeShareProduct(productId, callback);
        addSubscrebe(callback);
    }

    @Override
    public void addButlerAddress(ButlerAddressBody shareParam, final ShareGroupBody shareGroupBody) {
        ApiCallBack<String> callback = new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // This mutates the caller's ShareGroupBody object, so the string returned by the
                // address request becomes its addressId.
                shareGroupBody.addressId = data;
                // If the address request fails, onError runs instead and no group URL request is
                // ever made.
                getShareGroupUrl(shareGroupBody);
            }

            @Override
            public void onError(BaseResponse responseThrowable) {
                mView.showError(responseThrowable.getDesc());
            }
        };
        appRepository.addButlerAddress(shareParam, callback);
        addSubscrebe(callback);
    }

    @Override
    public void getShareGroupUrl(ShareGroupBody shareGroupBody) {
        ApiCallBack<ShareDataEntity> callback = new ApiCallBack<ShareDataEntity>() {
            @Override
            public void onSuccess(ShareDataEntity data) {
                mView.toShareGroupUrl(data);
            }

            @Override
            public void onError(BaseResponse responseThrowable) {
                mView.showError(responseThrowable.getDesc());
            }
        };
        appRepository.getShareGroupUrl(shareGroupBody, callback);
        addSubscrebe(callback);
    }

    /**
     * Synchronous and not part of ShareListContract; it returns whatever the repository reports as
     * local area info, with no callback involved.
     */
    public String getAreaInfo() {
        return appRepository.getLocalAreaInfo();
    }
}
