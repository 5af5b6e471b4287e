/*
 * Full detail of one child order: identifiers and creation time, three status pairs, delivery
 * contact and address, total quantity and amount paid, and a list of tenants, each holding its
 * products. Each status arrives twice, as an int code and as a description string for display.
 * Contact, address, amount and quantity have setters and can be changed after the object is
 * filled, while the statuses and the tenant list are read-only.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

import java.util.List;

/**
 * 团购子订单详情：收货信息、各商家及其商品、合计
 */
public class OrderDetailEntity extends BaseEntity {

    /**
     * orderCode and createTime are plain strings, so any date parsing or formatting is left to the
     * caller.
     */
    private String orderCode;
    private String createTime;
    private int orderStatus;
    private String orderStatusDesc;
    private int refundStatus;
    private String refundStatusDesc;
    private int commentStatus;
    private String commentStatusDesc;
    private String contactName;
    private String contactTel;
    private String deliveryAddr;
    private double actualCost;
    private int quantity;
    /**
     * The getter returns this list itself, not a copy; it stays null unless filled.
     */
    private List<Tenant> tenantList;

    public String getOrderCode() {
        return orderCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getRefundStatusDesc() {
        return refundStatusDesc;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public String getCommentStatusDesc() {
        return commentStatusDesc;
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

    public String getDeliveryAddr() {
        return deliveryAddr;
    }

    public void setDeliveryAddr(String deliveryAddr) {
        this.deliveryAddr = deliveryAddr;
    }

    public double getActualCost() {
        return actualCost;
    }

    public void setActualCost(double actualCost) {
        this.actualCost = actualCost;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<Tenant> getTenantList() {
        return tenantList;
    }

    /**
     * 商家
     */
    public static class Tenant extends BaseEntity {

        private String tenantName;
        /**
         * The only Tenant field with a setter, so it can be flagged after the object is filled,
         * while the name and product list stay as received.
         */
        private boolean fist;
        private List<Product> productList;

        public String getTenantName() {
            return tenantName;
        }

        public boolean isFist() {
            return fist;
        }

        public void setFist(boolean fist) {
            this.fist = fist;
        }

        public List<Product> getProductList() {
            return productList;
        }
    }

    /**
     * 商品
     */
    public static class Product extends BaseEntity {

        /**
         * One product line within a tenant: name, chosen spec name, image string, price and
         * quantity, all read-only.
         */
        private String productName;
        private String specName;
        private String productImage;
        private double price;
        private int quantity;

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

        public int getQuantity() {
            return quantity;
        }
    }
}
