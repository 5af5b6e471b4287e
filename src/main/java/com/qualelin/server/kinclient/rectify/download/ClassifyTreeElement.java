/*
 * Describes a request for the classification tree of one project. setParams stores projectId,
 * getParams sends it as the only parameter, and parseResponse reads the reply as a BaseInfo of
 * ClassifyTreeInfo and returns its rows. The headers, URL base and method code match the list
 * requests beside it; only the endpoint path and the row type differ.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.BaseInfo;
import com.qualelin.server.kinclient.rectify.data.ClassifyTreeInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 整改获取分类树
 */
public class ClassifyTreeElement extends BaseElement {

    private final String TAG = "ClassifyTree";
    private String mAction = "Action.ClassifyTree" + System.currentTimeMillis();
    private String projectId;   //项目id
    private String mUrl;

    /**
     * projectId stays null until this is called. getParams still puts the key into the map, with a
     * null value.
     */
    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/getClassifyTree", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<ClassifyTreeInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            BaseInfo<ClassifyTreeInfo> baseInfo =
                    gson.fromJson(response, new TypeToken<BaseInfo<ClassifyTreeInfo>>(){}.getType());
            // An empty reply gives null, and so does a reply that Gson cannot map, after the catch
            // below prints it. Callers must null-check the result before iterating.
            return baseInfo != null ? baseInfo.getRows() : null;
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
