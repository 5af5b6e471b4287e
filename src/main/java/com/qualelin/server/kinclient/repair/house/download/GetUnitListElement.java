/*
 * Describes a GET request for the units of one building. setParams stores buildId, getParams sends
 * it, and parseResponse reads the body into UnitInfo objects, whose floorInfoVos are filled only
 * if the reply nests floors. Headers and URL come from ConfigUtil.
 */
package com.qualelin.server.kinclient.repair.house.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.velbelia.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼栋的单元
 */
public class GetUnitListElement extends BaseElement {

    private final String TAG = "GetUnitList";
    /**
     * Fixed at creation from the time in milliseconds.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    /**
     * Null until setParams runs; it is then sent as the buildId query value.
     */
    private String buildId;

    public void setParams(String buildId) {
        this.buildId = buildId;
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
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_UNIT_LIST, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("buildId", buildId);
        return params;
    }

    /**
     * Null on an empty or malformed body.
     */
    @Override
    public List<BuildInfo.UnitInfo> parseResponse(String response) {
        try {
            // The TypeToken keeps the UnitInfo element type for Gson. Any exception is printed and
            // gives null.
            return new Gson().fromJson(response, new TypeToken<List<BuildInfo.UnitInfo>>() {}.getType());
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
