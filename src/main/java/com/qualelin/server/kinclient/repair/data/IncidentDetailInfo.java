/*
 * Holds the full detail of one incident work order as a tree of plain data objects. The tree has a
 * DetailInfo record, a log of TransactionInfo steps, two separate lists of ButtonInfo operations
 * and a WoHoursInfo block of working-hour figures. Almost every member is a private field with a
 * getter and setter that only store and return it, so these objects hold no shared state beyond
 * what callers or a JSON parser put into them. The one piece of real logic is
 * DetailInfo.isStandardHours, which picks a category-code prefix according to the property type.
 * toJsonString writes the whole tree back out with Gson, which reads fields directly, so the JSON
 * keys follow the field names and not the accessor names.
 */
package com.qualelin.server.kinclient.repair.data;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.data.ImageInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level container for the five parts of the detail; nothing here requires any part to be
 * present, and any combination of them may be null.
 */
public class IncidentDetailInfo{

    /**
     * Kept apart from operateButtonList although both hold ButtonInfo entries; nothing here
     * merges, orders or deduplicates either list.
     */
    private List<ButtonInfo> nextOperateButtonList;
    /**
     * The field is named detail while its accessors say DetailInfo, so Gson writes and reads this
     * part under the key "detail".
     */
    private DetailInfo detail;
    /**
     * The accessors say TransactionList but the field name is transactionLogList, and that field
     * name is the JSON key Gson uses for this list.
     */
    private List<TransactionInfo> transactionLogList;
    private List<ButtonInfo> operateButtonList;
    /**
     * The spelling houresInfo is the JSON key Gson uses, so renaming this field changes the
     * serialized key and breaks matching with JSON that uses the old name.
     */
    private WoHoursInfo houresInfo;

    /**
     * Leaves every member null; nothing is created lazily, so each getter returns null until a
     * setter or Gson fills that member, and callers must check before iterating a list.
     */
    public IncidentDetailInfo() {

    }

    /**
     * Returns the stored reference itself, so a caller that edits the returned object edits this
     * detail as well.
     */
    public DetailInfo getDetailInfo() {
        return detail;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        this.detail = detailInfo;
    }

