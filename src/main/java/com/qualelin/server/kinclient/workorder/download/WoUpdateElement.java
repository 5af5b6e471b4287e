/*
 * Posts changes to one work order (house, category, description and image ids) under the given
 * operate id, and returns the response text unparsed.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改工单
 */
public class WoUpdateElement extends BaseElement {

    private final String TAG = "WoUpdate";
    /**
     * Fixed per instance from the tag and the creation time in milliseconds.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    private String id;
    private String operateId;
    private String houseId;
    private String categoryVal;
    private String description;
    private String imgIds;

    /**
     * Six strings in a fixed order; swapping two arguments still compiles but sends values under
     * the wrong keys.
     */
    public void setParams(String id, String operateId, String houseId, String categoryVal, String description, String imgIds) {
        this.id = id;
        this.operateId = operateId;
        this.houseId = houseId;
        this.categoryVal = categoryVal;
        this.description = description;
        this.imgIds = imgIds;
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
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_WO_UPDATE, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Every key is put even when its value is null.
        params.put("id", id);
        params.put("operateId", operateId);
        params.put("houseId", houseId);
        params.put("categoryVal", categoryVal);
        params.put("description", description);
        params.put("imgIds", imgIds);
        return params;
    }

    @Override
    public String parseResponse(String response) {
        // The raw body is returned for the caller to check.
        return response;
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
