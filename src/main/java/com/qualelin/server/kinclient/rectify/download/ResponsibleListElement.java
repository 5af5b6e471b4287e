/*
 * Requests a page of project managers. setParams stores the project and paging values, and
 * getParams sends them under projectId, limit and page. parseResponse takes the rows list out of
 * Gson's BaseInfo reading of the response.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.BaseInfo;
import com.qualelin.server.kinclient.rectify.data.ResponsibleInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询项目管理者列表
 * */
public class ResponsibleListElement extends BaseElement {

    private final String TAG = "ResponsibleList";
    private String mAction;
    private String mUrl;

    private String projectId;//项目id
    private int page;
    private int limit;


    public ResponsibleListElement() {
        mAction = "Action.ResponsibleList" + System.currentTimeMillis();
    }

    /**
     * page and limit are stored as given with no range check; without this call, both are sent as
     * 0 and projectId as null.
     */
    public void setParams(String projectId,  int page, int limit) {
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
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/getManagerList", 3);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("limit", limit);
        params.put("page", page);

        return params;
    }

    @Override
    public List<ResponsibleInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            BaseInfo<ResponsibleInfo> info = gson.fromJson(response,
                    new TypeToken<BaseInfo<ResponsibleInfo>>() {
                    }.getType());
            // Returns null for a null or empty response, for a wrapper whose rows are null, and
            // for any exception, which is printed first. The return value alone does not tell
            // these cases apart.
            return info != null ? info.getRows() : null;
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
