/*
 * Describes a GET request for the incident types of one kind. setParams stores incidentType and
 * getParams sends it as the only query value. Headers and URL come from ConfigUtil, and
 * parseResponse reads the body as a list of IncidentTypeInfo.
 */
package com.qualelin.server.kinclient.repair.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.velbelia.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报事类型（平铺）
 */
public class IncidentTypeElement extends BaseElement {

    private final String TAG = "IncidentType";
    /**
     * Computed once when the element is made, from the time in milliseconds; getAction hands back
     * this same value.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    /**
     * Null until setParams runs, and then put into the map as null.
     */
    private String incidentType;

    public void setParams(String incidentType) {
        this.incidentType = incidentType;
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
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_REPAIR_TYPE, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("incidentType", incidentType);
        return params;
    }

    /**
     * Null on an empty or malformed body.
     */
    @Override
    public List<IncidentTypeInfo> parseResponse(String response) {
        try {
            // The TypeToken keeps the IncidentTypeInfo element type for Gson. Because every
            // exception is caught, a null result does not tell which kind of failure happened.
            return new Gson().fromJson(response, new TypeToken<List<IncidentTypeInfo>>() {}.getType());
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
