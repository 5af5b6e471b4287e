/*
 * Loads a paged list of income entries for a past month by forwarding the query map to
 * ApiRequest.getIncomeList. The non-paged method is empty and never calls back.
 */
package com.qualelin.guanjia.model.source;

import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.PageListResponse;
import com.qualelin.guanjia.presenter.contract.HistoryIncomeContract;

import java.util.HashMap;
import java.util.List;

import static com.qualelin.guanjia.model.source.AppRepository.request;

/**
 * 历史某月收益明细：分页列表
 */
public class HistoryIncomeRepository implements HistoryIncomeContract.Repository {

    @Override
    public void getListData(HashMap<String, String> params, ApiCallBack<PageListResponse<IncomeEntity>> callBack) {
        // Same request as the current-month income repository, so any difference in what comes
        // back is decided only by the params the caller supplies.
        request(ApiRequest.getIncomeList(params), callBack);
    }

    @Override
    public void getHomeListData(HashMap<String, String> params, ApiCallBack<List<IncomeEntity>> callBack) {
        // 收益明细分页返回，见 getListData
    }
}
