/*
 * Share list as delivered to AppRepository.getShareListInfo: a butler group id, the group products
 * already added, and the butler's address. Nested GroupProduct holds one product's id, name, spec,
 * image and price. ButlerAddress holds a contact, a street address and a code and name pair for
 * each of three region levels. Every field is read through getters only.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

import java.util.List;

/**
 * 分享单：拼团id、已加入的商品、管家地址
 */
public class ShareListEntity extends BaseEntity {

    /**
     * A string id; AppRepository.exportOrderData takes a parameter of the same name.
     */
    private String butlerGroupId;
    private List<GroupProduct> groupProductList;
    private ButlerAddress butlerAddress;

    public String getButlerGroupId() {
        return butlerGroupId;
    }

    public List<GroupProduct> getGroupProductList() {
        return groupProductList;
    }

    public ButlerAddress getButlerAddress() {
        return butlerAddress;
    }

    /**
     * 分享单中的商品
     */
    public static class GroupProduct extends BaseEntity {
        /**
         * AppRepository.removeShareProduct takes a parameter named groupProductId, the same name
         * as this field.
         */
        private String groupProductId;
        private String productName;
        private String specName;
        private String productImage;
        private double price;

        public String getGroupProductId() {
            return groupProductId;
        }

        public String getProductName() {
            return productName;
        }

        public String getSpecName() {
            return specName;
        }

        public String getProductImage() {
            return productImage;
        }

        public double getPrice() {
            return price;
        }
    }

    /**
     * 管家地址
     */
    public static class ButlerAddress extends BaseEntity {
        private String contactName;
        private String contactTel;
        private String addr;
        /**
         * Each region level comes as a code and a name, procCode/procName, cityCode/cityName and
         * districtCode/districtName, so the code and the display name are read separately.
         */
        private String procCode;
        private String procName;
        private String cityCode;
        private String cityName;
        private String districtCode;
        private String districtName;

        public String getContactName() {
            return contactName;
        }

        public String getContactTel() {
            return contactTel;
        }

        public String getAddr() {
            return addr;
        }

        public String getProcCode() {
            return procCode;
        }

        public String getProcName() {
            return procName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public String getDistrictName() {
            return districtName;
        }
    }
}
