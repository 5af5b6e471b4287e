/*
 * Builds the POST body for an action on a work order. The five-argument setParams supplies the
 * core fields, and the optional setters add express, material, standard-hours and arrival-time
 * groups. getParams includes each optional group only when its key field is non-null. Because
 * clear does nothing, an optional group set once keeps being sent on later requests made with the
 * same element.
 */
package com.qualelin.server.kinclient.repair.download;

import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 报事单操作
 */
public class IncidentOperateElement extends BaseElement {
    private final String TAG = "IncidentOperate";
    private String mAction = "Action." + TAG + System.currentTimeMillis();
    private String mUrl;
    private String id;
    private String operateId;
    private String description;
    private String imgIds;
    /**
     * This is a primitive, so it is sent as 0 when never set rather than left out.
     */
    private int appraisalVal;
    private String expressCompany;
    private String expressNum;
    private String isRelateMaterial;
    private String materialDetail;
    private String standardHoursCategoryId;
    private String coordinators;
    private String arriveTime;

    public void setParams(String id, String operateId, String description, String imgIds, int appraisalVal){
        this.id = id;
        this.operateId = operateId;
        this.description = description;
        this.imgIds = imgIds;
        this.appraisalVal = appraisalVal;
    }

    /**
     * Both values matter together: getParams sends the express pair only when both are non-null.
     */
    public void setParams(String expressCompany, String expressNum){
        this.expressCompany = expressCompany;
        this.expressNum = expressNum;
    }

    public void setMaterialParams(String isRelateMaterial, String materialDetail){
        this.isRelateMaterial = isRelateMaterial;
        this.materialDetail = materialDetail;
    }

    public void setStandardHoursParams(String standardHoursCategoryId, String coordinators){
        this.standardHoursCategoryId = standardHoursCategoryId;
        this.coordinators = coordinators;
    }

    public void setArriveTimeParams(String arriveTime){
        this.arriveTime = arriveTime;
    }


    @Override
    public void clear() {

    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/woService/doOperate", 3);
        return mUrl;
    }

    @Override
    public Object parseResponse(String json) {
        return null;
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("operateId", operateId);
        params.put("description", description);
        params.put("imgIds", imgIds);
        params.put("appraisalVal", appraisalVal);
        // Both express values must be non-null, so setting only one leaves both out; the check is
        // for null, not empty, so "" is still sent.
        if(expressCompany != null && expressNum != null){
            params.put("expressCompany", expressCompany);
            params.put("expressNum", expressNum);
        }
        // Only isRelateMaterial decides this group, and materialDetail goes along even when it is
        // null.
        if(isRelateMaterial != null){
            params.put("isRelateMaterial", isRelateMaterial);
            params.put("materialDetail", materialDetail);
        }
        // The same rule applies here: once a category id is set, coordinators is sent with
        // whatever value it holds.
        if(standardHoursCategoryId != null){
            params.put("standardHoursCategoryId", standardHoursCategoryId);
            params.put("coordinators", coordinators);
        }
        // The arrival time is sent only when set; an empty string still counts as set.
        if(arriveTime != null){
            params.put("arriveTime", arriveTime);
        }
        return params;
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
