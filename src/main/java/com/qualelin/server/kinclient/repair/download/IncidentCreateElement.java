/*
 * Builds the POST body for creating a work order. Callers fill it through the twelve-argument
 * setParams and the optional setParams(boolean), setParams(String) and setParamsUuid calls, in any
 * order, before the request is queued. getParams then turns the stored fields into the request
 * map. Because clear does nothing, values set on one instance stay in place for every later
 * request made with it. parseResponse returns null, so any result must be read from the raw reply
 * by the caller.
 */
package com.qualelin.server.kinclient.repair.download;

import android.text.TextUtils;

import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增报事信息
 */
public class IncidentCreateElement extends BaseElement {
    private final String TAG = "IncidentCreate";
    /**
     * The action string carries the creation time in milliseconds, so it differs between instances
     * made at different moments.
     */
    private String mAction = "Action." + TAG + System.currentTimeMillis();
    private String mUrl;
    private String  incidentType;
    private String threeCategoryName;
    private String threeCategoryCode;
    private String roomId;
    private String addr;
    private String expectedServiceTimeStr;
    private String description;
    private String imgId;
    private String contactName;
    private String contactTel;
    private String contactUserId;
    private String eqId;
    private String parentWoId;
    private String cacheUuid;
    private String comeFrom;

    /**
     * Defaults to false, which getParams sends as "0".
     */
    private boolean isValet;

    public void setParams(String incidentType, String threeCategoryName, String threeCategoryCode,
                          String roomId, String addr, String expectedServiceTimeStr,
                          String description, String imgId, String contactName, String contactTel,
                          String contactUserId, String eqId){
        this.incidentType = incidentType;
        this.threeCategoryName = threeCategoryName;
        this.threeCategoryCode = threeCategoryCode;
        this.roomId = roomId;
        this.addr = addr;
        this.expectedServiceTimeStr = expectedServiceTimeStr;
        this.description = description;
        this.imgId = imgId;
        this.contactName = contactName;
        this.contactTel = contactTel;
        this.contactUserId = contactUserId;
        this.eqId = eqId;
    }

    /**
     * The two single-argument overloads differ only by parameter type: a boolean sets the valet
     * flag and a String sets the parent work order id.
     */
    public void setParams(boolean isValet){
        this.isValet = isValet;
    }

    public void setParams(String parentWoId){
        this.parentWoId = parentWoId;
    }

    /**
     * Needs its own name because setParams(String) already takes the parent id; a non-empty uuid
     * is added to the body as cacheUuid.
     */
    public void setParamsUuid(String cacheUuid){
        this.cacheUuid = cacheUuid;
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
        mUrl = ConfigUtil.getRequestUrl("/wo/woService/createWo", 3);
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
        Map<String, Object> map = new HashMap<>();
        // Every key in this block is always present, carrying null for any field the
        // twelve-argument setParams never filled.
        map.put("incidentType", incidentType);
        map.put("threeCategoryName", threeCategoryName);
        map.put("threeCategoryCode", threeCategoryCode);
        map.put("roomId", roomId);
        map.put("addr", addr);
        map.put("expectedServiceTimeStr", expectedServiceTimeStr);
        map.put("description", description);
        map.put("imgId", imgId);
        map.put("comeFrom", "2");
        map.put("contactName", contactName);
        map.put("contactTel", contactTel);
        map.put("contactUserId", contactUserId);
        // The boolean is sent as a string: true becomes "1" and false becomes "0".
        map.put("valet", isValet?"1":"0");
        map.put("eqId", eqId);

        // TextUtils.isEmpty is true for both null and "", so these optional ids are left out of
        // the map rather than sent empty; for example setParams("") adds no parentWoId key.
        if(!TextUtils.isEmpty(parentWoId)){
            map.put("parentWoId", parentWoId);
        }

        if(!TextUtils.isEmpty(cacheUuid)){
            map.put("cacheUuid", cacheUuid);
        }

        return map;
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
