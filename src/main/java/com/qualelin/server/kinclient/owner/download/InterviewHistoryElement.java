/*
 * Describes one paged request for the interview list of a house. setParams stores the house id
 * with the pageCount and pageSize values, and getParams puts all three into the parameter map.
 * parseResponse reads the JSON array reply into a list of InterviewHistoryInfo. It follows the
 * same pattern as CrmHistoryElement and differs only in its endpoint path and result type.
 */
package com.qualelin.server.kinclient.owner.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.owner.data.InterviewHistoryInfo;
import com.velbelia.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterviewHistoryElement extends BaseElement {

    private final String TAG = "InterviewHistory";

    private String mAction;
    private String mUrl;

    /*********************data**********************/
    private String houseId;
    private int pageCount;
    private int pageSize;

    public InterviewHistoryElement() {
        // The creation time is appended so each instance reports a distinct action name.
        mAction = "Action.InterviewHistory" + System.currentTimeMillis();
    }

    /**
     * Each call replaces all three values, and getParams reads them when the request is built.
     */
    public void setParams(String houseId, int pageCount, int pageSize) {
        this.houseId = houseId;
        this.pageCount = pageCount;
        this.pageSize = pageSize;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(
                "/admin/customerInfo/getWYInterviewList",
                3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("houseId", houseId);
        map.put("pageCount", pageCount);
        map.put("pageSize", pageSize);
        return map;
    }

    @Override
    public List<InterviewHistoryInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<InterviewHistoryInfo>>() {
            }.getType();

            // A reply that is not a JSON array of matching objects is printed and gives null,
            // while an empty array gives an empty list.
            List<InterviewHistoryInfo> infos = gson.fromJson(response, type);
            return infos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getMethod() {
        // Method code 0, as in the other history and detail elements.
        return 0;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
