/*
 * Loads group orders page by page through the paged base presenter, and also fetches share data
 * for a group. getShareGroupUrl sends a ShareGroupBody and gives the ShareDataEntity to the view's
 * toShareGroupUrl.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.GroupOrderListRepository;
import com.qualelin.guanjia.presenter.contract.GroupOrderListContract;

public class GroupOrderListPresenter
        extends AbsListBasePresenter<GroupOrderEntity, GroupOrderListRepository, GroupOrderListContract.View>
        implements GroupOrderListContract.Presenter {

    @Override
    protected GroupOrderListRepository getRepository() {
        return new GroupOrderListRepository();
    }


    @Override
    public void getShareGroupUrl(ShareGroupBody body) {
        ApiCallBack<ShareDataEntity> apiCallBack = new ApiCallBack<ShareDataEntity>() {
            @Override
            public void onSuccess(ShareDataEntity data) {
                mView.toShareGroupUrl(data);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };
        // getRepository() makes a new GroupOrderListRepository for this request. It does not use
        // mRepository, which the base presenter set up for paging.
        getRepository().getShareGroupUrl(body, apiCallBack);
        addSubscrebe(apiCallBack);
    }
}
