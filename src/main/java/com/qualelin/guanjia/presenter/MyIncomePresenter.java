/*
 * Loads the user's income figures. getMyIncome starts the request on the AppRepository built in
 * initRepository. It passes the resulting MyIncomeEntity to the view, or the error description to
 * showError.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.MyIncomeContract;

/**
 * 我的收益界面 presenter
 */

public class MyIncomePresenter extends AbsPresenter<MyIncomeContract.View> implements MyIncomeContract.Presenter {

    AppRepository appRepository;

    @Override
    protected void initRepository() {
        appRepository = new AppRepository();
    }

    @Override
    public void getMyIncome() {
        ApiCallBack<MyIncomeEntity> callBack = new ApiCallBack<MyIncomeEntity>() {
            @Override
            public void onSuccess(MyIncomeEntity entity) {
                mView.showMyIncome(entity);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };

        // appRepository must already be set by initRepository, since it is dereferenced here
        // without a check.
        appRepository.getMyIncome(callBack);

        addSubscrebe(callBack);
    }

}
