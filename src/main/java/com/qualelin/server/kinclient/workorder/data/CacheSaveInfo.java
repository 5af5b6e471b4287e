package com.qualelin.server.kinclient.workorder.data;

/**
 * A package already cached on the device, as sent with the cache list request.
 */
public class CacheSaveInfo {

    private String type;
    private String projectId;
    private String cacheTime;

    public void setType(String type) {
        this.type = type;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }
}
