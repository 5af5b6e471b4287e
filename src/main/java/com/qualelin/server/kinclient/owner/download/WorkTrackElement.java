/*
 * Describes one request for a project's unfinished work orders within a time range, filtered by
 * type, status and source lists and paged by page and limit. setParams stores every filter.
 * getParams returns null, while toString copies the same values into ParamInfo and serializes them
 * to a JSON object with Gson. parseResponse reads the reply into one WorkTrackInfo, or returns
 * null when Gson fails.
 */
package com.qualelin.server.kinclient.owner.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.owner.data.WorkTrackInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

/**
 * 业主工单跟踪
 */
public class WorkTrackElement extends BaseElement {
    private final String TAG = "WorkTrack";
    private String projectId;
    private String startTime;
    private String endTime;
    private List<String> woTypeWecom;
    private List<String> woStatusWecom;
    private List<String> comeFrom;
    private int page;
    private int limit;
    private String mAction;
    private String mUrl;

    /**
     * The action is the prefix plus the construction time in milliseconds, so elements built in
     * the same millisecond share it.
     */
    public WorkTrackElement() {
        mAction = "Action.WorkTrack" + System.currentTimeMillis();
    }

    public void setParams(String projectId, String startTime, String endTime, List<String> woTypeWecom,
                          List<String> woStatusWecom, List<String> comeFrom, int page, int limit) {
        this.projectId = projectId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.woTypeWecom = woTypeWecom;
        this.woStatusWecom = woStatusWecom;
        this.comeFrom = comeFrom;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/orderEngine/getNoFinshWoListH5", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // No parameter map is given; the filters appear only in the JSON that toString builds.
        return null;
    }

    @Override
    public String toString() {
        // The JSON keys are ParamInfo's field names, for example
        // {"projectId":"p1","limit":10,"page":1}. Null strings and lists are left out because Gson
        // skips null fields by default, but the int page and limit are always written, as 0 if
        // never set.
        ParamInfo info = new ParamInfo();
        info.projectId = projectId;
        info.startTime = startTime;
        info.endTime = endTime;
        info.woTypeWecom = woTypeWecom;
        info.woStatusWecom = woStatusWecom;
        info.comeFrom = comeFrom;
        info.limit = limit;
        info.page = page;
        try {
            return new Gson().toJson(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public WorkTrackInfo parseResponse(String response) {
        try {
            return new Gson().fromJson(response, WorkTrackInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    /**
     * Plain holder whose public fields give the JSON shape written by toString.
     */
    class ParamInfo {
        public String projectId;
        public String startTime;
        public String endTime;
        public List<String> woTypeWecom;
        public List<String> woStatusWecom;
        public List<String> comeFrom;
        public int limit;
        public int page;
    }
}
