/*
 * Holds one cached inspection and rectification record as plain fields with matching getters and
 * setters. Its one derived method turns the stored level code into a display label. The object
 * extends BaseDataInfo and has to be built with an item type, which the constructor passes
 * straight up. Values are stored and returned as given, with no check, trim or default, so each
 * field stays null (or 0 for submitTime) until its setter runs. The class is Serializable, so
 * everything it holds, including the list elements, has to be serializable too for Java
 * serialization to write it.
 */
package com.qualelin.server.kinclient.rectify.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.io.Serializable;
import java.util.List;

/**
 * @类描述 巡检
 */

public class CacheInspectInfo extends BaseDataInfo implements Serializable {

    /**
     * Record identifier, null until setId is called; nothing here generates one.
     */
    private String id;
    // 整改单号
    private String rectifyCode;
    // 提交时间
    private long submitTime;
    // 初始类别
    private String classifyId;
    /**
     * Name paired with classifyId. No method links an id to its name, so a caller that changes one
     * has to change the other itself; the same holds for each id/name pair below (levels one to
     * three, entering user, house, project and responsible person).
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
     * Project name, stored under this spelling; its getter and setter carry the same spelling, so
     * code reading the project name must call getProjectNmae.
     */
    private String projectNmae;
    //责任人
    private String responsibleId;
    private String responsibleName;
    //预计完成日期
    private String submitDate;
    //问题列表
    private List<SaveInspectContentInfo> contentList;
    //整改图片
    private List<String> imgList;
    // 定位图片
    private String pointImg;
    // 整改级别  99 红线，1 :1级，2 :2级，3 :3级
    private String rectifyLevel;
    // 整改内容
    private String rectifyContent;
    //  整改要求
    private String rectifyResult;
    // 整改内容ID
    private String rectifyContentId;
    // 整改name
    private String rectifyName;
    // 是否已提交
    private String isSubmit;

    /**
     * Passes the item type to BaseDataInfo. Because this is the only constructor, Java supplies no
     * no-argument one, so every instance needs an item type when it is created.
     */
    public CacheInspectInfo(int itemType) {
        super(itemType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRectifyCode() {
        return rectifyCode;
    }

    public void setRectifyCode(String rectifyCode) {
        this.rectifyCode = rectifyCode;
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
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this record; it is null until setContentList runs.
     */
    public List<SaveInspectContentInfo> getContentList() {
        return contentList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this record too.
     */
    public void setContentList(List<SaveInspectContentInfo> contentList) {
        this.contentList = contentList;
    }

    /**
     * Shares the list in the same way as contentList: the returned list is the one this record
     * holds.
     */
    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getPointImg() {
        return pointImg;
    }

    public void setPointImg(String pointImg) {
        this.pointImg = pointImg;
    }

    public String getRectifyLevel() {
        return rectifyLevel;
    }

    public void setRectifyLevel(String rectifyLevel) {
        this.rectifyLevel = rectifyLevel;
    }

    public String getRectifyContent() {
        return rectifyContent;
    }

    public void setRectifyContent(String rectifyContent) {
        this.rectifyContent = rectifyContent;
    }

    public String getRectifyResult() {
        return rectifyResult;
    }

    public void setRectifyResult(String rectifyResult) {
        this.rectifyResult = rectifyResult;
    }

    public String getRectifyContentId() {
        return rectifyContentId;
    }

    public void setRectifyContentId(String rectifyContentId) {
        this.rectifyContentId = rectifyContentId;
    }

    public String getRectifyName() {
        return rectifyName;
    }

    public void setRectifyName(String rectifyName) {
        this.rectifyName = rectifyName;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    /**
     * Submit time is a long, unlike submitDate, which is a String; it reads 0 until set, since a
     * primitive field cannot be null.
     */
    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    /**
     * isSubmit, isCheck and isRedLine are kept as strings and no method here reads them, so their
     * meaning depends entirely on what callers store.
     */
    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    /**
     * Maps the level code to a label by exact string comparison: 99 gives 红线, and 1, 2 and 3 give
     * 1级, 2级 and 3级. Putting the literal first means a null level just fails each test. Example:
     * rectifyLevel "2" misses the 99 and 1 checks and returns 2级.
     */
    public String getRectifyLevelStr() {
        if ("99".equals(rectifyLevel)) {
            return "红线";
        }
        if ("1".equals(rectifyLevel)) {
            return "1级";
        }
        if ("2".equals(rectifyLevel)) {
            return "2级";
        }
        if ("3".equals(rectifyLevel)) {
            return "3级";
        }
        // Any other value falls through to an empty label rather than an error: null, an empty
        // string, or text such as 4 or 01.
        return "";
    }
}
