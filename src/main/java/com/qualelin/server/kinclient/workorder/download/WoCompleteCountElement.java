/*
 * Gets a finished work order summary for one project by GET from getFinishWo and decodes it into
 * one WoCompleteCountInfo. setParams stores the project id, and getParams places it in the map.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workorder.data.WoCompleteCountInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class WoCompleteCountElement extends BaseElement {

    private final String TAG = "WoCompleteCount";
    private String mUrl;
    private String mAction;

    private String projectId;

    public WoCompleteCountElement() {
	    // The tag is TAG plus the creation time in milliseconds, for example
	    // "Action.WoCompleteCount2".
	    mAction = "Action." + TAG + System.currentTimeMillis();
	}
	
	/**
	 * If this is skipped, the map carries projectId as null.
	 */
	public void setParams(String projectId){
		this.projectId = projectId;
	}

	@Override
	public Map<String, String> getHeaders() {
		return ConfigUtil.getRequestHeaders(30);
	}

	@Override
	public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/orderEngine/getFinishWo", 3);
		return mUrl;
	}

	@Override
	public int getMethod() {
		return Request.Method.GET;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
		return map;
	}

	@Override
	public WoCompleteCountInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The reply is expected to be one JSON object, not an array.
            WoCompleteCountInfo bean = gson.fromJson(response, WoCompleteCountInfo.class);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure is printed and reported as null.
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
