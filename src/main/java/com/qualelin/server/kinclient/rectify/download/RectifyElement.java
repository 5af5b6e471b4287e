/*
 * Submits a rectify result for an order. Unlike the query elements here, it sends no parameter
 * map: toString copies its fields into the nested ParamInfo and serializes that with Gson, which
 * the existing comment names as the JSON body. parseResponse always returns null, so callers get
 * nothing from the response content through this class.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.SaveInspectContentInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

/**
 * 创建整改单反馈
 */
public class RectifyElement extends BaseElement {

    private final String TAG = "Rectify";
    private String mAction;
    private String mUrl;
    private String id;//整改单id
    private String executeUserId;//执行人id
    private List<SaveInspectContentInfo> contentParam;//子项结果
    private String rectifyResult;//整改结果
    private List<String> imgList;//图片

    /**
     * These field names become the JSON keys, so renaming one changes what the server receives.
     */
    class ParamInfo {
        String id;
        String executeUserId;
        List<SaveInspectContentInfo> contentParam;
        String rectifyResult;
        List<String> imgList;
    }

    public RectifyElement() {
        mAction = "Action.Rectify" + System.currentTimeMillis();
    }

    /**
     * Use this overload for per-item results; it leaves rectifyResult as it was, which is null on
     * a fresh instance.
     */
    public void setParams(String id, String executeUserId, List<SaveInspectContentInfo> contentParam, List<String> imgList) {
        this.id = id;
        this.executeUserId = executeUserId;
        this.contentParam = contentParam;
        this.imgList = imgList;
    }

    /**
     * Use this overload for a single text result; it leaves contentParam untouched.
     */
    public void setParams(String id, String executeUserId, String rectifyResult, List<String> imgList) {
        this.id = id;
        this.executeUserId = executeUserId;
        this.rectifyResult = rectifyResult;
        this.imgList = imgList;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/createRectifyResult", 3);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    // 请求体由 toString() 以 JSON 形式提供
    @Override
    public Map<String, Object> getParams() {
        return null;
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


    @Override
    public String toString() {
        ParamInfo info = new ParamInfo();
        info.contentParam = contentParam;
        info.executeUserId = executeUserId;
        info.id = id;
        info.imgList = imgList;
        info.rectifyResult = rectifyResult;
        try {
            // Gson omits null fields by default. On a fresh instance, the JSON after the first
            // overload has no rectifyResult key, and after the second it has no contentParam key.
            return new Gson().toJson(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
