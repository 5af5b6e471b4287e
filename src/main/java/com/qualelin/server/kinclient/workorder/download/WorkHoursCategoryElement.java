/*
 * GETs the standard working hours categories from getStandardHoursCategory and decodes the reply
 * as a list of IncidentTypeInfo. The request has no inputs: setParams is empty and getParams
 * returns null. Headers and the URL come from ConfigUtil on each call.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

/**
 * 释义: 获取类别分类信息
 */
public class WorkHoursCategoryElement extends BaseElement {

    private final String TAG = "WorkHoursCategory";
    private String mUrl;
    private String mAction;


    public WorkHoursCategoryElement() {
	    // The tag is TAG plus the creation time in milliseconds, for example
	    // "Action.WorkHoursCategory3".
	    mAction = "Action." + TAG + System.currentTimeMillis();
	}
	
	public void setParams(){
	}

	@Override
	public Map<String, String> getHeaders() {
		return ConfigUtil.getRequestHeaders(30);
	}

	@Override
	public String getUrl() {
        // The path is long enough to wrap; it still goes through ConfigUtil with the same second
        // argument as the other elements.
        mUrl = ConfigUtil.getRequestUrl("/admin/web/bizStandardWorkingHoursCategoryController/getStandardHoursCategory"
                , 3);
		return mUrl;
	}

	@Override
	public int getMethod() {
		return Request.Method.GET;
	}

	@Override
	public Map<String, Object> getParams() {
		return null;
	}

	@Override
	public List<IncidentTypeInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            List<IncidentTypeInfo> list = gson.fromJson
                    (response, new TypeToken<List<IncidentTypeInfo>>() {}.getType());

            return list;
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure is printed and returned as null.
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
