/*
 * Describes a request for one customer's family member details. setParams stores the customer id,
 * and getParams sends it as the only parameter. parseResponse reads the JSON reply into an
 * OwnerDetailInfo. OwnerDetailElement parses into the same type from a different path and sends a
 * house id as well.
 */
package com.qualelin.server.kinclient.owner.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.owner.data.OwnerDetailInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class FamilyDetailElement extends BaseElement {

    private final String TAG = "FamilyDetail";

    private String mAction;
    private String mUrl;

    /****************************BUS DATA************************/
    private String customerId;

    /**********************************CONSTRUCTOR********************************/

    public FamilyDetailElement() {
        // The timestamp suffix keeps the action names of separate instances apart.
        mAction = "Action.FamilyDetail" + System.currentTimeMillis();
    }

    /**
     * Must run before getParams, or the customer id is sent as null.
     */
    public void setParams(String customerId) {
        this.customerId = customerId;

    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(
                "/admin/customerInfo/getFamilyMemberInfo1",
                3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);

        return map;
    }

    @Override
    public OwnerDetailInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // A malformed reply is printed and gives null, so a caller must treat a null result as
            // a failure.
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
