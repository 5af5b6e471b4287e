/*
 * Posts a paged query for the user's aftermarket review work orders, filtered by type and status,
 * and parses one page into WorkOrderInfo rows. The element keeps the last values it was given, so
 * each new page needs another setParams call with the next page number before the request is
 * built.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workorder.data.WorkOrderInfo;
import com.velbelia.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的售后审核工单，按类型和状态分页
 */
public class WorkOrderAftermarketElement extends BaseElement {

    private final String TAG = "WorkOrderAftermarket";
    /**
     * Fixed per instance from the tag and the creation time in milliseconds.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    private String woType;
    private String woStatus;
    /**
     * page and limit default to 0 when setParams has not run; which page number comes first is not
     * set here.
     */
    private int page;
    private int limit;

    public void setParams(String woType, String woStatus, int page, int limit) {
        this.woType = woType;
        this.woStatus = woStatus;
        this.page = page;
        this.limit = limit;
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
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_WORK_ORDER_AFTERMARKET, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("woType", woType);
        params.put("woStatus", woStatus);
        // page and limit go in as boxed Integers, the other two as strings.
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    /**
     * Null on an empty or malformed body.
     */
    @Override
    public List<WorkOrderInfo> parseResponse(String response) {
        try {
            // An empty JSON array gives an empty list, unlike the null returned for an empty body,
            // so an empty page and a failed parse can be told apart.
            return new Gson().fromJson(response, new TypeToken<List<WorkOrderInfo>>() {}.getType());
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
