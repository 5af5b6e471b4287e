/*
 * Sends a POST to the space downloadEqAndHouse endpoint for one project and type, and decodes the
 * reply into a list of ScanInfo. setParams fills the two fields that getParams later copies into
 * the request map. parseResponse is the only method that reads the reply.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.repair.data.ScanInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheDownloadElement extends BaseElement {

    private final String TAG = "CacheDownload";
    private String mUrl;
    private String mAction;

    private String projectId;
    private String type;


    public CacheDownloadElement() {
	    // The tag is TAG plus the creation time in milliseconds. For example, a time of 99 gives
	    // "Action.CacheDownload99".
	    mAction = "Action." + TAG + System.currentTimeMillis();
	}
	
	/**
	 * Values are stored as given, null included, and are only read when getParams builds the map.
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
        // The URL is looked up again on every call and kept in mUrl.
        mUrl = ConfigUtil.getRequestUrl("/admin/space/downloadEqAndHouse", 3);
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
	public List<ScanInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures List<ScanInfo>, so each array item becomes
            // a ScanInfo.
            List<ScanInfo> list = gson.fromJson
                    (response, new TypeToken<List<ScanInfo>>() {}.getType());

            return list;
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed JSON does not throw here; the stack trace is printed and null is returned.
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
