/*
 * Product data for display and sharing: id, name, price, sales count, image and label lists, a
 * text info string, spec names and the spec detail list. It also holds busCode, shareCode and a
 * groupProductSum count. Every field is read-only through getters.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

import java.util.List;

/**
 * 商品Entity
 */
public class ProductEntity extends BaseEntity {

    private String productId;
    private String productName;
    private double price;
    private int sales;
    private List<String> selectionImageList;
    private List<String> labelList;
    private String productImagetextInfo;
    private List<String> specNameList;
    /**
     * AppRepository.getShareId takes a productId together with a busCode string.
     */
    private String busCode;
    private String shareCode;
    private int groupProductSum;
    /**
     * Element type is ProductSpecEntity; specNameList above holds plain strings, so the spec names
     * and the spec objects arrive separately.
     */
    private List<ProductSpecEntity> productSpecInfoList;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public double getPrice() {
        return price;
    }

    public int getSales() {
        return sales;
    }

    public List<String> getSelectionImageList() {
        return selectionImageList;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public String getProductImagetextInfo() {
        return productImagetextInfo;
    }

    public List<String> getSpecNameList() {
        return specNameList;
    }

    public String getBusCode() {
        return busCode;
    }

    public String getShareCode() {
        return shareCode;
    }

    public int getGroupProductSum() {
        return groupProductSum;
    }

    public List<ProductSpecEntity> getProductSpecInfoList() {
        return productSpecInfoList;
    }
}
