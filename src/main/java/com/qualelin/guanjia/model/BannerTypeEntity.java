/*
 * Holds a list of image strings for the banner, with a getter and a setter; the list is stored and
 * returned exactly as given.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

import java.util.List;

/**
 * 首页banner条目
 */
public class BannerTypeEntity extends BaseEntity {

    private List<String> imageList;

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
