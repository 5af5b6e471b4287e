/*
 * Fetches the certification info for one workflow process: setParams stores the process id,
 * getParams sends it as the only parameter, and parseResponse maps the JSON reply onto
 * WorkflowCertifyInfo with Gson.
 */
package com.qualelin.server.kinclient.workflow.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workflow.data.WorkflowCertifyInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class WorkflowCertifyElement extends BaseElement {
    private final String TAG = "WorkflowCertify";

    //参数
    private String processId;

    private String mUrl;
    /**
     * Fixed when the instance is built from the tag plus the construction time in milliseconds, so
     * reusing the instance reuses this action.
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
        // Rebuilt on each call and cached in mUrl, so it reflects what ConfigUtil returns now
        // rather than at construction.
        mUrl = ConfigUtil.getRequestUrl("/wo/decoration/getProveDecorationInfo", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("processId", processId);
        return params;
    }

    @Override
    public WorkflowCertifyInfo parseResponse(String response) {
        // Any parsing exception is printed and swallowed, so a malformed reply and an empty one
        // both reach the caller as null, which callers must check.
        try {
            Gson gson = new Gson();
            WorkflowCertifyInfo result = gson.fromJson(response, WorkflowCertifyInfo.class);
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
