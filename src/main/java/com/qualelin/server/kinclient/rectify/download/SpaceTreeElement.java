/*
 * Loads the list of spaces for one project from an admin path, not the rectify paths the other
 * elements here use. setParams stores projectId and getParams sends it as the only key.
 * parseResponse returns the rows of a BaseInfo that Gson reads from the response.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.BaseInfo;
import com.qualelin.server.kinclient.rectify.data.SpaceTreeInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 空间树列表
 * */
public class SpaceTreeElement extends BaseElement {

    private final String TAG = "SpaceTree";
    private String mAction;
    private String mUrl;

    private String projectId;//项目id


    public SpaceTreeElement() {
        mAction = "Action.SpaceTree" + System.currentTimeMillis();
    }

    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        // The second argument, 3, is the same one every element in this package passes; only the
        // path differs.
        mUrl = ConfigUtil.getRequestUrl("/admin/space/getAllHouseList", 3);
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

        return params;
    }

    @Override
    public List<SpaceTreeInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            BaseInfo<SpaceTreeInfo> info = gson.fromJson(response,
                    new TypeToken<BaseInfo<SpaceTreeInfo>>() {
                    }.getType());
            // Null or empty input, a missing wrapper or a parse exception (which is printed) each
            // end in null, so callers should check before walking the list.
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
