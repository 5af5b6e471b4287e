/*
 * Describes the GET request that resolves a scanned code's URL into the room or device behind it.
 * The URL and headers come from ConfigUtil, getParams sends the scanned URL as scanUrl, and
 * parseResponse maps the body onto ScanInfo with Gson. setParams must be called before the request
 * is queued, since getParams reads the stored field.
 */
package com.qualelin.server.kinclient.repair.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.repair.data.ScanInfo;
import com.velbelia.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫码报修：二维码对应的设备或空间
 */
public class GetScanDetailElement extends BaseElement {

    private final String TAG = "GetScanDetail";
    /**
     * Fixed for each instance when it is created: the tag plus the current time in milliseconds.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    private String scanUrl;

    public void setParams(String scanUrl) {
        this.scanUrl = scanUrl;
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
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_SCAN_REPAIR, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Without a prior setParams call the value is null.
        params.put("scanUrl", scanUrl);
        return params;
    }

    /**
     * Null on an empty or malformed body.
     */
    @Override
    public ScanInfo parseResponse(String response) {
        try {
            return new Gson().fromJson(response, ScanInfo.class);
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
