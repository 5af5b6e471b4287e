/*
 * Describes a request for an owner's family member information, keyed by both customer id and
 * house id. setParams stores the pair, and getParams sends both. parseResponse reads the JSON
 * reply into an OwnerDetailInfo. FamilyDetailElement produces the same type from a neighbouring
 * path using the customer id alone.
 */
package com.qualelin.server.kinclient.owner.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.owner.data.OwnerDetailInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class OwnerDetailElement extends BaseElement {

    private final String TAG = "OwnerDetail";

    private String mAction;
    private String mUrl;

    /****************************BUS DATA************************/
    private String customerId;
    private String houseId;

    /**********************************CONSTRUCTOR********************************/

    public OwnerDetailElement() {
        // The creation time makes the action name distinct per instance.
        mAction = "Action.OwnerDetail" + System.currentTimeMillis();
    }

    /**
     * An id left null is still put into the parameter map, as a null value.
     */
    public void setParams(String customerId, String houseId) {
        this.customerId = customerId;
        this.houseId = houseId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(
                "/admin/customerInfo/getFamilyMemberInfo",
                3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("houseId", houseId);

        return map;
    }

    @Override
    public OwnerDetailInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();

            // A parse failure is printed and produces null rather than an exception.
            OwnerDetailInfo infos = gson.fromJson(response, OwnerDetailInfo.class);

            return infos;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
