/*
 * Saves a plan work order by posting a woId together with a list of PlanWorkSaveInfo entries to
 * savePlanWo. getParams returns null. The body is built in toString as the Gson JSON of a
 * ParamInfo holding both values. parseResponse returns null, so no reply data is decoded by this
 * element.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workorder.data.PlanWorkSaveInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class PlanWorkSaveElement extends BaseElement {

    private final String TAG = "PlanWorkSave";
    private String mUrl;
    private String mAction;

    private List<PlanWorkSaveInfo> planWoParams;
    private String woId;

    public PlanWorkSaveElement() {
        // The tag is TAG plus the creation time in milliseconds, for example
        // "Action.PlanWorkSave8".
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * The list is kept by reference, so edits made before toString runs appear in the JSON.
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
        mUrl = ConfigUtil.getRequestUrl("/wo/planWo/savePlanWo", 3);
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
        // Returns null for every reply.
        return null;
    }

    @Override
    public String toString() {

        // For example, woId "7" with one entry gives {"planWoParams":[{...}],"woId":"7"}. Gson's
        // defaults drop null fields.
        ParamInfo info = new ParamInfo();
        info.planWoParams = planWoParams;
        info.woId = woId;

        try {
            Gson gson = new Gson();
            String paramsJson = gson.toJson(info);
            return paramsJson;
        } catch (Exception e) {
            e.printStackTrace();
            // Serialization errors are printed and turn into a null string.
            return null;
        }
    }

    /**
     * The field names become the JSON keys, so renaming a field changes the body.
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
