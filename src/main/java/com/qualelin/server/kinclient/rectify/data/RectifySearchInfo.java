/*
 * Pairs an id with a rectifyStatus string in a plain holder with getters and setters; both start
 * null and nothing is validated.
 */
package com.qualelin.server.kinclient.rectify.data;

public class RectifySearchInfo {

    private String id;
    private String rectifyStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRectifyStatus() {
        return rectifyStatus;
    }

    public void setRectifyStatus(String rectifyStatus) {
        this.rectifyStatus = rectifyStatus;
    }
}
