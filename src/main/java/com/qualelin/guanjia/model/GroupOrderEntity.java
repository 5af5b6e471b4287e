/*
 * Holds the summary of one group order as plain mutable state. Each private field has a getter
 * that returns it unchanged and a setter that overwrites it, with no validation, parsing or
 * derived values. Fields keep Java defaults until set, so the strings stay null and the counts and
 * price stay zero.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

public class GroupOrderEntity extends BaseEntity {

    /**
     * Start and end times are kept as raw strings; nothing here parses or compares them, so any
     * ordering between them is left to callers.
     */
    private String startTime;
    private String endTime;
    private String validStatusDesc;
    private String butlerGroupId;
    /**
     * Counts are plain ints with no bounds check, so negative values are stored exactly as given.
     */
    private int orderSum;
    private int productSum;
    private String contactName;
    private String contactTel;
    private String addInfo;
    private String groupCode;
    /**
     * Price is a float, so decimal amounts such as 0.1 are held only approximately; callers that
     * show money should round when formatting.
     */
    private float actualPrice;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getValidStatusDesc() {
        return validStatusDesc;
    }

    public void setValidStatusDesc(String validStatusDesc) {
        this.validStatusDesc = validStatusDesc;
    }

    public String getButlerGroupId() {
        return butlerGroupId;
    }

    public void setButlerGroupId(String butlerGroupId) {
        this.butlerGroupId = butlerGroupId;
    }

    public int getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(int orderSum) {
        this.orderSum = orderSum;
    }

    public int getProductSum() {
        return productSum;
    }

    public void setProductSum(int productSum) {
        this.productSum = productSum;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public float getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(float actualPrice) {
        this.actualPrice = actualPrice;
    }
}
