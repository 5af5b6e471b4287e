/*
 * Describes a GET for one level of the resident picker. setParams picks the level and the parent
 * row's id. getUrl then takes the endpoint, and getParams the query key, from two arrays indexed
 * by that level, and parseResponse reads a JSON array of KeeperInfo. Every level shares this
 * shape, so one instance serves the whole drill-down.
 */
package com.qualelin.server.kinclient.chat.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.chat.data.KeeperInfo;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查找住户的一级：0 区域(项目下)、1 楼栋、2 单元、3 楼层、4 房屋、5 住户，各按上一级的 id
 */
public class GetKeeperListElement extends BaseElement {

    /**
     * Endpoints for levels 0 to 5. They must stay in the same order as KEYS and the picker's
     * titles.
     */
    private static final String[] URLS = {
            ConfigUtil.SERVER_KEEPER_BLOCK,
            ConfigUtil.SERVER_KEEPER_BUILD,
            ConfigUtil.SERVER_KEEPER_UNIT,
            ConfigUtil.SERVER_KEEPER_FLOOR,
            ConfigUtil.SERVER_KEEPER_HOUSE,
            ConfigUtil.SERVER_KEEPER_HOUSE_USER
    };
    /**
     * Query key for the parent id at each level. Level 3, for instance, calls SERVER_KEEPER_FLOOR
     * with unitId set to parentId.
     */
    private static final String[] KEYS = {"projectId", "blockId", "buildId", "unitId", "floorId", "houseId"};

    private final String TAG = "GetKeeperList";
    private String mAction = "Action." + TAG + System.currentTimeMillis();

    private int level;
    private String parentId;

    /**
     * Call before queueing. A level outside 0..5 makes getUrl throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setParams(int level, String parentId) {
        this.level = level;
        this.parentId = parentId;
    }

    @Override
    public void clear() {
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        return ConfigUtil.getRequestUrl(URLS[level], 3);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(KEYS[level], parentId);
        return params;
    }

    /**
     * Null on an empty or malformed body.
     */
    @Override
    public List<KeeperInfo> parseResponse(String response) {
        try {
            return new Gson().fromJson(response, new TypeToken<List<KeeperInfo>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
