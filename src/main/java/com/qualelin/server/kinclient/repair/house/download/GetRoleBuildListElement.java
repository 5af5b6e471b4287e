/*
 * Describes the GET request that loads a project's building list. It follows the same sequence as
 * the other download elements: setParams stores the project id, the request layer reads method,
 * headers, URL and params, and parseResponse maps the reply onto a list of BuildInfo.BlockInfo.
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
获取项目的楼栋信息
 */
public class GetRoleBuildListElement extends BaseElement {

    private final String TAG = "GetRoleBuildList";

    private String mAction;
    private String mUrl;

    private String projectId;

    public GetRoleBuildListElement() {
        // The millisecond timestamp suffix means two elements built at different moments carry
        // different action strings.
        mAction = "Action.GetRoleBuildList" + System.currentTimeMillis();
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
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_GET_ROLE_BLOCK_BUILD_LIST, 3);
        return mUrl;
    }

    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The value comes only from setParams; without that call the query parameter is null.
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
            // A reply that Gson cannot map to the list type is logged, and the caller receives
            // null, so callers must check for null before using the list.
            return null;
        }
    }

    public String getAction() {
        return mAction;
    }

    public void clear() {

    }

}
