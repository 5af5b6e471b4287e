/*
 * Fetches one page of workflows for a project, filtered by status. WorkflowListFragment sets the
 * project, status, page number and page size before each request, and parseResponse turns the JSON
 * array reply into a list of WorkflowInfo.
 */
package com.qualelin.server.kinclient.workflow.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workflow.data.WorkflowInfo;
import com.velbelia.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkflowListElement extends BaseElement {
    private final String TAG = "WorkflowList";

    //参数
    private String projectId;
    private String status;
    private int page;
    private int limit;

    private String mUrl;
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    /**
     * Called again before every page load, so one instance is reused and only the latest values
     * are sent.
     */
    public void setParams(String projectId, String status, int page, int limit) {
        this.projectId = projectId;
        this.status = status;
        this.page = page;
        this.limit = limit;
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
    public String getAction() {
        return mAction;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/decoration/getDecorationList", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("status", status);
        // page and limit are boxed to Integer in the map; the fragment starts page at 1 and always
        // sends 10 as limit.
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public List<WorkflowInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // otherwise drop, so Gson builds WorkflowInfo objects instead of generic maps.
            Type type=new TypeToken<List<WorkflowInfo>>(){}.getType();
            List<WorkflowInfo> result = gson.fromJson(response, type);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void clear() {

    }
}
