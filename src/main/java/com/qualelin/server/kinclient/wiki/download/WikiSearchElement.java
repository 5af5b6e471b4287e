/*
 * Describes a search for wiki content within one classification. setParams stores the search text
 * and classification id, and getParams sends both. parseResponse turns the reply, a JSON array,
 * into WikiInfo objects. A malformed reply yields null.
 */
package com.qualelin.server.kinclient.wiki.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.wiki.data.WikiInfo;
import com.velbelia.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WikiSearchElement extends BaseElement {

    private final String TAG = "WikiSearch";
    private String mUrl;
    private String mAction;

    private String searchVal;
    private String sopClassifyId;

    public WikiSearchElement() {
        // The action name joins the tag and the creation time in milliseconds. Elements made in
        // the same millisecond share one.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Either value may be null. It is then put into the parameter map as null.
     */
    public void setParams(String searchVal, String sopClassifyId) {
        this.searchVal = searchVal;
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
        // The URL is rebuilt on every call, and the latest value is cached in mUrl.
        mUrl = ConfigUtil.getRequestUrl("/admin/bizSopClassify/getBizSopClassifyContentAppList", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {

        Map<String, Object> params = new HashMap<>();
        params.put("searchVal", searchVal);
        params.put("sopClassifyId", sopClassifyId);
        return params;
    }

    @Override
    public List<WikiInfo> parseResponse(String response) {
        List<WikiInfo> result = null;
        try {
            Type type = new TypeToken<List<WikiInfo>>() {
            }.getType();
            Gson gson = new Gson();
            // An empty reply gives null, "[]" gives an empty list, and malformed JSON falls to the
            // catch and also gives null.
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
