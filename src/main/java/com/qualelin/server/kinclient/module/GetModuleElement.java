/*
 * Describes a GET request for the module list of one role id and parses the JSON array body into a
 * list of ModuleInfo with Gson. ModuleHelper holds a single instance of it, calls setParams before
 * each enqueue and then calls parseResponse on success.
 */
package com.qualelin.server.kinclient.module;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拉取模块
 */
public class GetModuleElement extends BaseElement {

    private final String TAG = "GetModule";
    private String mAction;
    private String mUrl;

    private String roleId;

    public GetModuleElement() {
        mAction = "Action.GetModule" + System.currentTimeMillis();
    }

    public void setParams(String id) {
        roleId = id;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/admin/sysModule/getModules", 3);
        return mUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("roleId", roleId);
        return params;
    }

    @Override
    public List<ModuleInfo> parseResponse(String response) {
        List<ModuleInfo> ls;
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ModuleInfo objects rather than untyped maps.
            Type type = new TypeToken<List<ModuleInfo>>() {
            }.getType();
            ls = new Gson().fromJson(response, type);

        } catch (Exception e) {
            e.printStackTrace();
            // A null result here reaches ModuleHelper.getModules while its status reads
            // STATUS_SUCCESS, so callers of getModules check for null.
            ls = null;
        }
        return ls;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

}
