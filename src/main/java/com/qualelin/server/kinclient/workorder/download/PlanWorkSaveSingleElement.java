/*
 * Posts a woId and a list of PlanWorkSaveInfo entries to savePlanWoByOne. toString builds the JSON
 * body from a ParamInfo, and getParams returns null. parseResponse decodes nothing and returns
 * null. setParams must run before toString; otherwise both values are null and Gson's defaults
 * leave them out, giving {}.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workorder.data.PlanWorkSaveInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class PlanWorkSaveSingleElement extends BaseElement {

    private final String TAG = "PlanWorkSaveSingle";
    private String mUrl;
    private String mAction;

    private List<PlanWorkSaveInfo> planWoParams;
    private String woId;

    public PlanWorkSaveSingleElement() {
        // The tag is TAG plus the creation time in milliseconds, for example
        // "Action.PlanWorkSaveSingle4".
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * Both values are stored as given, and the list by reference.
     */
    public void setParams(String woId, List<PlanWorkSaveInfo> planWoParams) {
        this.woId = woId;
        this.planWoParams = planWoParams;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/planWo/savePlanWoByOne", 3);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public Object parseResponse(String response) {
        // Every reply, successful or not, maps to null.
        return null;
    }

    @Override
    public String toString() {

        // For example, woId "12" with two entries serializes to
        // {"planWoParams":[{...},{...}],"woId":"12"}.
        ParamInfo info = new ParamInfo();
        info.planWoParams = planWoParams;
        info.woId = woId;

        try {
            Gson gson = new Gson();
            String paramsJson = gson.toJson(info);
            return paramsJson;
        } catch (Exception e) {
            e.printStackTrace();
            // If Gson throws, the trace is printed and null is returned instead of the JSON text.
            return null;
        }
    }

    /**
     * The JSON key names come from these field names.
     */
    class ParamInfo {
        public List<PlanWorkSaveInfo> planWoParams;
        public String woId;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

}
