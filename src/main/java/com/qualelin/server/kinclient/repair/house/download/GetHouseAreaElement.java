/*
 * Describes one GET request that fetches a project's house areas. The caller sets the project id
 * with setParams, the request layer reads method, headers, URL and params from this element, and
 * parseResponse turns the JSON reply into a list of BuildInfo.BlockInfo.
 */
package com.qualelin.server.kinclient.repair.house.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.velbelia.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
获取项目的房屋区域信息
 */
public class GetHouseAreaElement extends BaseElement {

    private final String TAG = "GetHouseArea";

    private String mAction;
    private String mUrl;

    private String projectId;

    public GetHouseAreaElement() {
        // Appending the current time in milliseconds gives instances created at different moments
        // different action strings.
        mAction = "Action.GetHouseArea" + System.currentTimeMillis();
    }

    public void setParams(String projectId) {
        this.projectId = projectId;
    }

    public int getMethod() {
        return Request.Method.GET;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = ConfigUtil.getRequestHeaders(30);
        return headers;
    }

    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/admin/spatial/getHouseAreaList", 3);
        return mUrl;
    }

    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // projectId is filled only by setParams, so that call must come before the request is
        // queued, or null is sent as the value.
        params.put("projectId", projectId);
        return params;
    }

    public List<BuildInfo.BlockInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            Type typeItem = new TypeToken<List<BuildInfo.BlockInfo>>() {
            }.getType();
            List<BuildInfo.BlockInfo> result = gson.fromJson(response, typeItem);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, such as malformed JSON, is printed and handed back to the caller
            // as null instead of being thrown.
            return null;
        }
    }

    public String getAction() {
        return mAction;
    }

    public void clear() {

    }

}
