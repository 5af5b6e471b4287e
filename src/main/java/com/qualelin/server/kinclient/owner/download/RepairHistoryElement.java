/*
 * Describes one paged query to the getNoFinshWoList path. setParams takes nine values at once:
 * project id, start and end time, search text, a woType and a woStatus value, page and limit, and
 * house id. getParams sends each of them under its own key. parseResponse reads the JSON array
 * reply into RepairHistoryInfo items, the same type WorkTrackInfo groups with a total count.
 * Unlike the other elements here, it returns method code 1 and pages with page and limit rather
 * than pageCount and pageSize.
 */
package com.qualelin.server.kinclient.owner.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.owner.data.RepairHistoryInfo;
import com.velbelia.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairHistoryElement extends BaseElement {

    private final String TAG = "RepairHistory";

    private String mAction;
    private String mUrl;

    /***************data**********************/
    private String projectId;
    private String startTime;
    private String endTime;
    private String searchVal;
    private String woType;
    private String woStatus;
    private int page;
    private int limit;

    private String houseId;

    /**********************************CONSTRUCTOR********************************/

    public RepairHistoryElement() {
        // The creation time distinguishes this instance's action name.
        mAction = "Action.RepairHistory" + System.currentTimeMillis();
    }

    /**
     * The arguments are positional and mostly strings, so swapping two of them, such as startTime
     * and endTime, still compiles. Keep the order of the signature exactly.
     */
    public void setParams(String projectId, String startTime, String endTime, String searchVal,
                          String woType, String woStatus, int page, int limit, String houseId) {
        this.projectId = projectId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.searchVal = searchVal;
        this.woType = woType;
        this.woStatus = woStatus;

        this.page = page;
        this.limit = limit;

        this.houseId = houseId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(
                "/wo/orderEngine/getNoFinshWoList",
                3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // Null values stay in the map rather than being dropped, so all nine keys are present on
        // every call.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("searchVal", searchVal);
        params.put("woStatus", woStatus);
        params.put("woType", woType);
        params.put("page", page);
        params.put("limit", limit);
        params.put("houseId", houseId);

        return params;
    }

    @Override
    public List<RepairHistoryInfo> parseResponse(String response) {
        // Starts as null so that a parse failure falls through to returning null after the stack
        // trace is printed.
        List<RepairHistoryInfo> infos = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<RepairHistoryInfo>>() {
            }.getType();
            infos = gson.fromJson(response, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infos;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        // Method code 1, while every other element in this package returns 0.
        return 1;
    }

}
