/*
 * Describes one paged request for a house's charge records. setParams stores the house id, a
 * chargeStatus value and the pageCount and pageSize values, and getParams sends all four.
 * parseResponse turns the JSON array reply into OwnerPaymentInfo items. Those items are
 * BaseDataInfo rows, the base type that list adapters in this package take.
 */
package com.qualelin.server.kinclient.owner.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.owner.data.OwnerPaymentInfo;
import com.velbelia.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerPaymentElement extends BaseElement {

    private final String TAG = "OwnerPayment";

    private String mAction;
    private String mUrl;

    /****************************BUS DATA************************/
    private String houseId;
    private String chargeStatus;
    private int pageCount;
    private int pageSize;

    /**********************************CONSTRUCTOR********************************/

    public OwnerPaymentElement() {
        // The creation time is appended so each instance has its own action name.
        mAction = "Action.OwnerPayment" + System.currentTimeMillis();
    }

    /**
     * getParams sends all four values. A string never set goes out as null, and an int never set
     * goes out as 0.
     */
    public void setParams(String houseId, String chargeStatus, int pageCount, int pageSize) {
        this.houseId = houseId;
        this.chargeStatus = chargeStatus;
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
                "/admin/customerInfo/getPayVoInfo",
                3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("chargeStatus", chargeStatus);
        map.put("houseId", houseId);
        map.put("pageCount", pageCount);
        map.put("pageSize", pageSize);

        return map;
    }

    @Override
    public List<OwnerPaymentInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<OwnerPaymentInfo>>() {
            }.getType();

            // An empty array gives an empty list, while any parse error is printed and gives null,
            // so a caller can tell an empty page from a failure.
            List<OwnerPaymentInfo> infos = gson.fromJson(response, type);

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
