/*
 * Fetches status counts grouped by first-level classification for a project. One setParams
 * overload fills the filter and paging fields, and the other only switches source. The two are
 * independent, so a caller may use either or both before getParams reads the fields. Gson reads
 * the response as a BaseInfo wrapper and only its rows list is returned.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.BaseInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyClassifyInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 整改单状态统计（一级分类）
 */
public class RectifyClassifyElement extends BaseElement {

    private final String TAG = "RectifyClassify";
    private String mAction;
    private String mUrl;

    private String projectId;//项目id
    private String pid;//整改单标题code
    private String type;//发现来源
    /**
     * Stays "1" unless setParams(boolean) is called; the five-argument setParams never changes it.
     */
    private String source="1";// 来源方式，0：我的整改单，1：全部整改单，默认为1
    private int page;
    private int limit;


    public RectifyClassifyElement() {
        mAction = "Action.RectifyClassify" + System.currentTimeMillis();
    }

    // 从首页新发现进入
    public void setParams(String projectId, String pid, String type, int page, int limit ) {
        this.projectId = projectId;
        this.pid = pid;
        this.type = type;
        this.page = page;
        this.limit = limit;
    }

    //我的整改单、全部整改单进入
    public void setParams(boolean mySelf) {
        // true gives "0" and false gives "1", so setParams(false) restores the default.
        this.source = mySelf?"0":"1";
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/getRectifyClassifyStat", 3);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("pid", pid);
        params.put("type", type);
        // page and limit are ints, so both are sent as 0 when the five-argument setParams was
        // never called.
        params.put("limit", limit);
        params.put("page", page);
        params.put("source", source);

        return params;
    }

    @Override
    public List<RectifyClassifyInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            BaseInfo<RectifyClassifyInfo> info = gson.fromJson(response,
                    new TypeToken<BaseInfo<RectifyClassifyInfo>>() {
                    }.getType());
            // A null or empty response makes Gson return null, so the caller gets null; malformed
            // JSON throws, is printed, and also ends as null.
            return info != null ? info.getRows() : null;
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
}
