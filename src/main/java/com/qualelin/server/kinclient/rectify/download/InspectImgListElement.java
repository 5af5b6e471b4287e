/*
 * Describes a paged query for a project's garden images. setParams stores projectId, page and
 * limit, getParams sends them, and parseResponse reads the reply as a BaseInfo of InspectImgInfo.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.BaseInfo;
import com.qualelin.server.kinclient.rectify.data.InspectImgInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 查询园区图列表
public class InspectImgListElement extends BaseElement {

    private final String TAG = "InspectImgList";
    private String mAction = "Action.InspectImgList" + System.currentTimeMillis();
    private String projectId;   //项目id
    private int page;           //页数
    private int limit;          //条数
    private String mUrl;

    /**
     * Values are stored as given, with page and limit unchecked. If this is never called, the
     * request sends a null projectId and zeros.
     */
    public void setParams(String projectId, int page, int limit) {
        this.projectId = projectId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/getGardenImgList", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);//项目id
        params.put("limit", limit);
        params.put("page", page);
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<InspectImgInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            BaseInfo<InspectImgInfo> baseInfo =
                    gson.fromJson(response, new TypeToken<BaseInfo<InspectImgInfo>>(){}.getType());
            // Reads the list through getContent, where the other list elements here use getRows.
            // Changing this accessor changes which part of the parsed wrapper is returned. Empty
            // or malformed replies still give null.
            return baseInfo != null ? baseInfo.getContent() : null;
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
