/*
 * Describes one approval request for a workflow process. setParams stores the process, node,
 * status and opinion, and the request layer then reads the method, headers, URL and params from
 * this object. Unlike the sibling elements, getMethod returns 1, and parseResponse turns every
 * reply into null.
 */
package com.qualelin.server.kinclient.workflow.download;

import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class WorkflowApprovalElement extends BaseElement {
    private final String TAG = "WorkflowApproval";

    //参数
    private String processId;
    private String approvalNodeId;
    private String status;
    private String opinion;

    private String mUrl;
    /**
     * Built once per instance from the tag and the construction time in milliseconds, so every
     * request sent through the same instance reports the same action string.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    /**
     * Must be called before the request is queued, because getParams reads these fields as they
     * stand; any field never set goes out as a null value.
     */
    public void setParams(String processId, String approvalNodeId, String status, String opinion) {
        this.processId = processId;
        this.approvalNodeId = approvalNodeId;
        this.status = status;
        this.opinion = opinion;
    }

    @Override
    public int getMethod() {
        return 1;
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
        mUrl = ConfigUtil.getRequestUrl("/wo/decoration/decorationApproval", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("processId", processId);
        params.put("status", status);
        params.put("opinion", opinion);
        params.put("approvalNodeId", approvalNodeId);
        return params;
    }

    @Override
    public Object parseResponse(String response) {
        return null;
    }

    @Override
    public void clear() {

    }
}
