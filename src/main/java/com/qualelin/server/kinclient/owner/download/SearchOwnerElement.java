/*
 * Describes one request for family-member entries of a house. setParams stores the project, search
 * text and house id, getParams puts them into a map, getUrl builds the address through ConfigUtil,
 * and parseResponse turns the reply into a list of OwnerInfo. If setParams is not called before
 * getParams, all three values are sent as null.
 */
package com.qualelin.server.kinclient.owner.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.owner.data.OwnerInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索业主列表
 */
public class SearchOwnerElement extends BaseElement {
    private final String TAG = "SearchOwner";
    private String projectId;
    private String searchVal;
    private String houseId;
    private String mAction;
    private String mUrl;

    /**
     * The action joins a fixed prefix with the construction time in milliseconds, so two elements
     * built in the same millisecond share one action.
     */
    public SearchOwnerElement() {
        mAction = "Action.SearchOwner" + System.currentTimeMillis();
    }

    public void setParams(String projectId, String searchVal, String houseId) {
        this.projectId = projectId;
        this.searchVal = searchVal;
        this.houseId = houseId;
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
        mUrl = ConfigUtil.getRequestUrl("/admin/customerInfo/getFamilyMember", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("searchVal", searchVal);
        map.put("houseId", houseId);
        map.put("projectId", projectId);
        return map;
    }

    @Override
    public List<OwnerInfo> parseResponse(String response) {
        // The reply is read as a JSON array of OwnerInfo. On malformed input Gson throws, the
        // trace is printed and null is returned, so callers must handle null as well as an empty
        // list.
        try {
            return new Gson().fromJson(response, new TypeToken<List<OwnerInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
