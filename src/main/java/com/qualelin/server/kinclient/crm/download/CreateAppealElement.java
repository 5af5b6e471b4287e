/*
 * Describes the POST request that records a new appeal. setParams stores six text values, and
 * getParams copies them under fixed keys into a fresh map on each call. The URL and headers come
 * from ConfigUtil. The fragment creates one instance, refills it before each submit and hands it
 * to JsonStringRequest. The same instance is later passed to cancelPendingRequests when the view
 * is destroyed.
 */
package com.qualelin.server.kinclient.crm.download;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class CreateAppealElement extends BaseElement{

    private final String TAG = "CreateAppeal";

    private String mUrl;
    private String mAction;

    private String houseID,recourseperson,phoneNumber,recourseFirst,recourseSecond,content ,createdOn;

    public CreateAppealElement() {
        // The action name ends with the creation time in milliseconds, so instances created in
        // different milliseconds get different action names.
        this.mAction = "Action.CreateAppeal" + System.currentTimeMillis();
    }

    /**
     * Argument order matters. The fragment passes the two classification names, not their ids, as
     * recourseFirst and recourseSecond.
     */
    public void setParams(String houseID, String recourseperson,String phoneNumber, String recourseFirst,String recourseSecond, String content) {
        this.houseID = houseID;
        this.recourseperson = recourseperson;
        this.phoneNumber = phoneNumber;
        this.recourseFirst = recourseFirst;
        this.recourseSecond = recourseSecond;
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
        // The URL is rebuilt on every call and also kept in mUrl.
        mUrl = ConfigUtil.getRequestUrl("/admin/customerInfo/createRecourse", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> params = new HashMap<>();
        // Key spellings are sent exactly as written, with the capitalised houseID next to the
        // lowercase recourseperson.
        params.put("content", content);
        params.put("houseID", houseID);
        params.put("phoneNumber", phoneNumber);
        params.put("recourseFirst",recourseFirst);
        params.put("recourseSecond", recourseSecond);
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
