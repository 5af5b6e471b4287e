/*
 * Describes a paged GET request for the incident list. setParams stores the type, page and limit,
 * and getParams copies them into the query map. The URL and headers come from ConfigUtil, and
 * parseResponse turns the body into a list of IncidentInfo. setParams has to run before the
 * request is built, or the map carries the field defaults.
 */
package com.qualelin.server.kinclient.repair.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.repair.data.IncidentInfo;
import com.velbelia.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的报事记录，分页
 */
public class IncidentListElement extends BaseElement {

    private final String TAG = "IncidentList";
    /**
     * Fixed per instance from the creation time in milliseconds, so getAction returns the same
     * string for the life of the element; two elements made in the same millisecond get equal
     * actions.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    private String incidentType;
    /**
     * Both are 0 until setParams runs, and they are sent unchecked, so no range is enforced here.
     */
    private int page;
    private int limit;

    public void setParams(String incidentType, int page, int limit) {
        this.incidentType = incidentType;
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
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_INCIDENT_LIST, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("incidentType", incidentType);
        // The ints are boxed into the Object map as Integers.
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    /**
     * Null on an empty or malformed body.
     */
    @Override
    public List<IncidentInfo> parseResponse(String response) {
        try {
            // The anonymous TypeToken subclass carries the generic List type, so Gson builds
            // IncidentInfo objects instead of plain maps. Any exception, not only a JSON one,
            // lands in the catch below.
            return new Gson().fromJson(response, new TypeToken<List<IncidentInfo>>() {}.getType());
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
