/*
 * Loads the detail of one group order by its stepbillNo. getDetail calls getChildGroupOrderDetail
 * on AppRepository and shows the OrderDetailEntity it returns, or the error description.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.OrderDetailEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.GroupOrderDetailContract;

public class GroupOrderDetailPresenter extends AbsPresenter<GroupOrderDetailContract.View>
        implements GroupOrderDetailContract.Presenter {

    AppRepository appRepository;

    @Override
    protected void initRepository() {
        appRepository = new AppRepository();
    }

    /**
     * Needs initRepository to have set appRepository. The callback is registered through
     * addSubscrebe after the request starts.
     */
    @Override
    public void getDetail(String stepbillNo) {
        ApiCallBack<OrderDetailEntity> apiCallBack = new ApiCallBack<OrderDetailEntity>() {
            @Override
            public void onSuccess(OrderDetailEntity data) {
                mView.showDetail(data);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };
        appRepository.getChildGroupOrderDetail(stepbillNo, apiCallBack);
        addSubscrebe(apiCallBack);
    }
}
