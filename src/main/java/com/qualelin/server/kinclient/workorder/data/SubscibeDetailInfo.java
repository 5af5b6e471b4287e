/*
 * Models the goods-order detail answer that Gson parses: the order with its product lines, the
 * transaction log, and the buttons the user may press, the last two reusing IncidentDetailInfo's
 * nested types. DetailInfo and ProductInfo have only getters and are filled by parsing.
 * PaymentInfo is the one type here with setters and is not reached from any field, so it is built
 * in code; its six fields match DetailInfo getters of the same names. Any list whose key is
 * missing stays null.
 */
package com.qualelin.server.kinclient.workorder.data;

import com.google.gson.annotations.SerializedName;
import com.qualelin.server.kinclient.data.ImageInfo;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

/**
 * Detail of a goods order: the order, its transactions and the operate buttons.
 */
public class SubscibeDetailInfo {

    // the answer of the work-order detail path it shares (IncidentDetailInfo's keys)
    @SerializedName("detail")
    private DetailInfo detailInfo;
    /**
     * The JSON key differs from the field name, so renaming the field is harmless but changing the
     * annotation breaks parsing. operateButtonList has no annotation and is matched by its field
     * name, so renaming it drops the buttons.
     */
    @SerializedName("transactionLogList")
    private List<IncidentDetailInfo.TransactionInfo> transactionList;
    private List<IncidentDetailInfo.ButtonInfo> operateButtonList;

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    public List<IncidentDetailInfo.TransactionInfo> getTransactionList() {
        return transactionList;
    }

    public List<IncidentDetailInfo.ButtonInfo> getOperateButtonList() {
        return operateButtonList;
    }

    /**
     * The goods order.
     */
    public static class DetailInfo extends BaseDataInfo {

        /**
         * DetailInfo declares no constructor, so Gson uses the implicit one, which calls
         * BaseDataInfo's no-argument constructor.
         */
        private String id;
        private String woCode;
        /**
         * woType, woStatus and isTurn are codes kept as strings; woStatusStr arrives alongside
         * woStatus and is not derived from it here.
         */
        private String woType;
        private String woStatus;
        private String woStatusStr;
        private String createTimeStr;
        private String contactName;
        private String contactTel;
        private String addr;
        private String title;
        /**
         * A JSON number becomes a float, good to about seven significant digits, and a missing key
         * reads as 0 rather than null; the cost fields below are strings instead.
         */
        private float price;
        private String unit;
        private String isTurn;
        /**
         * actualCost through postageCostStr repeat in PaymentInfo under the same names, so they
         * can be copied across one by one.
         */
        private String actualCost;
        private String actualId;
        /**
         * A String; Gson keeps a numeric JSON value here as its text.
         */
        private String totalNum;
        private String couponCostStr;
        private String postageCostStr;
        /**
         * The order's product lines; null when the key is absent.
         */
        private List<ProductInfo> subProductInfoList;

        public String getId() {
            return id;
        }

        public String getWoCode() {
            return woCode;
        }

        public String getWoType() {
            return woType;
        }

        public String getWoStatus() {
            return woStatus;
        }

        public String getWoStatusStr() {
            return woStatusStr;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactTel() {
            return contactTel;
        }

        public String getAddr() {
            return addr;
        }

        public String getTitle() {
            return title;
        }

        public float getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getIsTurn() {
            return isTurn;
        }

        public String getActualCost() {
            return actualCost;
        }

        public String getActualId() {
            return actualId;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public String getCouponCostStr() {
            return couponCostStr;
        }

        public String getPostageCostStr() {
            return postageCostStr;
        }

        public List<ProductInfo> getSubProductInfoList() {
            return subProductInfoList;
        }
    }

    /**
     * A product of the order.
     */
    public static class ProductInfo extends BaseDataInfo {

        /**
         * Same shape as DetailInfo's title, price, unit and totalNum, one entry per product.
         */
        private String title;
        private float price;
        private String unit;
        private String totalNum;
        /**
         * The product's images; null when the key is absent.
         */
        private List<ImageInfo> imgList;

        public String getTitle() {
            return title;
        }

        public float getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public List<ImageInfo> getImgList() {
            return imgList;
        }
    }

    /**
     * The payment row shown under the products.
     */
    public static class PaymentInfo extends BaseDataInfo {

        /**
         * All fields start null and are set one at a time, so any field not set stays null.
         */
        private String id;
        private String actualCost;
        private String actualId;
        private String totalNum;
        private String couponCostStr;
        private String postageCostStr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActualCost() {
            return actualCost;
        }

        public void setActualCost(String actualCost) {
            this.actualCost = actualCost;
        }

        public String getActualId() {
            return actualId;
        }

        public void setActualId(String actualId) {
            this.actualId = actualId;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public String getCouponCostStr() {
            return couponCostStr;
        }

        public void setCouponCostStr(String couponCostStr) {
            this.couponCostStr = couponCostStr;
        }

        public String getPostageCostStr() {
            return postageCostStr;
        }

        public void setPostageCostStr(String postageCostStr) {
            this.postageCostStr = postageCostStr;
        }
    }
}
