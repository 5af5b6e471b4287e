/*
 * Describes one paged request for a house's history list. setParams stores the house id and the
 * pageCount and pageSize values, and getParams sends them as the request parameters. parseResponse
 * turns the JSON reply into a list of CrmHistoryInfo. Headers and the full address come from
 * ConfigUtil. getAction returns a name that includes the creation time, so instances of this kind
 * can be told apart.
 */
package com.qualelin.server.kinclient.owner.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.owner.data.CrmHistoryInfo;
import com.velbelia.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmHistoryElement extends BaseElement {

    private final String TAG = "CrmHistory";

    private String mAction;
    private String mUrl;

    /*********************data**********************/
    private String houseId;
    private int pageCount;
    private int pageSize;

    /**********************CONSTRUCTOR***************************/

    public CrmHistoryElement() {
        // The creation time in milliseconds is appended, so only two instances built in the same
        // millisecond would share an action name.
        mAction = "Action.CrmHistory" + System.currentTimeMillis();
    }

    /**
     * Call this before the request is sent; until then getParams gives a null houseId and zero
     * paging values.
     */
    public void setParams(String houseId, int pageCount, int pageSize) {
        this.houseId = houseId;
        this.pageCount = pageCount;
        this.pageSize = pageSize;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(
                "/admin/customerInfo/getRecourseInfo",
                3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("houseId", houseId);
        map.put("pageCount", pageCount);
        map.put("pageSize", pageSize);

        return map;
    }

    @Override
    public List<CrmHistoryInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<CrmHistoryInfo>>() {
            }.getType();

            // Expects a bare JSON array. A reply that is not one, or any other parse error, is
            // printed, and the method returns null instead of throwing.
            List<CrmHistoryInfo> infos = gson.fromJson(response, type);

            return infos;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int getMethod() {
        // Method code 0, the same as the other elements in this package except
        // RepairHistoryElement.
        return 0;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    /**
     * No state is held that needs releasing, so clearing does nothing.
     */
    @Override
    public void clear() {

    }
}
