/*
 * Read-only share payload with image, url, title and summary strings; AppRepository.getShareId and
 * getShareGroupUrl deliver it to their callbacks.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

/**
 * 分享信息：小程序路径、标题、摘要、图片
 */
public class ShareDataEntity extends BaseEntity {

    private String shareImage;
    private String shareUrl;
    private String shareTitle;
    private String shareSummary;

    public String getShareImage() {
        return shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }
}
