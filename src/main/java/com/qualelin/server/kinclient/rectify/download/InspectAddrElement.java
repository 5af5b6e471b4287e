/*
 * Describes a request for the house most recently used for a given project and third-level
 * classification. setParams stores both ids and getParams sends them. parseResponse maps the whole
 * reply straight onto BuildInfo.HouseInfo. Unlike the list requests here, the reply is not
 * unwrapped from BaseInfo, so the HouseInfo fields must sit at the top level of the JSON.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

// 获取最近登记的房屋信息
public class InspectAddrElement extends BaseElement {

    private final String TAG = "InspectAddr";
    private String mAction = "Action.InspectAddr" + System.currentTimeMillis();
    private String projectId;   //项目id
    private String threeClassifyId; //三级分类id
    private String mUrl;

    public void setParams(String projectId, String threeClassifyId) {
        this.projectId = projectId;
        this.threeClassifyId = threeClassifyId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/getLastHouseInfo", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("threeClassifyId", threeClassifyId);
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public BuildInfo.HouseInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // Fields absent from the JSON keep their defaults. An empty reply gives null, and a
            // malformed one is caught below and also gives null.
            BuildInfo.HouseInfo baseInfo = gson.fromJson(response, BuildInfo.HouseInfo.class);
            return baseInfo;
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
