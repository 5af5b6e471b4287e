/*
 * Loads the detail record of one workflow process: the process id set through setParams is the
 * sole request parameter, and parseResponse maps the JSON reply onto WorkflowDetailInfo with Gson.
 */
package com.qualelin.server.kinclient.workflow.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workflow.data.WorkflowDetailInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class WorkflowDetailElement extends BaseElement {
    private final String TAG = "WorkflowDetail";

    //参数
    private String processId;

    private String mUrl;
    /**
     * Set once from the tag and the construction time in milliseconds; every request sent through
     * this instance carries the same action.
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
        // Rebuilt from ConfigUtil on each call and kept in mUrl, so the current configuration
        // decides the address.
        mUrl = ConfigUtil.getRequestUrl("/wo/decoration/getDecorationInfo", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("processId", processId);
        return params;
    }

    @Override
    public WorkflowDetailInfo parseResponse(String response) {
        // Parse errors are printed and turned into null, as is an empty reply, so the caller
        // cannot tell the two cases apart.
        try {
            Gson gson = new Gson();
            WorkflowDetailInfo result = gson.fromJson(response, WorkflowDetailInfo.class);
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
