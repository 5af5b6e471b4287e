/*
 * A row of the offline data-package list: one package of a project, with its type code, time,
 * status and size. getTypeName turns the type code into a display label. The name, top and bottom
 * values are set separately from the other fields, to group rows in the list.
 */
package com.qualelin.server.kinclient.workorder.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * One offline data package of a project (type "1" devices, "2" rooms, "3" classifications).
 * name, top and bottom group the list rows by type.
 */
public class CacheInfo extends BaseDataInfo {

    /**
     * Type code. getTypeName maps "1", "2" and "3" to labels.
     */
    private String type;
    private String projectId;
    private String projectName;
    private String cacheTime;
    // "1" 待下载, "2" 有更新
    private String cacheStatus;
    private String volume;
    /**
     * name, top and bottom are the only fields besides cacheTime and cacheStatus that have
     * setters. They are filled in after the rest of the data.
     */
    private String name;
    private boolean top;
    private boolean bottom;

    /**
     * dateType goes to BaseDataInfo as the row kind that a list adapter reads back through
     * getDateType.
     */
    public CacheInfo(int dateType) {
        super(dateType);
    }

    public String getType() {
        return type;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getCacheStatus() {
        return cacheStatus;
    }

    public void setCacheStatus(String cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public String getVolume() {
        return volume;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public String getTypeName() {
        // The constants call equals, so a null type gives "" without throwing. Any other code also
        // gives "".
        if ("1".equals(type)) {
            return "设备数据";
        } else if ("2".equals(type)) {
            return "区域数据";
        } else if ("3".equals(type)) {
            return "分类数据";
        }
        return "";
    }
}
