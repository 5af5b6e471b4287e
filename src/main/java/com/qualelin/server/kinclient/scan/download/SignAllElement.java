/*
 * Describes a request that uploads a batch of SignSaveInfo entries as one JSON document. setParams
 * stores the list, and toString serializes it inside a wrapper object. getParams returns no
 * parameter map.
 */
package com.qualelin.server.kinclient.scan.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.scan.data.SignSaveInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class SignAllElement extends BaseElement {
    private final String TAG = "SignAll";
    private String mAction;
    private String mUrl;
    private List<SignSaveInfo> qrList;

    public SignAllElement() {
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        // 1 is the value Volley's Request.Method uses for POST.
        return 1;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/woService/qrAllList", 3);
        return mUrl;
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }

    public void setParams(List<SignSaveInfo> lists) {
        // The caller's list is kept by reference, so later changes to it show up in what toString
        // produces.
        qrList = lists;
    }

    /**
     * The field name qrList becomes the JSON key, so renaming it changes the JSON that toString
     * produces.
     */
    class ParamInfo {
        public List<SignSaveInfo> qrList;
    }

    /**
     * With two entries the output is {"qrList":[{...},{...}]}; a null list is left out by Gson's
     * default settings, giving {}; if Gson throws, null is returned.
     */
    @Override
    public String toString() {
        String result = null;
        ParamInfo info = new ParamInfo();
        info.qrList = qrList;
        try {
            Gson gson = new Gson();
            result = gson.toJson(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

}
