/*
 * Holds one work-order operation as plain strings and is filled by callers and cached for offline
 * submission. WorkOperateHelper reads these fields to build its close or operate request and
 * rewrites imgIds as local images are uploaded. It also uses buttonType both to choose the request
 * and to check the operation against the cached work-order detail.
 */
package com.qualelin.server.kinclient.workorder.utils;

import com.google.gson.Gson;

public class WoOperateInfo {

    // 工单详情编号
    private String id;
    // 操作编号
    private String operateId;

    // 工单操作描述
    private String description;
    // 工单操作完成图片编号列表
    private String imgIds;

    // 按钮类型
    private String buttonType;
    // 标准工时
    private String standardHoursCategoryId;
    /**
     * WorkOperateHelper does not send this field; it passes only the category id to the operate
     * request.
     */
    private String standardHoursCategoryName;
    // 协调员ID
    private String coordinators;
    /**
     * WorkOperateHelper does not send this field; only coordinators goes into the operate request.
     */
    private String coordinatorNames;

    // 是否关联物料
    private String isRelateMaterial;
    // 材料明细
    private String materialDetail;

    // 到达时的操作时间
    private String operateTime;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgIds() {
        return imgIds;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getIsRelateMaterial() {
        return isRelateMaterial;
    }

    public void setIsRelateMaterial(String isRelateMaterial) {
        this.isRelateMaterial = isRelateMaterial;
    }

    public String getMaterialDetail() {
        return materialDetail;
    }

    public void setMaterialDetail(String materialDetail) {
        this.materialDetail = materialDetail;
    }

    public String getStandardHoursCategoryId() {
        return standardHoursCategoryId;
    }

    public void setStandardHoursCategoryId(String standardHoursCategoryId) {
        this.standardHoursCategoryId = standardHoursCategoryId;
    }

    public String getStandardHoursCategoryName() {
        return standardHoursCategoryName;
    }

    public void setStandardHoursCategoryName(String standardHoursCategoryName) {
        this.standardHoursCategoryName = standardHoursCategoryName;
    }

    public String getCoordinatorNames() {
        return coordinatorNames;
    }

    public void setCoordinatorNames(String coordinatorNames) {
        this.coordinatorNames = coordinatorNames;
    }

    public String getCoordinators() {
        return coordinators;
    }

    public void setCoordinators(String coordinators) {
        this.coordinators = coordinators;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    /**
     * Returns true only when buttonType is exactly "17", and false for a null type.
     * WorkOperateHelper uses it to let the operation skip the button-list check and to send
     * operateTime.
     */
    public boolean isArrival() {
        return "17".equals(buttonType);
    }

    /**
     * Returns null for a null info rather than the text "null". By default Gson writes each
     * non-null field under its field name, so renaming a field changes the JSON keys.
     */
    public static String toJsonString(WoOperateInfo info) {
        if (info != null) {
            return new Gson().toJson(info);
        }
        return null;
    }
}
