/*
 * Holds one rectification record as a list item: a BaseDataInfo subclass whose constructor
 * forwards an int to the superclass, with string fields written through setters and read through
 * getters. Several values come in pairs, a raw code and a display string (isCheck and isCheckStr,
 * isRedLine and isRedLineStr, rectifyStatus and rectifyStatusStr). The two halves of each pair are
 * stored independently, so setting one never updates the other. Only the level has a computed
 * label: getRectifyLevelStr turns the rectifyLevel code into text each time it is read.
 */
package com.qualelin.server.kinclient.rectify.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

public class RectifyInfo extends BaseDataInfo {

    private String classifyName;
    private String classifyOneName;
    private String classifyThreeName;
    private String classifyTwoName;
    private String content;
    private String enteringDate;
    private String enteringUserName;
    private String executeDate;
    private String executeUserName;
    private String houseName;
    private String id;
    private String isCheckStr;
    private String isRedLineStr;
    private String managerName;
    private String projectName;
    private String rectifyCode;
    private String rectifyStatus;
    private String rectifyStatusStr;
    private String result;

    /**
     * Raw codes, kept apart from the display strings above. rectifyLevel is the only one that any
     * method here interprets.
     */
    private String isCheck;
    private String isRedLine;
    private String rectifyLevel;
    private String rectifyName;

    /**
     * mData goes to BaseDataInfo unchanged and this class keeps no copy of it. Every string field
     * starts as null until its setter runs.
     */
    public RectifyInfo(int mData) {
        super(mData);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyOneName() {
        return classifyOneName;
    }

    public void setClassifyOneName(String classifyOneName) {
        this.classifyOneName = classifyOneName;
    }

    public String getClassifyThreeName() {
        return classifyThreeName;
    }

    public void setClassifyThreeName(String classifyThreeName) {
        this.classifyThreeName = classifyThreeName;
    }

    public String getClassifyTwoName() {
        return classifyTwoName;
    }

    public void setClassifyTwoName(String classifyTwoName) {
        this.classifyTwoName = classifyTwoName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEnteringDate() {
        return enteringDate;
    }

    public void setEnteringDate(String enteringDate) {
        this.enteringDate = enteringDate;
    }

    public String getEnteringUserName() {
        return enteringUserName;
    }

    public void setEnteringUserName(String enteringUserName) {
        this.enteringUserName = enteringUserName;
    }

    public String getExecuteDate() {
        return executeDate;
    }

    public void setExecuteDate(String executeDate) {
        this.executeDate = executeDate;
    }

    public String getExecuteUserName() {
        return executeUserName;
    }

    public void setExecuteUserName(String executeUserName) {
        this.executeUserName = executeUserName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getIsCheckStr() {
        return isCheckStr;
    }

    public void setIsCheckStr(String isCheckStr) {
        this.isCheckStr = isCheckStr;
    }

    public String getIsRedLineStr() {
        return isRedLineStr;
    }

    public void setIsRedLineStr(String isRedLineStr) {
        this.isRedLineStr = isRedLineStr;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getRectifyCode() {
        return rectifyCode;
    }

    public void setRectifyCode(String rectifyCode) {
        this.rectifyCode = rectifyCode;
    }

    public String getRectifyStatus() {
        return rectifyStatus;
    }

    public void setRectifyStatus(String rectifyStatus) {
        this.rectifyStatus = rectifyStatus;
    }

    public String getRectifyStatusStr() {
        return rectifyStatusStr;
    }

    public void setRectifyStatusStr(String rectifyStatusStr) {
        this.rectifyStatusStr = rectifyStatusStr;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    public String getRectifyLevel() {
        return rectifyLevel;
    }

    public void setRectifyLevel(String rectifyLevel) {
        this.rectifyLevel = rectifyLevel;
    }

    public String getRectifyName() {
        return rectifyName;
    }

    public void setRectifyName(String rectifyName) {
        this.rectifyName = rectifyName;
    }

    /**
     * Maps the level code to a label by exact string match: "99" gives "红线", and "1", "2" and "3"
     * give "1级", "2级" and "3级". The literal is on the left of each equals call, so a null
     * rectifyLevel does not throw; it falls through to the last branch.
     */
    public String getRectifyLevelStr() {
        if ("99".equals(rectifyLevel)) {
            return "红线";
        } else if ("1".equals(rectifyLevel)) {
            return "1级";
        } else if ("2".equals(rectifyLevel)) {
            return "2级";
        } else if ("3".equals(rectifyLevel)) {
            return "3级";
        } else {
            // Any other code, including null, an empty string or a padded value such as " 1",
            // yields an empty string rather than null. Callers therefore never need a null check
            // on this getter, unlike the plain getters above.
            return "";
        }
    }
}
