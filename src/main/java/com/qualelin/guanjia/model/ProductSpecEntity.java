/*
 * Describes one purchasable specification of a product: name, prices, unit, purchase limits,
 * stock, image and reservation contact. Most values, including price and minimum quantity, are
 * strings that nothing here parses, while the limit count and stock are ints. Accessors are plain
 * pass-throughs except getGroupStatus, which turns null into an empty string, and two accessor
 * pairs that reach one field under different names.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

/**
 * 产品规格Entity
 */
public class ProductSpecEntity extends BaseEntity {


    /**
     * 限购数量.
     */
    private int limitNum;
    /**
     * 产品规格id.
     */
    private String id;
    /**
     * 商品名.
     */
    private String specName;
    /**
     * 价格.
     */
    private String price;
    /**
     * 单位.
     */
    private String unit;
    /**
     * 起购数量.
     */
    private String lowestNum;
    /**
     * 商品图片.
     */
    private String specImage;
    /**
     * 原价.
     */
    private String originalPrice;
    /**
     * 商品的状态.
     */
    private String groupStatus;

    private String specTypeCode;
    private String specTypeVal;
    /**
     * 商品是否限购.
     */
    private boolean isLimit;

    /**
     * Reservation description and phone share one declaration and are both null until set.
     */
    private String reservationDesc, reservationTel;

    /**
     * Reached only through getStockNum and setStockNum, so the accessor names differ from this
     * field name.
     */
    private int storeNum;


    /**
     * Sets only the name; every other field keeps its default, with null strings, zero counts and
     * a false limit flag.
     */
    public ProductSpecEntity(String name) {
        this.specName = name;
    }

    public ProductSpecEntity() {
    }

    public String getReservationTel() {
        return reservationTel;
    }

    public void setReservationTel(String reservationTel) {
        this.reservationTel = reservationTel;
    }

    public String getReservationDesc() {
        return reservationDesc;
    }

    public void setReservationDesc(String reservationDesc) {
        this.reservationDesc = reservationDesc;
    }

    public String getSpecTypeCode() {
        return specTypeCode;
    }

    public void setSpecTypeCode(String specTypeCode) {
        this.specTypeCode = specTypeCode;
    }

    public String getSpecTypeVal() {
        return specTypeVal;
    }

    public void setSpecTypeVal(String specTypeVal) {
        this.specTypeVal = specTypeVal;
    }

    /**
     * Null becomes an empty string, so callers can compare or call methods on the status without a
     * null check; an explicitly set empty string reads the same as an unset one.
     */
    public String getGroupStatus() {
        return groupStatus == null ? "" : groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    /**
     * getName/setName and getSpecName/setSpecName read and write the same specName field, so a
     * write through either pair is seen by both.
     */
    public String getName() {
        return specName;
    }

    public void setName(String name) {
        this.specName = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getLowestNum() {
        return lowestNum;
    }

    public void setLowestNum(String lowestNum) {
        this.lowestNum = lowestNum;
    }

    public String getSpecImage() {
        return specImage;
    }

    public void setSpecImage(String specImage) {
        this.specImage = specImage;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * The limit flag and limitNum are independent; setting one never changes the other.
     */
    public boolean isLimit() {
        return isLimit;
    }

    public void setLimit(boolean limit) {
        isLimit = limit;
    }

    public int getStockNum() {
        return storeNum;
    }

    public void setStockNum(int storeNum) {
        this.storeNum = storeNum;
    }
}