    public List<ButtonInfo> getOperateButtonList() {
        return operateButtonList;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes made to that list
     * show up here and in toJsonString output.
     */
    public void setOperateButtonList(List<ButtonInfo> operateButtonList) {
        this.operateButtonList = operateButtonList;
    }

    public List<TransactionInfo> getTransactionList() {
        return transactionLogList;
    }

    public void setTransactionList(List<TransactionInfo> transactionList) {
        this.transactionLogList = transactionList;
    }

    public WoHoursInfo getHouresInfo() {
        return houresInfo;
    }

    public void setHouresInfo(WoHoursInfo houresInfo) {
        this.houresInfo = houresInfo;
    }

    public List<ButtonInfo> getNextOperateButtonList() {
        return nextOperateButtonList;
    }

    public void setNextOperateButtonList(List<ButtonInfo> nextOperateButtonList) {
        this.nextOperateButtonList = nextOperateButtonList;
    }

    /**
     * Creates a new Gson per call and serializes this object's fields recursively, including every
     * nested list and object. Under Gson's default settings null fields are skipped, so a member
     * that was never set produces no key at all instead of a null entry. Fields that DetailInfo
     * and TransactionInfo inherit from BaseDataInfo are written too, because Gson includes
     * superclass fields.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }

    /**
     * Holds every value as a String, including yes/no flags such as isTurn, isComplete, isHint and
     * isAdopt and amounts such as cost and coveredArea. Callers therefore compare text and parse
     * numbers themselves, and a value absent from the JSON arrives as null, never as false or
     * zero.
     */
    public static class DetailInfo extends BaseDataInfo implements Serializable {
        private String id;
        private String addr;
        private String contactName;
        private String contactTel;
        private String contactUserId;
        private String description;
        private String imgId;
        private List<ImageInfo> imgList;
        private String isTurn;
        private String processId;
        private  String projectId;
        private String projectName;
        private String roomId;
        private String threeCategoryName;
        private String title;
        private String woCode;// 报事编号
        private String woStatus;// 状态
        private String woStatusStr;// 状态
        private String woType;
        private String incidentType;
        private String createTimeStr;//创建时间
        private String isPlanWO;// 是否能生成计划工单
        private List<PlanWorkInfo> planWoVos;// 计划工单
        private String name;
        private String address;
        private String decoreteStage;
        private String coveredArea;
        private String cost;
        private String isPublicArea;
        /**
         * Kept as raw JSON text; nothing in this class parses or checks it, so any structure
         * inside it is the caller's to read.
         */
        private String extendJson;
        private String repairDeviceName;
        private String notCreateSub;
        private String isComplete;
        private String isHint;
        private String content;
        private String titleModle;
        /**
         * expectedServiceTimeStr and expectedServiceTime are two independent fields; setting one
         * never updates the other, so a caller that changes the time must set both if both are
         * shown.
         */
        private String expectedServiceTimeStr;
        private String expectedServiceTime;
        private String handleBy;
        private String handleByName;
        private String handleByTel;
        /**
         * This is the field that isStandardHours tests by prefix, and propertyType decides which
         * prefix applies, so a change to either one can change that method's result.
         */
        private String threeCategoryCode;
        private String propertyType;
        private String isAdopt;

        /**
         * The empty constructor leaves every field null and planWoVos and imgList without a list.
         */
        public DetailInfo(){

        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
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

        public String getContactUserId() {
            return contactUserId;
        }

        public void setContactUserId(String contactUserId) {
            this.contactUserId = contactUserId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getExpectedServiceTime() {
            return expectedServiceTime;
        }

        public void setExpectedServiceTime(String expectedServiceTime) {
            this.expectedServiceTime = expectedServiceTime;
        }

        public String getExpectedServiceTimeStr() {
            return expectedServiceTimeStr;
        }

        public void setExpectedServiceTimeStr(String expectedServiceTimeStr) {
            this.expectedServiceTimeStr = expectedServiceTimeStr;
        }

        public String getHandleBy() {
            return handleBy;
        }

        public void setHandleBy(String handleBy) {
            this.handleBy = handleBy;
        }

        public String getImgId() {
            return imgId;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public List<ImageInfo> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImageInfo> imgList) {
            this.imgList = imgList;
        }

        public String getIsTurn() {
            return isTurn;
        }

        public void setIsTurn(String isTurn) {
            this.isTurn = isTurn;
        }

        public String getProcessId() {
            return processId;
        }

        public void setProcessId(String processId) {
            this.processId = processId;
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

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getThreeCategoryName() {
            return threeCategoryName;
        }

        public void setThreeCategoryName(String threeCategoryName) {
            this.threeCategoryName = threeCategoryName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWoCode() {
            return woCode;
        }

        public void setWoCode(String woCode) {
            this.woCode = woCode;
        }

        public String getWoStatus() {
            return woStatus;
        }

        public void setWoStatus(String woStatus) {
            this.woStatus = woStatus;
        }

        public String getWoStatusStr() {
            return woStatusStr;
        }

        public void setWoStatusStr(String woStatusStr) {
            this.woStatusStr = woStatusStr;
        }

        public String getWoType() {
            return woType;
        }

        public void setWoType(String woType) {
            this.woType = woType;
        }

        public String getIncidentType() {
            return incidentType;
        }

        public void setIncidentType(String incidentType) {
            this.incidentType = incidentType;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public String getIsPlanWO() {
            return isPlanWO;
        }

        public void setIsPlanWO(String isPlanWO) {
            this.isPlanWO = isPlanWO;
        }

        public List<PlanWorkInfo> getPlanWoVos() {
            return planWoVos;
        }

        public void setPlanWoVos(List<PlanWorkInfo> planWoVos) {
            this.planWoVos = planWoVos;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDecoreteStage() {
            return decoreteStage;
        }

        public void setDecoreteStage(String decoreteStage) {
            this.decoreteStage = decoreteStage;
        }

        public String getCoveredArea() {
            return coveredArea;
        }

        public void setCoveredArea(String coveredArea) {
            this.coveredArea = coveredArea;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getIsPublicArea() {
            return isPublicArea;
        }

        public void setIsPublicArea(String isPublicArea) {
            this.isPublicArea = isPublicArea;
        }

        public String getExtendJson() {
            return extendJson;
        }

        public void setExtendJson(String extendJson) {
            this.extendJson = extendJson;
        }

        public String getRepairDeviceName() {
            return repairDeviceName;
        }

        public void setRepairDeviceName(String repairDeviceName) {
            this.repairDeviceName = repairDeviceName;
        }

        public String getNotCreateSub() {
            return notCreateSub;
        }

        public void setNotCreateSub(String notCreateSub) {
            this.notCreateSub = notCreateSub;
        }

        public String getIsComplete() {
            return isComplete;
        }

        public void setIsComplete(String isComplete) {
            this.isComplete = isComplete;
        }

        public String getIsHint() {
            return isHint;
        }

        public void setIsHint(String isHint) {
            this.isHint = isHint;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitleModle() {
            return titleModle;
        }

        public void setTitleModle(String titleModle) {
            this.titleModle = titleModle;
        }

        public String getHandleByName() {
            return handleByName;
        }

        public void setHandleByName(String handleByName) {
            this.handleByName = handleByName;
        }

        public String getHandleByTel() {
            return handleByTel;
        }

        public void setHandleByTel(String handleByTel) {
            this.handleByTel = handleByTel;
        }

        public String getThreeCategoryCode() {
            return threeCategoryCode;
        }

        public void setThreeCategoryCode(String threeCategoryCode) {
            this.threeCategoryCode = threeCategoryCode;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getIsAdopt() {
            return isAdopt;
        }

        public void setIsAdopt(String isAdopt) {
            this.isAdopt = isAdopt;
        }

        /**
         * Returns true only when threeCategoryCode starts with the prefix chosen by propertyType.
         * The prefix is "202101" when propertyType is exactly "PublicArea", and "201" in every
         * other case, including a null propertyType, because the equals call is made on the
         * literal. Worked through: code "20210105" gives true for "PublicArea" but false
         * otherwise, since its third character is 2, not 1. Code "2013" gives false for
         * "PublicArea" and true otherwise. A null or empty code gives false under both rules.
         */
        public boolean isStandardHours() {
            if ("PublicArea".equals(propertyType)) {
                // The null check comes before startsWith so that a detail with no category code
                // yields false instead of a NullPointerException.
                return threeCategoryCode == null ? false : threeCategoryCode.startsWith("202101");
            }

            return threeCategoryCode == null ? false : threeCategoryCode.startsWith("201");
        }

    }
    /**
     * One step of the transaction log list; like DetailInfo it carries its own image id and image
     * list.
     */
    public static class TransactionInfo extends BaseDataInfo {
        private String conName;
        private String conTel;
        private String createTime;
        private String currStep;
        private String description;
        private String imgId;
        private List<ImageInfo> imgList;
        /**
         * A primitive int, so when the JSON has no value this reads as 0 and cannot be told apart
         * from a real appraisal of 0.
         */
        private int appraisalVal;
        private String woType;

        public TransactionInfo(){
            // Runs BaseDataInfo's no-argument constructor before the fields here take their
            // defaults of null and 0.
            super();
        }

        public String getConName() {
            return conName;
        }

        public void setConName(String conName) {
            this.conName = conName;
        }

        public String getConTel() {
            return conTel;
        }

        public void setConTel(String conTel) {
            this.conTel = conTel;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCurrStep() {
            return currStep;
        }

        public void setCurrStep(String currStep) {
            this.currStep = currStep;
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

        public List<ImageInfo> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImageInfo> imgList) {
            this.imgList = imgList;
        }

        public int getAppraisalVal() {
            return appraisalVal;
        }

        /**
         * Takes a parameter spelled appraisalval but writes the appraisalVal field, so Gson's JSON
         * key for it is still "appraisalVal".
         */
        public void setAppraisalVal(int appraisalval) {
            this.appraisalVal = appraisalval;
        }

        public String getWoType() {
            return woType;
        }

        public void setWoType(String woType) {
            this.woType = woType;
        }

    }

    /**
     * Describes one operation button; the same class fills both button lists in
     * IncidentDetailInfo. All five values are plain strings, and nothing here ties operateId to
     * operateType or checks buttonColour against any format.
     */
    public static class ButtonInfo implements Serializable {
        private String buttonColour;
        private String buttonType;
        private String operateId;
        private String operateName;
        private String operateType;

        /**
         * Leaves all five fields null, so any caller reading a button built this way must handle
         * missing names and ids.
         */
        public ButtonInfo(){

        }

        public String getOperateId() {
            return operateId;
        }

        public void setOperateId(String operateId) {
            this.operateId = operateId;
        }

        public String getOperateName() {
            return operateName;
        }

        public void setOperateName(String operateName) {
            this.operateName = operateName;
        }

        public String getButtonColour() {
            return buttonColour;
        }

        public void setButtonColour(String buttonColour) {
            this.buttonColour = buttonColour;
        }

        public String getButtonType() {
            return buttonType;
        }

        public void setButtonType(String buttonType) {
            this.buttonType = buttonType;
        }

        public String getOperateType() {
            return operateType;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

    }

    /**
     * One entry of DetailInfo.planWoVos; it holds only text values for equipment and record-house
     * names and codes, and it does no lookup or validation of its own.
     */
    public static class PlanWorkInfo implements Serializable {
        private String eqName;
        private String pmpName;
        private String pmpType;
        private String recordHouseName;
        private String recordHouseCode;
        private String eqCode;

        public PlanWorkInfo(){

        }

        public String getEqName() {
            return eqName;
        }

        public void setEqName(String eqName) {
            this.eqName = eqName;
        }

        public String getPmpName() {
            return pmpName;
        }

        public void setPmpName(String pmpName) {
            this.pmpName = pmpName;
        }

        public String getPmpType() {
            return pmpType;
        }

        public void setPmpType(String pmpType) {
            this.pmpType = pmpType;
        }

        public String getRecordHouseName() {
            return recordHouseName;
        }

        public void setRecordHouseName(String recordHouseName) {
            this.recordHouseName = recordHouseName;
        }

        public String getRecordHouseCode() {
            return recordHouseCode;
        }

        public void setRecordHouseCode(String recordHouseCode) {
            this.recordHouseCode = recordHouseCode;
        }

        public String getEqCode() {
            return eqCode;
        }

        public void setEqCode(String eqCode) {
            this.eqCode = eqCode;
        }
    }

    /**
     * Working-hour data stored entirely as strings, including standardWorkingHours, actualWork and
     * appealActualWork. No arithmetic or comparison happens here, so any difference between
     * standard and actual hours must be parsed and worked out by the caller. woId is held as its
     * own value, and nothing here checks it against DetailInfo.id.
     */
    public static class WoHoursInfo implements Serializable {
        private String id;
        private String woId;
        private String standardHoursCategoryId;// 标准工时代码ID
        private String reportTime;//报事时间
        private String standardWorkingHours;//标准工时
        private String actualWork;//实际工时
        private String degreeDifficulty;
        private String hoursStatus;// 状态
        /**
         * The five appeal fields from here on are independent strings with no validation between
         * them; a status may be set with no cause, time or comments.
         */
        private String appealExecutionTime;

        private String appealActualWork;

        private String appealStatus;

        private String appealCause;

        private String approvalComments;

        /**
         * Leaves every field null; nothing here fills in defaults for hours or statuses.
         */
        public WoHoursInfo(){

        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWoId() {
            return woId;
        }

        public void setWoId(String woId) {
            this.woId = woId;
        }

        public String getStandardHoursCategoryId() {
            return standardHoursCategoryId;
        }

        public void setStandardHoursCategoryId(String standardHoursCategoryId) {
            this.standardHoursCategoryId = standardHoursCategoryId;
        }

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public String getStandardWorkingHours() {
            return standardWorkingHours;
        }

        public void setStandardWorkingHours(String standardWorkingHours) {
            this.standardWorkingHours = standardWorkingHours;
        }

        public String getActualWork() {
            return actualWork;
        }

        public void setActualWork(String actualWork) {
            this.actualWork = actualWork;
        }

        public String getDegreeDifficulty() {
            return degreeDifficulty;
        }

        public void setDegreeDifficulty(String degreeDifficulty) {
            this.degreeDifficulty = degreeDifficulty;
        }

        public String getHoursStatus() {
            return hoursStatus;
        }

        public void setHoursStatus(String hoursStatus) {
            this.hoursStatus = hoursStatus;
        }

        public String getAppealExecutionTime() {
            return appealExecutionTime;
        }

        public void setAppealExecutionTime(String appealExecutionTime) {
            this.appealExecutionTime = appealExecutionTime;
        }

        public String getAppealActualWork() {
            return appealActualWork;
        }

        public void setAppealActualWork(String appealActualWork) {
            this.appealActualWork = appealActualWork;
        }

        public String getAppealStatus() {
            return appealStatus;
        }

        public void setAppealStatus(String appealStatus) {
            this.appealStatus = appealStatus;
        }

        public String getAppealCause() {
            return appealCause;
        }

        public void setAppealCause(String appealCause) {
            this.appealCause = appealCause;
        }

        public String getApprovalComments() {
            return approvalComments;
        }

        public void setApprovalComments(String approvalComments) {
            this.approvalComments = approvalComments;
        }
    }
}
