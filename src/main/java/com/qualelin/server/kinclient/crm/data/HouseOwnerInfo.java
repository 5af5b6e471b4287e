package com.qualelin.server.kinclient.crm.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A house with its owners (customer info request). Part of a saved interview.
 */
public class HouseOwnerInfo implements Serializable {

    private String houseId;
    private String houseName;
    private String houseCode;
    private List<OwnerInfo> list;

    public String getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public List<OwnerInfo> getList() {
        return list;
    }

    /**
     * An owner of the house. Carried as extra key_owner_info, the list as key_list.
     */
    public static class OwnerInfo extends BaseDataInfo {

        private String ownerName;
        private String ownerSex;
        private String phoneNumber;

        public String getOwnerName() {
            return ownerName;
        }

        public String getOwnerSex() {
            return ownerSex;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
