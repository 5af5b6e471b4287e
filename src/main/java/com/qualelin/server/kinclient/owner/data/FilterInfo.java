/*
 * Holds the criteria of a filter: a free-text search value, a start and end time, a single
 * woStatus code, and lists of selected woTypes, woStatuss and woSources. It is Serializable, so
 * the whole object can be put into a Bundle or Intent and passed between screens. getWoStatusStr
 * turns the single status code into a display label. isEmpty tells whether any criterion other
 * than the search text and the single status is set.
 */
package com.qualelin.server.kinclient.owner.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class FilterInfo implements Serializable {
    private String searchVal;

    private String startTime;
    private String endTime;
    private String woStatus;
    private List<String> woTypes;
    private List<String> woStatuss;
    private List<String> woSources;


    public String getSearchVal() {
        return searchVal;
    }

    public void setSearchVal(String searchVal) {
        this.searchVal = searchVal;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getWoStatus() {
        return woStatus;
    }

    public void setWoStatus(String woStatus) {
        this.woStatus = woStatus;
    }

    public List<String> getWoTypes() {
        return woTypes;
    }

    public void setWoTypes(List<String> woTypes) {
        this.woTypes = woTypes;
    }

    public List<String> getWoStatuss() {
        return woStatuss;
    }

    public void setWoStatuss(List<String> woStatuss) {
        this.woStatuss = woStatuss;
    }

    public List<String> getWoSources() {
        return woSources;
    }

    public void setWoSources(List<String> woSources) {
        this.woSources = woSources;
    }

    public String getWoStatusStr() {
        // Only codes 11 to 14 have a label; null or any other code gives an empty string.
        if ("11".equals(woStatus)) {
            return "待接单";
        } else if ("12".equals(woStatus)) {
            return "已接单";
        } else if ("13".equals(woStatus)) {
            return "处理中";
        } else if ("14".equals(woStatus)) {
            return "已暂停";
        }
        return "";
    }

    /**
     * Ignores searchVal and woStatus, so a filter holding only search text or only a single status
     * still counts as empty. Blank strings and null or empty lists all count as unset. For
     * example, a filter whose only value is an empty woTypes list is empty, while one with a
     * single woSources entry is not.
     */
    public boolean isEmpty() {
        if (!TextUtils.isEmpty(startTime)) {
            return false;
        } else if (!TextUtils.isEmpty(endTime)) {
            return false;
        } else if (woTypes != null && !woTypes.isEmpty()) {
            return false;
        } else if (woStatuss != null && !woStatuss.isEmpty()) {
            return false;
        } else if (woSources != null && !woSources.isEmpty()) {
            return false;
        }
        return true;
    }
}
