/*
 * Asks AppRepository to export the order data for one stepbillNo. The returned string goes to
 * showExportUrl; an error shows the response description.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.GroupOrderChildListContract;

public class GroupOrderChildListPresenter extends AbsPresenter<GroupOrderChildListContract.View> implements GroupOrderChildListContract.Presenter {

    AppRepository appRepository;

    @Override
    protected void initRepository() {
        appRepository = new AppRepository();
    }


    /**
     * Each call starts its own request with a new callback, which is handed to addSubscrebe after
     * the request starts.
     */
    @Override
    public void getExportUrl(String stepbillNo) {
        ApiCallBack<String> apiCallBack = new ApiCallBack<String>() {
            @Override
            public void onSuccess(String url) {
                mView.showExportUrl(url);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };
        appRepository.exportOrderData(stepbillNo, apiCallBack);
        addSubscrebe(apiCallBack);
    }
}
