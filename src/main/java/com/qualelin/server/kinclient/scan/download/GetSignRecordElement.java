/*
 * Describes a paged request for a project's sign records and turns the reply into SignRecordInfo
 * objects. Callers fill the query with setParams, and getParams returns those five values under
 * fixed keys. parseResponse reads the reply as a JSON array. Each instance gets its own action
 * name from the time it was created.
 */
package com.qualelin.server.kinclient.scan.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.scan.data.SignRecordInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetSignRecordElement extends BaseElement {
    private final String TAG = "GetSignRecord";
    private String mAction;
    private int page, limit;
    private String mUrl, projectId, startTime, endTime;

    public GetSignRecordElement() {
        // The current time in milliseconds makes the action name unique per instance, unless two
        // instances are created in the same millisecond.
        mAction = "Action." + TAG + System.currentTimeMillis();
    }

    @Override
    public void clear() {

    }

    @Override
    public int getMethod() {
        // 0 is the value Volley's Request.Method uses for GET.
        return 0;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public String getUrl() {
        // The URL is rebuilt and stored again on every call.
        mUrl = ConfigUtil.getRequestUrl("/admin/bizPointSignZRecord/getSignRecordAppList", 3);
        return mUrl;
    }

    @Override
    public List<SignRecordInfo> parseResponse(String response) {
        List<SignRecordInfo> result = null;
        // A reply that is not a JSON array of records is caught and logged, and null is returned,
        // so callers must handle a null list.
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, new TypeToken<List<SignRecordInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setParams(String projectId, String startTime, String endTime, int page, int limit) {
        this.projectId = projectId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("projectId", projectId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // page and limit go out as 0 if setParams was never called; the three string fields then
        // go out as null.
        params.put("page", page);
        params.put("limit", limit);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }
}
