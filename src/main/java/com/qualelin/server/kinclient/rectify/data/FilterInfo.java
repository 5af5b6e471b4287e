/*
 * Holds the rectification list's filter as plain strings with getters and setters and no checks.
 * Being Serializable lets the whole object travel in an Intent extra.
 */
package com.qualelin.server.kinclient.rectify.data;

import java.io.Serializable;

/**
 * The filter of the rectification list. Carried as extra key_filter_info.
 */
public class FilterInfo implements Serializable {

    /**
     * Every field starts null and stays null until its setter runs, so a null value means that
     * part of the filter was never set.
     */
    private String searchVal;
    /**
     * startTime and endTime are unparsed strings, and no order between them is enforced here.
     */
    private String startTime;
    private String endTime;
    /**
     * The house, classification and responsible person are each kept as an id and a name in
     * separate fields. Setting one never changes the other, so the pair stays in step only if
     * callers set both.
     */
    private String houseId;
    private String houseName;
    private String classifyId;
    private String classifyName;
    private String responsibleId;
    private String responsibleName;
    // 整改级别
    private String level;
    // 整改状态
    private String status;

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

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getResponsibleId() {
        return responsibleId;
    }

    public void setResponsibleId(String responsibleId) {
        this.responsibleId = responsibleId;
    }

    public String getResponsibleName() {
        return responsibleName;
    }

    public void setResponsibleName(String responsibleName) {
        this.responsibleName = responsibleName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
