/*
 * Fetches the express company list by GET with the fixed parameter code=express and parses the
 * body into ExpressInfo.ExpressCompanyInfo items. It takes no input, so an instance can be sent as
 * it is.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.repair.data.ExpressInfo;
import com.velbelia.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递公司
 */
public class ExpressCompanyElement extends BaseElement {

    private final String TAG = "ExpressCompany";
    /**
     * Fixed per instance from the tag and the creation time in milliseconds.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();


    @Override
    public void clear() {
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_EXPRESS, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // The only parameter is a constant, so every request from this class is the same.
        params.put("code", "express");
        return params;
    }

    /**
     * Null on an empty or malformed body.
     */
    @Override
    public List<ExpressInfo.ExpressCompanyInfo> parseResponse(String response) {
        try {
            // A JSON object where an array is expected also throws and lands in the catch,
            // returning null just as an empty body does.
            return new Gson().fromJson(response, new TypeToken<List<ExpressInfo.ExpressCompanyInfo>>() {}.getType());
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
