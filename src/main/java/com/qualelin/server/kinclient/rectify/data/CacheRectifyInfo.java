/*
 * Holds the header of a cached rectification record as private string fields with plain getters
 * and setters and no other logic. Each field has the same name and type as a field of
 * CacheInspectInfo. It carries none of that class's lists, images, level, content, content id,
 * name or submit time. It has no base class and no explicit constructor, so it can be made with
 * new CacheRectifyInfo(). Values are stored exactly as set, and each starts as null.
 */
package com.qualelin.server.kinclient.rectify.data;

/**
 * Unlike CacheInspectInfo, this class is not Serializable and does not extend BaseDataInfo, so it
 * cannot be passed where either of those types is required.
 */
public class CacheRectifyInfo {

    //id
    private String id;
    // 整改单号
    private String rectifyCode;
    // 初始类别
    private String classifyId;
    /**
     * Name paired with classifyId. As with each id/name pair in this class, nothing links the two,
     * so a caller that changes one has to change the other itself.
     */
    private String classifyName;
    //一级类型
    private String classifyOneId;
    private String classifyOneName;
    //二级类型
    private String classifyTwoId;
    private String classifyTwoName;
    //三级类型
    private String classifyThreeId;
    private String classifyThreeName;
    //登记人id
    private String enteringUserId;
    private String enteringUserName;
    //房间
    private String houseId;
    private String houseName;
    //是否通过
    private String isCheck;
    // 是否红线
    private String isRedLine;
    //项目
    private String projectId;
    /**
     * Project name, stored under this spelling; its getter and setter use the same spelling, so
     * code reading the project name must call getProjectNmae.
     */
    private String projectNmae;
    //责任人
    private String responsibleId;
    private String responsibleName;
    //预计完成日期
    private String submitDate;
    // 是否提交
    private String isSubmit;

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

    public String getClassifyThreeId() {
        return classifyThreeId;
    }

    public void setClassifyThreeId(String classifyThreeId) {
        this.classifyThreeId = classifyThreeId;
    }

    public String getClassifyThreeName() {
        return classifyThreeName;
    }

    public void setClassifyThreeName(String classifyThreeName) {
        this.classifyThreeName = classifyThreeName;
    }

    public String getEnteringUserId() {
        return enteringUserId;
    }

    public void setEnteringUserId(String enteringUserId) {
        this.enteringUserId = enteringUserId;
    }

    public String getEnteringUserName() {
        return enteringUserName;
    }

    public void setEnteringUserName(String enteringUserName) {
        this.enteringUserName = enteringUserName;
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

    /**
     * isCheck and isRedLine are strings that this class never reads or compares, so any value a
     * caller sets, including null, comes back unchanged.
     */
    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getIsRedLine() {
        return isRedLine;
    }

    public void setIsRedLine(String isRedLine) {
        this.isRedLine = isRedLine;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectNmae() {
        return projectNmae;
    }

    public void setProjectNmae(String projectNmae) {
        this.projectNmae = projectNmae;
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

    /**
     * The planned completion date is kept as free text; no format or range is checked, unlike a
     * numeric time field.
     */
    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The submit flag is a string read back unchanged; this class gives no meaning to any value of
     * it.
     */
    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getRectifyCode() {
        return rectifyCode;
    }

    public void setRectifyCode(String rectifyCode) {
        this.rectifyCode = rectifyCode;
    }
}
