/*
 * Fetches the detail of one work order by GET, either a plan work order or a normal one, and
 * parses it into IncidentDetailInfo.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.velbelia.tools.volley.BaseElement;
import java.util.HashMap;
import java.util.Map;

/**
 * 工单详情（服务端）
 */
public class WorkOrderDetailElement extends BaseElement {

    private final String TAG = "WorkOrderDetail";
    /**
     * Fixed per instance from the tag and the creation time in milliseconds.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    private String id;
    private boolean planWo;

    public void setParams(String id, boolean planWo) {
        this.id = id;
        // Kept as a boolean and turned into a flag string only in getParams.
        this.planWo = planWo;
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
        return ConfigUtil.getRequestUrl(ConfigUtil.SERVER_WORK_ORDER_DETAIL, 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // true sends isPlanWo=1 and false sends isPlanWo=0; planWo defaults to false, so an
        // element whose setParams never ran asks for a normal order.
        params.put("isPlanWo", planWo ? "1" : "0");
        return params;
    }

    /**
     * Null on an empty or malformed body.
     */
    @Override
    public IncidentDetailInfo parseResponse(String response) {
        try {
            // Gson ignores body keys IncidentDetailInfo lacks and leaves its missing ones at their
            // defaults.
            return new Gson().fromJson(response, IncidentDetailInfo.class);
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
