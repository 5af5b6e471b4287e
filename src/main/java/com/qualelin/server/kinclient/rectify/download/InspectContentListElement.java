/*
 * Describes a paged query for the content entries of one third-level classification. setParams
 * stores the classification id, page and limit. getParams copies them into a new map on each call.
 * parseResponse unwraps the rows of a BaseInfo of InspectContentInfo.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.BaseInfo;
import com.qualelin.server.kinclient.rectify.data.InspectContentInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 登记内容分页查询
public class InspectContentListElement extends BaseElement {

    private final String TAG = "InspectContentList";
    private String mAction = "Action.InspectContentList" + System.currentTimeMillis();
    private String threeClassifyId;   //三级分类id
    private int page;           //页数
    private int limit;          //条数
    private String mUrl;

    /**
     * No range checks are made, so a page of 0 or a negative limit is sent as given. If this is
     * never called, the map carries a null id and two zeros.
     */
    public void setParams(String threeClassifyId, int page, int limit) {
        this.threeClassifyId = threeClassifyId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/getCheckContentList", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("threeClassifyId", threeClassifyId);
        // page and limit go in as boxed Integer values, not strings.
        params.put("limit", limit);
        params.put("page", page);
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<InspectContentInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            BaseInfo<InspectContentInfo> baseInfo =
                    gson.fromJson(response, new TypeToken<BaseInfo<InspectContentInfo>>(){}.getType());
            // Returns null for an empty or unparsable reply. Otherwise whatever getRows holds is
            // passed through unchanged.
            return baseInfo != null ? baseInfo.getRows() : null;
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
