/*
 * Builds one request that asks whether a space and inspection item have a rectify record.
 * setParams stores the two ids and getParams puts them under the keys houseId and threeClassifyId.
 * parseResponse hands the raw response text back without parsing it.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查记录
 *
 * */
public class InspectRecordElement extends BaseElement {
    private final String TAG = "InspectRecord";

    private String mAction;

    private String mUrl;
    private String houseId;//空间id
    private String threeClassifyId;//巡检项目码表id

    public InspectRecordElement() {
        // The action string is fixed here from a prefix and the creation time in milliseconds, and
        // getAction returns it unchanged.
        mAction = "Action.InspectRecord" + System.currentTimeMillis();
    }

    public void setParams(String houseId, String threeClassifyId) {
        this.houseId = houseId;
        this.threeClassifyId = threeClassifyId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/getIsRectifyRecord", 3);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // Both keys are always present; if setParams was never called, their values are null.
        params.put("houseId", houseId);
        params.put("threeClassifyId", threeClassifyId);

        return params;
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

}
