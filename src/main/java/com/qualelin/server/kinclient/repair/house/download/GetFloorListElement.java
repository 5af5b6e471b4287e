/*
 * Describes a GET request for the floors of one unit. setParams stores unitId, getParams sends it,
 * and parseResponse reads the body into FloorInfo objects. Their houseInfoVos are filled only if
 * the reply nests houses. Headers and URL come from ConfigUtil.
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
 * 单元的楼层
 */
public class GetFloorListElement extends BaseElement {

    private final String TAG = "GetFloorList";
    /**
     * Fixed at creation from the time in milliseconds and returned unchanged by getAction.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    /**
     * Null until setParams runs; it is then sent as the unitId query value.
     */
    private String unitId;

    public void setParams(String unitId) {
        this.unitId = unitId;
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
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_FLOOR_LIST, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("unitId", unitId);
        return params;
    }

    /**
     * Null on an empty or malformed body.
     */
    @Override
    public List<BuildInfo.FloorInfo> parseResponse(String response) {
        try {
            // The TypeToken keeps the FloorInfo element type; without it Gson would return generic
            // maps instead.
            return new Gson().fromJson(response, new TypeToken<List<BuildInfo.FloorInfo>>() {}.getType());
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
