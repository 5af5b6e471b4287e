/*
 * Describes one paged request for the classification entries under a parent node. The caller fills
 * projectId, pid, page and limit through setParams. The request framework then reads the headers,
 * URL, method code and parameter map from the overrides and passes the reply text to
 * parseResponse. That method parses the reply as a BaseInfo wrapper of ClassifyInfo and returns
 * only its rows list.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.BaseInfo;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 根据父节点获取分类列表
public class ClassifyListElement extends BaseElement {

    private final String TAG = "ClassifyList";
    /**
     * Appending the creation time in milliseconds makes the action key differ between instances
     * created at different moments. Two elements built in the same millisecond get equal keys.
     */
    private String mAction = "Action.ClassifyList" + System.currentTimeMillis();
    private String projectId;   //项目id
    private String pid;         //父节点
    private int page;           //页数
    private int limit;          //条数
    private String mUrl;

    /**
     * Must run before getParams is read. Until then the map carries null ids and 0 for both page
     * and limit.
     */
    public void setParams(String projectId, String pid, int page, int limit) {
        this.projectId = projectId;
        this.pid = pid;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/getClassifyListForPid", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("pid", pid);
        params.put("limit", limit);
        params.put("page", page);
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<ClassifyInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            BaseInfo<ClassifyInfo> baseInfo =
                    gson.fromJson(response, new TypeToken<BaseInfo<ClassifyInfo>>(){}.getType());
            // Gson yields null for an empty reply, and that case also ends as null here.
            return baseInfo != null ? baseInfo.getRows() : null;
        } catch (Exception e) {
            // A parse failure is printed and then also turns into null. Callers therefore cannot
            // tell a malformed reply from an empty one.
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
