/*
 * Loads plan work order content for a woId with a GET to getPlanWoContentById, and decodes the
 * reply as a list of PlanWorkDetailInfo. Two static helpers work on a single PlanWorkDetailInfo
 * without needing an instance. parseData reads one from JSON and parseJson writes one back, so
 * together they turn an object into text and back again.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanWorkDetailElement extends BaseElement {

    private final String TAG = "PlanWorkDetail";
    private String mUrl;
    private String mAction;

    private String woId;


    public PlanWorkDetailElement() {
	    // The tag is TAG plus the creation time in milliseconds, for example
	    // "Action.PlanWorkDetail5".
	    mAction = "Action." + TAG + System.currentTimeMillis();
	}
	
	/**
	 * If this is skipped, woId stays null and getParams puts a null woId entry in the map.
	 */
	public void setParams(String woId){
		this.woId = woId;
	}

	@Override
	public Map<String, String> getHeaders() {
		return ConfigUtil.getRequestHeaders(30);
	}

	@Override
	public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/planWo/getPlanWoContentById", 3);
		return mUrl;
	}

	@Override
	public int getMethod() {
		return Request.Method.GET;
	}

    @Override
	public Map<String, Object> getParams() {
		Map<String, Object> map = new HashMap<>();
        map.put("woId", woId);
		return map;
	}

	@Override
	public List<PlanWorkDetailInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The reply is read as a JSON array here, while parseData expects one object, so the
            // same text cannot be decoded by both methods.
            List<PlanWorkDetailInfo> list = gson.fromJson
                    (response, new TypeToken<List<PlanWorkDetailInfo>>() {}.getType());

            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
	}

    /**
     * Being static, this can decode stored text without building a request. It returns null when
     * the text does not parse as one PlanWorkDetailInfo.
     */
    public static PlanWorkDetailInfo parseData(String response) {
        try {
            Gson gson = new Gson();
            PlanWorkDetailInfo list = gson.fromJson(response, PlanWorkDetailInfo.class);

            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This is the inverse of parseData: its output can be passed back to parseData. Gson's
     * defaults leave out fields that are null.
     */
    public static String parseJson(PlanWorkDetailInfo planWorkDetailInfo) {

        try {
            Gson gson = new Gson();
            String json = gson.toJson(planWorkDetailInfo);
            return json;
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
