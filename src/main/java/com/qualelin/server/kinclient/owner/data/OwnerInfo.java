package com.qualelin.server.kinclient.owner.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * An owner found by the owner search, one row per owner and house. Carried as extra
 * key_owner_info.
 */
public class OwnerInfo extends BaseDataInfo {

    private String customerId;
    private String customerName;
    private String phoneNum;
    private String houseId;
    private String houseName;

    public OwnerInfo(int dateType) {
        super(dateType);
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }
}
