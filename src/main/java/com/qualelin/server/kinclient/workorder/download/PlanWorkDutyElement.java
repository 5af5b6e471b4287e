/*
 * Posts an arrival record for a sub work order to addArrivalTimeOfSubWorkOrder and decodes the
 * reply into one PlanWorkDutyInfo. setParams fills an id, an image id and an arrival time, and
 * getParams turns them into the request map. Headers and the URL come from ConfigUtil.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDutyInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class PlanWorkDutyElement extends BaseElement {

    private final String TAG = "PlanWorkDuty";
    private String mUrl;
    private String mAction;

    private String id;
    private String arriveWoTime;
    private String imgId;

    public PlanWorkDutyElement() {
        // The tag is TAG plus the creation time in milliseconds, for example
        // "Action.PlanWorkDuty3".
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    /**
     * The arguments come in the order id, imgId, arriveWoTime, which differs from the field order.
     * Swapping the last two at a call site would send the time as imgId.
     */
    public void setParams(String id, String imgId, String arriveWoTime) {
        this.id = id;
        this.imgId = imgId;
        this.arriveWoTime = arriveWoTime;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/woService/addArrivalTimeOfSubWorkOrder", 3);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("imgId", imgId);
        // Only arriveWoTime is optional: when it is null the key is left out, while id and imgId
        // are always added, even when null.
        if (arriveWoTime != null)
            map.put("arriveWoTime", arriveWoTime);
        return map;
    }

    @Override
    public PlanWorkDutyInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();
            PlanWorkDutyInfo bean = gson.fromJson(response, PlanWorkDutyInfo.class);
            // The reply is read as a single object.
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure is printed and returned as null.
            return null;
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

}
