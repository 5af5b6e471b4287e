/*
 * Holds the fields of a help or consult form as strings with plain getters and setters; dateType
 * is passed to BaseDataInfo unchanged. isEmpty tells whether the user has entered anything, and
 * isSame compares two forms by their content. Together they can tell whether a form is blank or
 * equal to one already stored.
 */
package com.qualelin.server.kinclient.crm.data;

import android.text.TextUtils;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * A help request (type 0) or consult (type 1) form kept as a draft or queued for upload after
 * a failed send. Stored with Gson.
 */
public class CacheAppealInfo extends BaseDataInfo {

    // 0 求助, 1 咨询
    private int type;
    /**
     * Not part of the form content: neither isEmpty nor isSame reads it.
     */
    private String id;
    private String houseId;
    private String houseName;
    private String projectId;
    private String projectName;
    private String name;
    private String phone;
    /**
     * isSame compares the classification ids, while isEmpty checks only the classification names.
     */
    private String classifyOneId;
    private String classifyOneName;
    private String classifyTwoId;
    private String classifyTwoName;
    private String desc;
    private String result;
    /**
     * Like id, ignored by both isEmpty and isSame.
     */
    private String createTime;

    /**
     * dateType goes to BaseDataInfo and is separate from type, which only setType sets.
     */
    public CacheAppealInfo(int dateType) {
        super(dateType);
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getClassifyOneId() {
        return classifyOneId;
    }

    public void setClassifyOneId(String classifyOneId) {
        this.classifyOneId = classifyOneId;
    }

    public String getClassifyOneName() {
        return classifyOneName;
    }

    public void setClassifyOneName(String classifyOneName) {
        this.classifyOneName = classifyOneName;
    }

    public String getClassifyTwoId() {
        return classifyTwoId;
    }

    public void setClassifyTwoId(String classifyTwoId) {
        this.classifyTwoId = classifyTwoId;
    }

    public String getClassifyTwoName() {
        return classifyTwoName;
    }

    public void setClassifyTwoName(String classifyTwoName) {
        this.classifyTwoName = classifyTwoName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * True when nothing the user fills in has content. The project is not checked, as the help form
     * always sets it.
     */
    public boolean isEmpty() {
        // Classifications count by name here, not by id, and type is ignored. For example, a form
        // with only projectId and type set counts as empty.
        return TextUtils.isEmpty(houseId) && TextUtils.isEmpty(name) && TextUtils.isEmpty(phone)
                && TextUtils.isEmpty(classifyOneName) && TextUtils.isEmpty(classifyTwoName)
                && TextUtils.isEmpty(desc) && TextUtils.isEmpty(result);
    }

    /**
     * Same form content: id and createTime are not compared. A null argument never matches.
     */
    public boolean isSame(CacheAppealInfo info) {
        if (info == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal but null and "" as different, so a desc of
        // null does not match a desc of "". House, project and classification names are not
        // compared, only their ids.
        return type == info.type
                && TextUtils.equals(houseId, info.getHouseId())
                && TextUtils.equals(projectId, info.getProjectId())
                && TextUtils.equals(name, info.getName())
                && TextUtils.equals(phone, info.getPhone())
                && TextUtils.equals(classifyOneId, info.getClassifyOneId())
                && TextUtils.equals(classifyTwoId, info.getClassifyTwoId())
                && TextUtils.equals(desc, info.getDesc())
                && TextUtils.equals(result, info.getResult());
    }
}
