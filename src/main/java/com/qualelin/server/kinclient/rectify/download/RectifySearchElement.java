/*
 * Looks up a rectify order by a search value within a project. setParams stores projectId and
 * searchVal, and getParams sends exactly those two keys. parseResponse maps the whole body onto
 * RectifySearchInfo with Gson, with no rows wrapper.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.RectifySearchInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询整改单编号
 * */
public class RectifySearchElement extends BaseElement {

    private final String TAG = "RectifySearch";
    private String mAction;
    private String projectId;//项目id
    private String searchVal;//巡检单号
    private String mUrl;


    public RectifySearchElement() {
        mAction = "Action.RectifySearch" + System.currentTimeMillis();
    }

    // 从全部整改单进入
    public void setParams(String projectId, String searchVal ) {
        // Both values are stored as given; neither is checked for null or blank here.
        this.projectId = projectId;
        this.searchVal = searchVal;
    }


    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/getRectifyEnteringByCode", 3);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("searchVal", searchVal);

        return params;
    }

    @Override
    public RectifySearchInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // A null or empty body gives null from Gson. Malformed JSON throws, the catch prints
            // it, and the method then returns null, so callers must handle null in both cases.
            RectifySearchInfo info = gson.fromJson(response, RectifySearchInfo.class);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
    }
}
