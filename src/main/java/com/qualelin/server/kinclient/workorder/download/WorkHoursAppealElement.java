/*
 * Submits a standard working hours appeal by posting an id, an appealed execution time and a cause
 * to submitApproval. parseResponse returns null, so this element decodes nothing from the reply.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class WorkHoursAppealElement extends BaseElement {

    private final String TAG = "WorkHoursAppeal";
    private String mUrl;
    private String mAction;

    private String id;
    private String appealExecutionTime;
    private String appealCause;

    public WorkHoursAppealElement() {
        // The tag is TAG plus the creation time in milliseconds, for example
        // "Action.WorkHoursAppeal1".
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

	/**
	 * All three values are stored as given and read only by getParams.
	 */
	public void setParams(String id, String appealExecutionTime, String appealCause) {
        this.id = id;
        this.appealExecutionTime = appealExecutionTime;
        this.appealCause = appealCause;
	}

	@Override
	public Map<String, String> getHeaders() {
		return ConfigUtil.getRequestHeaders(30);
	}

	@Override
	public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizWoStandardHours/submitApproval", 3);
		return mUrl;
	}

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> map = new HashMap<>();
		// All three keys are always present, with null values for any that were not set.
		map.put("id", id);
		map.put("appealExecutionTime", appealExecutionTime);
		map.put("appealCause", appealCause);
		return map;
	}

    @Override
    public Object parseResponse(String response) {
        // Returns null for every reply.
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
