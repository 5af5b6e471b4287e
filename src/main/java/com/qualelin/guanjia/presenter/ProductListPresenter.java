/*
 * Loads the project list for the project list screen. getProjectList requests it from the
 * AppRepository set in initRepository. It passes the list of ClazzEntity to the view, or shows the
 * error description.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.ClazzEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.ProductListContract;

import java.util.List;

/**
 * 项目列表界面 presenter
 */
public class ProductListPresenter extends AbsPresenter<ProductListContract.View> implements ProductListContract.Presenter {

    AppRepository appRepository;

    @Override
    protected void initRepository() {
        appRepository = new AppRepository();
    }

    @Override
    public void getProjectList() {


        ApiCallBack<List<ClazzEntity>> callback = new ApiCallBack<List<ClazzEntity>>() {

            @Override
            public void onSuccess(List<ClazzEntity> result) {
                mView.showProjectList(result);
            }

            @Override
            public void onError(BaseResponse baseResponse) {

                mView.showError(baseResponse.getDesc());

            }
        };

        // The request takes no arguments. Whatever list the callback receives goes to
        // showProjectList unchanged.
        appRepository.getProjectList(callback);


        addSubscrebe(callback);
    }


}
