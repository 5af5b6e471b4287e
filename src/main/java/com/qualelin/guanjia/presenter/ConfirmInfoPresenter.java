/*
 * Gets confirmation information for a stepbilNo through AppRepository and gives the result to the
 * view as a plain Object. On failure the view shows the response description.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.ConfirmInfoContract;

public class ConfirmInfoPresenter extends AbsPresenter<ConfirmInfoContract.View>
        implements ConfirmInfoContract.Presenter {

   AppRepository appRepository;

    @Override
    protected void initRepository() {
        appRepository = new AppRepository();
    }

    /**
     * appRepository must be set by initRepository first. Each call makes its own callback and
     * registers it through addSubscrebe.
     */
    @Override
    public void getInformation(String stepbilNo) {
        ApiCallBack<Object> apiCallBack = new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object information) {
                mView.showInformation(information);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };
        appRepository.getConfirmInfo(stepbilNo,apiCallBack);
        addSubscrebe(apiCallBack);
    }
}
