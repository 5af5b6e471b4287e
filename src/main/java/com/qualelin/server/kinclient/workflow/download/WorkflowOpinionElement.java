/*
 * Loads the approval opinions of one workflow process: the process id from setParams is the only
 * parameter sent, and parseResponse maps the JSON reply onto WorkflowOpinionInfo with Gson.
 */
package com.qualelin.server.kinclient.workflow.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workflow.data.WorkflowOpinionInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class WorkflowOpinionElement extends BaseElement {
    private final String TAG = "WorkflowOpinion";

    //参数
    private String processId;

    private String mUrl;
    /**
     * Fixed at construction from the tag and the current time in milliseconds, so all requests
     * through this instance share one action.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    public void setParams(String processId) {
        this.processId = processId;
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
        // The address is fetched from ConfigUtil anew on every call and stored in mUrl.
        mUrl = ConfigUtil.getRequestUrl("/wo/decoration/getApprovalOpinions", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("processId", processId);
        return params;
    }

    @Override
    public WorkflowOpinionInfo parseResponse(String response) {
        // A malformed reply is logged and yields null, the same result an empty reply gives, so
        // callers must handle null.
        try {
            Gson gson = new Gson();
            WorkflowOpinionInfo result = gson.fromJson(response, WorkflowOpinionInfo.class);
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
