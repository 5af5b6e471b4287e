/*
 * Builds one version-check POST request for the BaseElement request code: the URL comes from
 * ConfigUtil, the body carries a fixed client type plus the version given to setParams, and the
 * JSON reply is parsed into a VersionUpdateInfo. setParams must be called before getParams, or
 * cVersion is sent as null.
 */
package com.qualelin.server.kinclient.setting.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.setting.data.VersionUpdateInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能介绍：检查版本更新
 */

public class CheckVersionElement extends BaseElement {
    private final String TAG = "CheckVersion";
    /**
     * The action name ends with the creation time in milliseconds, so instances made in different
     * milliseconds get distinct actions.
     */
    private String mAction = "Action.CheckVersion" + System.currentTimeMillis();
    private String mUrl;
    private String cType;
    private String cVersion;

    public void setParams(String version){
        this.cVersion = version;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(0);
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/tool/sys/checkVersion", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("cType", "C4");
        params.put("cVersion", cVersion);
        return params;
    }

    @Override
    public VersionUpdateInfo parseResponse(String response) {
        // Any parse failure is printed and null is returned, so callers must handle a null result
        // as well as a parsed one.
        try {
            Gson gson = new Gson();
            VersionUpdateInfo info = gson.fromJson(response, VersionUpdateInfo.class);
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
