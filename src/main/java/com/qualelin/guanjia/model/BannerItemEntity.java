/*
 * Holds a single banner image string, read only through getBannerImg.
 */
package com.qualelin.guanjia.model;

/**
 * 首页banner
 */
public class BannerItemEntity {

    private String bannerImg;

    public String getBannerImg() {
        return bannerImg;
    }
}
