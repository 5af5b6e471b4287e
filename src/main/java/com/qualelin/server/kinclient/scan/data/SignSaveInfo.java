package com.qualelin.server.kinclient.scan.data;

/**
 * One offline sign-in as sent in the qrList of the upload request.
 */
public class SignSaveInfo {

    private String url;
    private String waitUploadTime;
    private String type;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWaitUploadTime(String waitUploadTime) {
        this.waitUploadTime = waitUploadTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
