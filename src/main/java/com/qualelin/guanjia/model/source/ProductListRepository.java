/*
 * Loads one page of products for a category, a business or a name search. It copies string query
 * parameters into a typed PageProductBody and sends that to ApiRequest.getProductList through
 * AppRepository.request. The non-paged method is empty.
 */
package com.qualelin.guanjia.model.source;

import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.body.PageProductBody;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.PageListResponse;
import com.qualelin.guanjia.presenter.contract.ProductListFragmentContract;

import java.util.HashMap;
import java.util.List;

import static com.qualelin.guanjia.model.source.AppRepository.request;

/**
 * 分类商品列表：查询参数转成 PageProductBody
 */
public class ProductListRepository implements ProductListFragmentContract.Repository {

    @Override
    public void getListData(HashMap<String, String> params, ApiCallBack<PageListResponse<ProductEntity>> callBack) {
        PageProductBody body = new PageProductBody();
        // page and limit are required: Integer.parseInt throws NumberFormatException when a key is
        // missing (null) or not numeric. For example, page "1" and limit "20" give body.page 1 and
        // body.limit 20.
        body.page = Integer.parseInt(params.get("page"));
        body.limit = Integer.parseInt(params.get("limit"));
        // The filter keys are optional; a missing key leaves its field null. For example, a map
        // with only clazzId "5" sends busId and productName as null.
        body.clazzId = params.get("clazzId");
        body.busId = params.get("busId");
        body.productName = params.get("productName");
        request(ApiRequest.getProductList(body), callBack);
    }

    @Override
    public void getHomeListData(HashMap<String, String> params, ApiCallBack<List<ProductEntity>> callBack) {
        // 分类商品分页返回，见 getListData
    }
}
