/*
 * Describes one request for the number of unfinished work orders. setParams stores the project,
 * time range, search text and status, and getParams sends them as a map. parseResponse returns the
 * reply string unchanged, so any parsing is left to the caller.
 */
package com.qualelin.server.kinclient.owner.download;

import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 业主工单跟踪数量
 */
public class WorkTrackNumElement extends BaseElement {
    private final String TAG = "WorkTrackNum";
    private String projectId;
    private String startTime;
    private String endTime;
    private String searchVal;
    private String woStatus;//工单状态
    private String mAction;
    private String mUrl;

    /**
     * The action is the prefix plus the construction time, so it differs between instances built
     * in different milliseconds.
     */
    public WorkTrackNumElement() {
        mAction = "Action.WorkTrackNum" + System.currentTimeMillis();
    }

    public void setParams(String projectId, String startTime, String endTime, String searchVal, String woStatus) {
        this.projectId = projectId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.searchVal = searchVal;
        this.woStatus = woStatus;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/orderEngine/getNoFinshWoSum", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // Every key is put even when its value is null, so an unset field is still present in the
        // map, with a null value.
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("searchVal", searchVal);
        map.put("woStatus", woStatus);
        return map;
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
