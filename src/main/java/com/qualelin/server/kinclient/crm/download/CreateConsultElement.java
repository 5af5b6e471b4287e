/*
 * Describes the POST request that records a consultation for a project. setParams stores five text
 * values, and getParams copies them under fixed keys into a new map on each call. The URL and
 * headers come from ConfigUtil. Unlike the appeal request, it carries a projectId and a
 * consultResult instead of a house and two classifications.
 */
package com.qualelin.server.kinclient.crm.download;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class CreateConsultElement extends BaseElement{

    private final String TAG = "CreateConsult";

    private String mUrl;
    private String mAction;

    private String projectId,recourseperson,phoneNumber,consultResult,content;

    public CreateConsultElement() {
        // The millisecond suffix gives each instance created at a different moment its own action
        // name.
        this.mAction = "Action.CreateConsult" + System.currentTimeMillis();
    }

    /**
     * content is the fourth argument and consultResult the fifth, the reverse of their field
     * order, so callers must pass them in that order.
     */
    public void setParams(String projectId, String recourseperson,String phoneNumber, String content,String consultResult) {
        this.projectId = projectId;
        this.recourseperson = recourseperson;
        this.phoneNumber = phoneNumber;
        this.consultResult = consultResult;
        this.content = content;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/admin/customerInfo/createConsultation", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // A new map is built on each call, so values changed through setParams appear in the next
        // request.
        Map<String,Object> params = new HashMap<>();
        params.put("content", content);
        params.put("projectId", projectId);
        params.put("phoneNumber", phoneNumber);
        params.put("consultResult",consultResult);
        params.put("recourseperson", recourseperson);
        return params;
    }

    @Override
    public Object parseResponse(String response) {
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
    }
}
