/*
 * Backs the product detail page with four independent requests on one AppRepository. They fetch
 * the share list, fetch the product detail, get a share id for a product in a project, and add an
 * entry to the share list. Each builds an ApiCallBack that forwards the result to its view method,
 * or the error description to showError. Each then registers that callback with addSubscrebe.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.ProductDetailContract;

/**
 * 产品详情页面 presenter
 */
public class ProductDetailPresenter extends AbsPresenter<ProductDetailContract.View> implements ProductDetailContract.Presenter {

    AppRepository appRepository;

    @Override
    protected void initRepository() {
        appRepository = new AppRepository();
    }

    @Override
    public void getShareListInfo() {
        ApiCallBack<ShareListEntity> callback = new ApiCallBack<ShareListEntity>() {
            @Override
            public void onSuccess(ShareListEntity entity) {
                mView.showShareListInfo(entity);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };

        appRepository.getShareListInfo(callback);

        addSubscrebe(callback);
    }

    @Override
    public void getDetail(String productId) {
        // The detail arrives untyped as Object and is passed to the view as is, so the view
        // decides how to read it.
        ApiCallBack<Object> callback = new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                mView.showDetailInfo(o);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };

        appRepository.getProductDetail(productId, callback);

        addSubscrebe(callback);
    }


    @Override
    public void getShareId(String productId, String projectId) {
        // productId and projectId are passed through unchanged, and the ShareDataEntity result
        // goes to getShareSuccess.
        ApiCallBack<ShareDataEntity> callback = new ApiCallBack<ShareDataEntity>() {
            @Override
            public void onSuccess(ShareDataEntity shareDataEntity) {
                mView.getShareSuccess(shareDataEntity);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };

        appRepository.getShareId(productId, projectId, callback);

        addSubscrebe(callback);
    }

    @Override
    public void toAddShareList(String shareInfo) {
        ApiCallBack<String> callback = new ApiCallBack<String>() {
            // The returned string is ignored. Success only triggers addShareListSuccess.
            @Override
            public void onSuccess(String leaguerShareEntity) {
                mView.addShareListSuccess();
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());

            }
        };

        // shareInfo is sent to the repository unchanged, as a single string.
        appRepository.toAddShareList(shareInfo, callback);

        addSubscrebe(callback);
    }
}
