/*
 * Describes a request that sends a scanned code's url, type and wait-upload time, and hands back
 * the reply text unparsed. setParams fills the three values that getParams sends under the same
 * names.
 */
package com.qualelin.server.kinclient.scan.download;

import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class ScanSignElement extends BaseElement {
    private final String TAG = "ScanSign";
    private String mAction;
    private String url, type, waitUploadTime;
    private String mUrl;

    public ScanSignElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        // 0 is the value Volley's Request.Method uses for GET.
        return 0;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/woService/qrAll", 3);
        return mUrl;
    }

    @Override
    public String parseResponse(String response) {
        // The raw reply string is returned unchanged, so any parsing is up to the caller.
        return response;
    }

    public void setParams(String url, String type, String waitUploadTime) {
        this.url = url;
        this.type = type;
        this.waitUploadTime = waitUploadTime;
    }

    @Override
    public Map<String, Object> getParams() {
        // Values never set through setParams are put into the map as null.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("url", url);
        params.put("type", type);
        params.put("waitUploadTime", waitUploadTime);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }
}
