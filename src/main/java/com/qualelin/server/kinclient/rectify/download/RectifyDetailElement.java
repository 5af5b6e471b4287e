/*
 * Requests one rectify order's detail by id. setParams stores the id and getParams sends it as the
 * only parameter. parseResponse maps the whole response body onto RectifyDetailInfo with Gson.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.RectifyDetailInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据id查询整改单详情
 * */
public class RectifyDetailElement extends BaseElement {

    private final String TAG = "RectifyDetail";
    private String mAction;
    private String mUrl;

    private String id;//整改单id


    public RectifyDetailElement() {
        mAction = "Action.RectifyDetail" + System.currentTimeMillis();
    }

    public void setParams(String id) {
        this.id = id;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        // mUrl is reassigned on each call, so it holds whatever ConfigUtil returned last.
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/getAppRectifyInfo", 3);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        return params;
    }

    @Override
    public RectifyDetailInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // There is no BaseInfo wrapper here, so the top-level JSON object itself must match
            // RectifyDetailInfo. A null or empty body yields null, and a parse error is printed
            // and also gives null.
            RectifyDetailInfo info = gson.fromJson(response, RectifyDetailInfo.class);
            return info;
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
