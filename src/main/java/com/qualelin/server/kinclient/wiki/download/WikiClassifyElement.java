/*
 * Describes a request for the classification entries under one classification id. The caller first
 * sets the id with setParams. The overridden getters then supply the headers, method code, URL and
 * parameters. parseResponse turns the reply, a JSON array, into a list of WikiClassifyInfo.
 */
package com.qualelin.server.kinclient.wiki.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.wiki.data.WikiClassifyInfo;
import com.velbelia.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WikiClassifyElement extends BaseElement {

    private final String TAG = "WikiClassify";
    private String mUrl;
    private String mAction;

    private String sopClassifyId;

    public WikiClassifyElement() {
        // The action name joins the tag and the creation time in milliseconds. Elements created in
        // different milliseconds get different names, but two made in the same millisecond share
        // one.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Call this before getParams runs. Otherwise the id is null when it goes into the map.
     */
    public void setParams(String sopClassifyId) {
        this.sopClassifyId = sopClassifyId;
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
        // The URL is rebuilt on every call, and the latest result is kept in mUrl.
        mUrl = ConfigUtil.getRequestUrl("/admin/bizSopClassify/getSopClassify", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {

        Map<String, Object> params = new HashMap<>();
        params.put("sopClassifyId", sopClassifyId);
        return params;
    }

    @Override
    public List<WikiClassifyInfo> parseResponse(String response) {
        List<WikiClassifyInfo> result = null;
        try {
            Type type = new TypeToken<List<WikiClassifyInfo>>() {
            }.getType();
            Gson gson = new Gson();
            // Malformed JSON is caught and logged, so the method returns null. An empty reply also
            // gives null, while "[]" gives an empty list.
            result = gson.fromJson(response, type);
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
