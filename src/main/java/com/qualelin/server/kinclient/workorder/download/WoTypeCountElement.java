/*
 * Fetches by GET, with no parameters, the count of the user's work orders per type, and parses it
 * into WoTypeCountInfo rows.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workorder.data.WoTypeCountInfo;
import com.velbelia.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的工单按类型计数
 */
public class WoTypeCountElement extends BaseElement {

    private final String TAG = "WoTypeCount";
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
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_WO_TYPE_COUNT, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // An empty map rather than null, so code that iterates the parameters still works.
        return params;
    }

    /**
     * Null on an empty or malformed body.
     */
    @Override
    public List<WoTypeCountInfo> parseResponse(String response) {
        try {
            // WoTypeCountInfo has only a String constructor, so Gson builds rows without it; a row
            // lacking count reads 0 and one lacking woType reads null.
            return new Gson().fromJson(response, new TypeToken<List<WoTypeCountInfo>>() {}.getType());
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
