/*
 * Sends one POST request to the space downloadClassify endpoint and turns the reply into a list of
 * IncidentTypeInfo. setParams stores a project id and a type, and getParams copies both into the
 * request map. Headers and the URL are built by ConfigUtil each time they are asked for.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheClassifyElement extends BaseElement {

    private final String TAG = "CacheClassify";
    private String mUrl;
    private String mAction;

    private String projectId;
    private String type;


    public CacheClassifyElement() {
	    // The action tag joins TAG with the creation time in milliseconds. For example, a time of
	    // 1234 gives "Action.CacheClassify1234", so elements created in different milliseconds get
	    // different tags.
	    mAction = "Action." + TAG + System.currentTimeMillis();
	}
	
	/**
	 * Call this before getParams runs; otherwise both map entries hold null.
	 */
	public void setParams(String projectId, String type){
		this.projectId = projectId;
		this.type = type;
	}

	@Override
	public Map<String, String> getHeaders() {
		return ConfigUtil.getRequestHeaders(30);
	}

	@Override
	public String getUrl() {
        // mUrl is rebuilt on every call rather than cached.
        mUrl = ConfigUtil.getRequestUrl("/admin/space/downloadClassify", 3);
		return mUrl;
	}

	@Override
	public int getMethod() {
		return Request.Method.POST;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("type", type);
		return map;
	}

	@Override
	public List<IncidentTypeInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, which List.class alone would lose, so
            // Gson builds IncidentTypeInfo items rather than plain maps.
            List<IncidentTypeInfo> list = gson.fromJson
                    (response, new TypeToken<List<IncidentTypeInfo>>() {}.getType());

            return list;
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure is printed and returned as null, so a null result can mean the reply
            // was not the expected JSON.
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
