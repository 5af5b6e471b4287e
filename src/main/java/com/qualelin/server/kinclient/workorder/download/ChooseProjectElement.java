/*
 * Fetches, with GET, the result of the sysUser mxApp getProjectId endpoint and decodes it as a
 * list of ProjectInfo. The request has no inputs: setParams does nothing and getParams returns
 * null. Headers and the URL come from ConfigUtil on each call.
 */
package com.qualelin.server.kinclient.workorder.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

public class ChooseProjectElement extends BaseElement {

    private final String TAG = "ChooseProject";
    private String mUrl;
    private String mAction;

    public ChooseProjectElement() {
	    // The tag is TAG plus the creation time in milliseconds, for example
	    // "Action.ChooseProject7".
	    mAction = "Action." + TAG + System.currentTimeMillis();
	}
	
	/**
	 * This method takes and stores nothing, so the element is ready to use right after
	 * construction.
	 */
	public void setParams(){
	}

	@Override
	public Map<String, String> getHeaders() {
		return ConfigUtil.getRequestHeaders(30);
	}

	@Override
	public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/admin/sysUser/mxApp/getProjectId", 3);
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
	public List<ProjectInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The TypeToken keeps List<ProjectInfo> at runtime, so each array item is built as a
            // ProjectInfo.
            List<ProjectInfo> list = gson.fromJson
                    (response, new TypeToken<List<ProjectInfo>>() {}.getType());

            return list;
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error is printed and returned as null, not thrown.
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
