/*
 * Requests the workflow count for one project id; unlike the sibling elements it hands the reply
 * back unparsed, so callers get the raw response string.
 */
package com.qualelin.server.kinclient.workflow.download;

import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class WorkflowCountElement extends BaseElement {
    private final String TAG = "WorkflowCount";

    //参数
    private String projectId;

    private String mUrl;
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    /**
     * Store the project id before queuing; getParams sends it under the key projectId, or null if
     * this was never called.
     */
    public void setParams(String projectId) {
        this.projectId = projectId;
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
        mUrl = ConfigUtil.getRequestUrl("/wo/decoration/getDecorationCount", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        return params;
    }

    @Override
    public String parseResponse(String response) {
        // No parsing or validation here: whatever body arrives, including an empty one, is
        // returned as is.
        return response;
    }

    @Override
    public void clear() {

    }
}
