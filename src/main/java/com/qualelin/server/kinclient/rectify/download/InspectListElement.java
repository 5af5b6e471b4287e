/*
 * Describes a paged query for rectification registrations, filtered by a rectification id, a
 * third-level classification id and a house id. setParams stores these together with page and
 * limit. getParams copies all five into a new map. parseResponse returns the rows of a BaseInfo of
 * InspectInfo.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.BaseInfo;
import com.qualelin.server.kinclient.rectify.data.InspectInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 整改登记列表
public class InspectListElement extends BaseElement {

    private final String TAG = "InspectList";
    private String mAction = "Action.InspectList" + System.currentTimeMillis();
    private String id;              //整改id
    private String houseId;         //房屋id
    private String threeClassifyId; //三级分类id
    private int page;               //页数
    private int limit;              //条数
    private String mUrl;

    /**
     * The argument order differs from the field order: threeClassifyId comes second and houseId
     * third. Swapping them at a call site silently sends each id under the other's key.
     */
    public void setParams(String id, String threeClassifyId, String houseId, int page, int limit) {
        this.id = id;
        this.threeClassifyId = threeClassifyId;
        this.houseId = houseId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/getRectifyEnteringList", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // Every key is put even when its value is null, so an unused filter travels as a null
        // entry rather than being left out. How that entry is encoded is up to the code that reads
        // this map.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("threeClassifyId", threeClassifyId);
        params.put("houseId", houseId);
        params.put("limit", limit);
        params.put("page", page);
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<InspectInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            BaseInfo<InspectInfo> baseInfo =
                    gson.fromJson(response, new TypeToken<BaseInfo<InspectInfo>>(){}.getType());
            // Null for an empty or malformed reply; the exception is printed, not rethrown.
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
