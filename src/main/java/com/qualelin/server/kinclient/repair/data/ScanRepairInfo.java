/*
 * Carries one repair report made from a scan: the report type and category, the room or device
 * with its address, the wished service time, the description, the image id and the contact person.
 * Every field is a nullable string behind a plain getter and setter with no checks, so callers
 * decide what is required. toJsonString turns an instance into JSON keyed by the Java field names,
 * since no naming annotations are used.
 */
package com.qualelin.server.kinclient.repair.data;

import com.google.gson.Gson;

/**
 * A repair reported from a scan and kept offline until ScanWorkHelper sends it.
 */
public class ScanRepairInfo {

    private String id;
    private String uuid;
    private String incidentType;
    private String threeCategoryName;
    /**
     * Matches IncidentTypeInfo's val, which is documented as the code sent under this name;
     * threeCategoryName holds the text beside it.
     */
    private String threeCategoryCode;
    private String roomId;
    private String addr;
    private String eqId;
    /**
     * The service time is kept as text, so its format is whatever the caller writes in.
     */
    private String expectedServiceTimeStr;
    private String description;
    /**
     * A single image id string, not a list.
     */
    private String imgId;
    private String contactUserId;
    private String contactName;
    private String contactTel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIncidentType() {
        return incidentType;
    }

    public void setIncidentType(String incidentType) {
        this.incidentType = incidentType;
    }

    public String getThreeCategoryName() {
        return threeCategoryName;
    }

    public void setThreeCategoryName(String threeCategoryName) {
        this.threeCategoryName = threeCategoryName;
    }

    public String getThreeCategoryCode() {
        return threeCategoryCode;
    }

    public void setThreeCategoryCode(String threeCategoryCode) {
        this.threeCategoryCode = threeCategoryCode;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getEqId() {
        return eqId;
    }

    public void setEqId(String eqId) {
        this.eqId = eqId;
    }

    public String getExpectedServiceTimeStr() {
        return expectedServiceTimeStr;
    }

    public void setExpectedServiceTimeStr(String expectedServiceTimeStr) {
        this.expectedServiceTimeStr = expectedServiceTimeStr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getContactUserId() {
        return contactUserId;
    }

    public void setContactUserId(String contactUserId) {
        this.contactUserId = contactUserId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    /**
     * Returns null for a null info rather than the string "null".
     */
    public static String toJsonString(ScanRepairInfo info) {
        if (info != null) {
            // A new Gson per call with default settings, which leaves out null fields: an instance
            // with only id set serializes to an object with just the id key.
            return new Gson().toJson(info);
        }
        return null;
    }
}
