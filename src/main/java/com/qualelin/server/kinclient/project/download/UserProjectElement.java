/*
 * Describes one request that fetches the user's projects from "/admin/sysUser/app/getProjectId".
 * Headers and the URL come from ConfigUtil, and no parameters are sent. parseResponse turns the
 * reply, a JSON array, into a List of ProjectInfo. Each instance gets its own action string built
 * from its creation time.
 */
package com.qualelin.server.kinclient.project.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class UserProjectElement extends BaseElement {

    private final String TAG = "UserProject";
    private String mAction;
    private String mUrl;

    public UserProjectElement() {
        // The timestamp makes each element's action string distinct, unless two are created in the
        // same millisecond.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    @Override
    public void clear() {

    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * Takes no values, because the request needs no input.
     */
    public void setParams() {

    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/admin/sysUser/app/getProjectId", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public List<ProjectInfo> parseResponse(String response) {
        List<ProjectInfo> result = null;
        try {
            Gson json = new Gson();
            // The anonymous TypeToken keeps the generic element type, so Gson builds ProjectInfo
            // objects and not maps. An empty or null response yields null.
            result = json.fromJson(response, new TypeToken<List<ProjectInfo>>() {
            }.getType());
        } catch (Exception e) {
            // Malformed JSON is logged and turned into a null result, so callers must handle null.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
