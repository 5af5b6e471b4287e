/*
 * Describes a parameterless request for the full classification list. getParams builds a fresh
 * empty map on every call. parseResponse reads the reply as a BaseInfo of ClassifyInfo and returns
 * its rows or null. No request state is kept, so one instance can be reused, though its action key
 * stays fixed from construction.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.BaseInfo;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 获取分类列表
public class ClassifyTypeElement extends BaseElement {

    private final String TAG = "ClassifyType";
    private String mAction = "Action.ClassifyType" + System.currentTimeMillis();
    private String mUrl;

    /**
     * Takes no arguments and stores nothing, so calling it or not leaves the request unchanged.
     */
    public void setParams() {
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/getClassifyList", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<ClassifyInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            BaseInfo<ClassifyInfo> baseInfo =
                    gson.fromJson(response, new TypeToken<BaseInfo<ClassifyInfo>>(){}.getType());
            // Null comes back both for an empty reply and, through the catch, for malformed JSON.
            return baseInfo != null ? baseInfo.getRows() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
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
