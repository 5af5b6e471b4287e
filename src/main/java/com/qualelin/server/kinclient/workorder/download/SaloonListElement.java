/*
 * Requests one page of work orders from the woSaloon endpoint, filtered by type and status, and
 * decodes the reply as a list of WorkOrderInfo. setParams stores the filters and the paging
 * values. getParams adds the project id from CacheUtil at the moment the map is built.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.workorder.data.WorkOrderInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaloonListElement extends BaseElement {

    private final String TAG = "SaloonList";
    private String mUrl;
    private String mAction;

    private String woType;
	
	private String woStatus;
	
	private int page;
	
	private int limit;

	private String projectId;

    public SaloonListElement() {
	    // The tag is TAG plus the creation time in milliseconds, for example "Action.SaloonList6".
	    mAction = "Action." + TAG + System.currentTimeMillis();
	}
	
	/**
	 * page and limit are ints, so they stay 0 if this is never called.
	 */
	public void setParams(String woType, String woStatus, int page, int limit){
		this.woType = woType;
		this.woStatus = woStatus;
		this.page = page;
		this.limit = limit;
	}

	@Override
	public Map<String, String> getHeaders() {
		return ConfigUtil.getRequestHeaders(30);
	}

	@Override
	public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/orderEngine/woSaloon", 3);
		return mUrl;
	}

	@Override
	public int getMethod() {
		return Request.Method.POST;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> map = new HashMap<>();
        map.put("woType", woType);
        map.put("woStatus", woStatus);
        // Both ints are boxed to Integer in the Object map. For example, page 2 with limit 20
        // gives page=2 and limit=20.
        map.put("limit", limit);
        map.put("page", page);
        // The project id is read when getParams runs, so it reflects the cached project at that
        // moment, not at setParams time.
        map.put("projectId", CacheUtil.getProjectId());
		return map;
	}

	@Override
	public List<WorkOrderInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The TypeToken keeps List<WorkOrderInfo>, so array items become WorkOrderInfo
            // objects.
            List<WorkOrderInfo> list = gson.fromJson(response, new TypeToken<List<WorkOrderInfo>>() {}.getType());

            return list;
        } catch (Exception e) {
            e.printStackTrace();
            // Bad JSON is printed and returned as null.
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
