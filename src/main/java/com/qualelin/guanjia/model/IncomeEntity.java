/*
 * Describes the income from one order: order code, creation time, a product name, quantity, amount
 * paid and the remindAmount figure. It also holds image strings and a per-product breakdown in
 * nested ShopEntity items. Every field is read-only through getters.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

import java.util.List;

/**
 * 收益明细：一笔订单的收益及其商品
 */
public class IncomeEntity extends BaseEntity {

    private String orderCode;
    private String createTime;
    private String productName;
    private int quantity;
    private double actualCost;
    private double remindAmount;
    private List<String> productImages;
    /**
     * Per-product lines of the order; the getter returns this list directly, so changes made
     * through it affect this object.
     */
    private List<ShopEntity> productOrderDetailsVoList;

    public String getOrderCode() {
        return orderCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getProductName() {
        return productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getActualCost() {
        return actualCost;
    }

    public double getRemindAmount() {
        return remindAmount;
    }

    public List<String> getProductImages() {
        return productImages;
    }

    public List<ShopEntity> getProductOrderDetailsVoList() {
        return productOrderDetailsVoList;
    }

    /**
     * 订单中的一件商品
     */
    public static class ShopEntity extends BaseEntity {

        private String productName;
        private String productImage;
        private int quantity;
        /**
         * Each product line carries its own remindAmount, next to the order-level value above.
         */
        private double remindAmount;

        public String getProductName() {
            return productName;
        }

        public String getProductImage() {
            return productImage;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getRemindAmount() {
            return remindAmount;
        }
    }
}
