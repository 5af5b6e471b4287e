/*
 * Describes one request that stores the user's current project on the server at the path
 * "/admin/sysUser/app/saveUserCurrentProject". The caller sets the project id with setParams
 * before the request is used. The id is sent as JSON from toString, and getParams returns null.
 * Headers and the full URL come from ConfigUtil. parseResponse ignores the reply.
 */
package com.qualelin.server.kinclient.project.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.Map;

public class SaveUserProjectElement extends BaseElement {

    private final String TAG = "SaveUserProject";
    private String mAction;
    private String mUrl;

    private String projectId;

    public SaveUserProjectElement() {
        // The timestamp makes each element's action string distinct, unless two elements are
        // created in the same millisecond.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    public void setParams(String projectId) {
        this.projectId = projectId;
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
        return 1;
    }

    @Override
    public String getUrl() {
        // The URL is rebuilt on each call and cached in mUrl.
        mUrl = ConfigUtil.getRequestUrl("/admin/sysUser/app/saveUserCurrentProject", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public String toString() {
        String result = null;
        // Serializes only projectId. For example, an id "p7" gives {"projectId":"p7"}, and Gson's
        // default of omitting null fields gives "{}" when setParams was never called.
        SaveUserProjectElement.ParamInfo info = new SaveUserProjectElement.ParamInfo();
        info.projectId = projectId;

        try {
            Gson json = new Gson();
            result = json.toJson(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Object parseResponse(String response) {
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    /**
     * Exists only as the JSON shape for toString, so the field name is the JSON key.
     */
    class ParamInfo {
        private String projectId;
    }
}
