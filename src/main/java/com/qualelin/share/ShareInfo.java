/*
 * Holds share content read from JSON by Gson, whose field names match the JSON keys; the getters
 * only read it.
 */
package com.qualelin.share;

import com.google.gson.Gson;

/**
 * 功能介绍：
 * H5页面分享菜单的分享内容（json: title, text, targetUrl, imgResid）
 */
public class ShareInfo {
    private String title;
    private String text;
    private String targetUrl;
    private int imgResid;

    /**
     * @return json无效时为null
     */
    public static ShareInfo fromJson(String json) {
        try {
            // Malformed JSON throws, is logged, and ends in null.
            return new Gson().fromJson(json, ShareInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getImgResid() {
        return imgResid;
    }
}
