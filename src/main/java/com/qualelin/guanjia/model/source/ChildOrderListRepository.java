/*
 * Fetches the paged child-order list of a group order by passing the caller's query map to
 * ApiRequest.getChildOrderList and sending the result to the callback through the shared
 * AppRepository.request helper. The non-paged list method does nothing.
 */
package com.qualelin.guanjia.model.source;

import com.qualelin.guanjia.model.ChildOrderEntity;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.PageListResponse;
import com.qualelin.guanjia.presenter.contract.ChildOrderListContract;

import java.util.HashMap;
import java.util.List;

import static com.qualelin.guanjia.model.source.AppRepository.request;

/**
 * 团购单的子订单：分页列表
 */
public class ChildOrderListRepository implements ChildOrderListContract.Repository {

    @Override
    public void getListData(HashMap<String, String> params, ApiCallBack<PageListResponse<ChildOrderEntity>> callBack) {
        request(ApiRequest.getChildOrderList(params), callBack);
    }

    /**
     * Empty on purpose: this list is only served paged, so a callback passed here is never
     * invoked.
     */
    @Override
    public void getHomeListData(HashMap<String, String> params, ApiCallBack<List<ChildOrderEntity>> callBack) {
        // 子订单分页返回，见 getListData
    }
}
