/*
 * Serves the caller's paged group-order list and the share data for one group order. Each call
 * builds its request through ApiRequest and hands it with the callback to the shared
 * AppRepository.request helper. The non-paged list method is empty and never calls back.
 */
package com.qualelin.guanjia.model.source;

import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.PageListResponse;
import com.qualelin.guanjia.presenter.contract.GroupOrderListContract;

import java.util.HashMap;
import java.util.List;

import static com.qualelin.guanjia.model.source.AppRepository.request;

/**
 * 我的团购单：分页列表、分享
 */
public class GroupOrderListRepository implements GroupOrderListContract.Repository {

    @Override
    public void getListData(HashMap<String, String> params, ApiCallBack<PageListResponse<GroupOrderEntity>> callBack) {
        // The params map goes through unchanged, so paging and filter keys are whatever the
        // presenter put in it.
        request(ApiRequest.getGroupOrderList(params), callBack);
    }

    /**
     * Left empty because group orders come back paged only, so this callback is never called.
     */
    @Override
    public void getHomeListData(HashMap<String, String> params, ApiCallBack<List<GroupOrderEntity>> callBack) {
        // 团购单分页返回，见 getListData
    }

    /**
     * Not part of the contract interface, so callers must hold this concrete class to reach it;
     * the body is forwarded as is.
     */
    public void getShareGroupUrl(ShareGroupBody body, ApiCallBack<ShareDataEntity> callBack) {
        request(ApiRequest.getShareGroupUrl(body), callBack);
    }
}
