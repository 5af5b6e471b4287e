/*
 * Gets a ranking from getFinishWoRank with GET, one page at a time. Project id, status, page and
 * limit all go into the parameter map, and the reply is decoded as one WoRankingInfo.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workorder.data.WoRankingInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class WoRankingElement extends BaseElement {

    private final String TAG = "WoRanking";
    private String mUrl;
    private String mAction;

    private String projectId;
	
	private String status;
	
	private int page;
	
	private int limit;

	public WoRankingElement() {
	    // The tag is TAG plus the creation time in milliseconds, for example "Action.WoRanking9".
	    mAction = "Action." + TAG + System.currentTimeMillis();
	}
	
	/**
	 * page and limit default to 0 before this runs, and the two strings default to null.
	 */
	public void setParams(String projectId, String status, int page, int limit){
		this.projectId = projectId;
		this.status = status;
		this.page = page;
		this.limit = limit;
	}

	@Override
	public Map<String, String> getHeaders() {
		return ConfigUtil.getRequestHeaders(30);
	}

	@Override
	public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/orderEngine/getFinishWoRank", 3);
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
		map.put("status", status);
		// The ints are boxed into the map. For example, page 1 with limit 10 gives the entries
		// page=1 and limit=10.
		map.put("page", page);
		map.put("limit", limit);
		return map;
	}

	@Override
	public WoRankingInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The reply is read as a single object.
            WoRankingInfo bean = gson.fromJson(response, WoRankingInfo.class);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing is printed and yields null.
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
