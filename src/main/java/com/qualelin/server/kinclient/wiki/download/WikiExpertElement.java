/*
 * Describes a paged expert search. setParams stores the search text, page number and page size,
 * and getParams sends all three as query values. parseResponse reads the reply as a BaseInfo
 * wrapper and returns only its rows. If the reply is empty or cannot be parsed, it returns null
 * instead of a list.
 */
package com.qualelin.server.kinclient.wiki.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.BaseInfo;
import com.qualelin.server.kinclient.wiki.data.WikiExpertInfo;
import com.velbelia.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WikiExpertElement extends BaseElement {

    private final String TAG = "WikiExpert";
    private String mUrl;
    private String mAction;

    private String searchVal;
    private int page;
    private int limit;

    public WikiExpertElement() {
        // The action name joins the tag and the creation time in milliseconds. Two elements made
        // in the same millisecond would share one.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * If this is never called, page and limit stay 0 and searchVal stays null in the request.
     */
    public void setParams(String searchVal, int page, int limit) {
        this.searchVal = searchVal;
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
    public int getMethod() {
        // Volley's Request.Method numbers GET as 0.
        return 0;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/admin/bizSopClassify/getBizSopExpertInfoList", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {

        Map<String, Object> params = new HashMap<>();
        params.put("searchVal", searchVal);
        // page and limit are boxed into Integer objects, because the map holds Object values.
        params.put("limit", limit);
        params.put("page", page);
        return params;
    }

    @Override
    public List<WikiExpertInfo> parseResponse(String response) {
        List<WikiExpertInfo> result = null;
        try {
            Type type = new TypeToken<BaseInfo<WikiExpertInfo>>() {
            }.getType();
            Gson gson = new Gson();
            // The reply is an object that wraps the list, not a bare array. Any other fields in
            // the wrapper are dropped here.
            BaseInfo<WikiExpertInfo> baseInfo = gson.fromJson(response, type);
            if (null != baseInfo) {
                // getRows may itself be null if the wrapper carries no rows field.
                result = baseInfo.getRows();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
