/*
 * Posts a list of CacheSaveInfo records to the getCacheList endpoint and reads back a single
 * CacheDetailInfo. getParams returns null and carries no parameters. Instead, toString wraps the
 * list in ParamInfo and serializes it with Gson, so the JSON text comes from toString. setParams
 * must supply the list before toString is called.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workorder.data.CacheDetailInfo;
import com.qualelin.server.kinclient.workorder.data.CacheSaveInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class CacheListElement extends BaseElement {

    private final String TAG = "CacheList";
    private String mUrl;
    private String mAction;

    private List<CacheSaveInfo> list;


    public CacheListElement() {
	    // The tag is TAG plus the creation time in milliseconds, for example "Action.CacheList42".
	    mAction = "Action." + TAG + System.currentTimeMillis();
	}
	
	/**
	 * The list is kept by reference, so changes made to it before toString runs appear in the
	 * JSON.
	 */
	public void setParams(List<CacheSaveInfo> list){
		this.list = list;
	}

	@Override
	public Map<String, String> getHeaders() {
		return ConfigUtil.getRequestHeaders(30);
	}

	@Override
	public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/admin/space/getCacheList", 3);
		return mUrl;
	}

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

	@Override
	public Map<String, Object> getParams() {
		return null;
	}

    @Override
    public String toString() {

        // The wrapper puts the list under the key cacheVoList. For example, two records become
        // {"cacheVoList":[{...},{...}]}. Gson's default settings leave out a null list, which
        // gives {}.
        ParamInfo info = new ParamInfo();
        info.cacheVoList = list;

        try {
            Gson gson = new Gson();
            String paramsJson = gson.toJson(info);
            return paramsJson;
        } catch (Exception e) {
            e.printStackTrace();
            // A serialization failure yields null instead of a JSON string.
            return null;
        }
    }

    /**
     * The field name becomes the JSON key, so renaming the field changes the body that is sent.
     */
    class ParamInfo {
        List<CacheSaveInfo> cacheVoList;
    }

	@Override
	public CacheDetailInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The reply is read as one object, not as an array.
            CacheDetailInfo bean = gson.fromJson(response, CacheDetailInfo.class);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
	}

	@Override
	public String getAction() {
		return mAction;
	}

    @Override
    public void clear() {
        
    }

}
