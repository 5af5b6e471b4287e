/*
 * Read-only summary of one child order: identifiers, status text, contact name and phone, item
 * count, amount paid and product images. It has getters only, with no setters and no constructor
 * that sets fields.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

import java.util.List;

/**
 * 团购子订单
 */
public class ChildOrderEntity extends BaseEntity {

    private String orderId;
    private String orderCode;
    private String orderStatusDesc;
    private String contactName;
    private String contactTel;
    private int quantity;
    private double actualCost;
    /**
     * Image strings for the order's products; the getter returns this list itself, which stays
     * null unless filled.
     */
    private List<String> productImages;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getActualCost() {
        return actualCost;
    }

    public List<String> getProductImages() {
        return productImages;
    }
}
