/*
 * Fetches the detail of one work order by id with a GET request and maps the JSON reply onto
 * IncidentDetailInfo through Gson. The id must be set through setParams before the request is
 * queued, because getParams reads it as the only query value.
 */
package com.qualelin.server.kinclient.repair.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取报事单详情
 */
public class IncidentDetailElement extends BaseElement {
    private final String TAG = "IncidentDetail";
    private String mAction = "Action." + TAG + System.currentTimeMillis();
    private String mUrl;
    private String id;

    public void setParams(String id){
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
        mUrl = ConfigUtil.getRequestUrl("/wo/orderEngine/getWoDetailByClient", 3);
        return mUrl;
    }

    @Override
    public IncidentDetailInfo parseResponse(String json) {
        Gson gson = new Gson();
        // Stays null unless Gson returns an object, so the method has a defined result on failure.
        IncidentDetailInfo detail = null;

        // Any parse exception is printed and swallowed, so a malformed reply yields null and
        // callers must check for it.
        try{
            detail = gson.fromJson(json, IncidentDetailInfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // The key is always present, with a null value if setParams was not called.
        params.put("id", id);
        return params;
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
