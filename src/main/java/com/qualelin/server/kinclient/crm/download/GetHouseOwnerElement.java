/*
 * Describes the GET request that fetches the owner information for one house. setParams stores the
 * house id, and getParams sends it under the key houseId. The URL and headers come from
 * ConfigUtil. parseResponse maps the JSON reply onto HouseOwnerInfo with Gson.
 */
package com.qualelin.server.kinclient.crm.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.crm.data.HouseOwnerInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class GetHouseOwnerElement extends BaseElement{

    private final String TAG = "GetHouseOwner";

    private String mUrl;
    private String mAction;

    private String houseId;

    public GetHouseOwnerElement() {
        // The millisecond suffix keeps action names distinct between instances created at
        // different times.
        this.mAction = "Action.GetHouseOwner" + System.currentTimeMillis();
    }

    public void setParams(String houseId) {
        this.houseId = houseId;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/admin/customerInfo/getCustomerInfo", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String,Object> params = new HashMap<>();
        // The key is spelled houseId here, while the appeal request uses houseID.
        params.put("houseId", houseId);
        return params;
    }

    @Override
    public HouseOwnerInfo parseResponse(String response) {
        // If the JSON cannot be mapped, the stack trace is printed and null is returned, so
        // callers receive null instead of an exception.
        try {
            return new Gson().fromJson(response, HouseOwnerInfo.class);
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
