package com.qualelin.server.kinclient.data;

import java.io.Serializable;

/**
 * One image of a work order or incident (element of imgList). Field names are the JSON keys.
 */
public class ImageInfo implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
