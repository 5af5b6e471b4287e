/*
 * Fetches one goods order's detail by GET, keyed by the id given to setParams, and parses the
 * whole body into SubscibeDetailInfo with its order, transaction log and buttons.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workorder.data.SubscibeDetailInfo;
import com.velbelia.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品/服务工单详情
 */
public class GoodsOrderDetailElement extends BaseElement {

    private final String TAG = "GoodsOrderDetail";
    /**
     * Fixed per instance from the tag and the creation time in milliseconds.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    private String id;

    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public void clear() {
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GOODS_ORDER_DETAIL, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Null if setParams was not called before the request is built.
        params.put("id", id);
        return params;
    }

    /**
     * Null on an empty or malformed body.
     */
    @Override
    public SubscibeDetailInfo parseResponse(String response) {
        try {
            // Keys absent from the body leave the matching fields null, so a parsed result can
            // still lack its detail or lists.
            return new Gson().fromJson(response, SubscibeDetailInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
