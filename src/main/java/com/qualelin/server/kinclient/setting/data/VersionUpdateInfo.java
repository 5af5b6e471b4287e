package com.qualelin.server.kinclient.setting.data;

/**
 * Answer of the version check. isUpdate "001" offers the update, "002" asks for it; any other
 * value means none. version, content and url are what the update dialog shows and downloads.
 */
public class VersionUpdateInfo {

    private String isUpdate;
    private String version;
    private String content;
    private String url;

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
