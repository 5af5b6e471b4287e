/*
 * Holds the full detail of one rectification record. This covers classification names and ids, the
 * entering and executing people and dates, house and project, and the pass, red-line and status
 * values with their stored display strings. It also holds the content and result lists, two image
 * lists and a list of attachments. Apart from getRectifyLevelStr, which derives a label from
 * rectifyLevel, each method just stores or returns a field. The outer class neither extends
 * BaseDataInfo nor implements Serializable; only the nested AttachmentInfo extends BaseDataInfo.
 */
package com.qualelin.server.kinclient.rectify.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

/**
 * @类描述   整改 详情
 */

public class RectifyDetailInfo {


    // 附件
    private List<AttachmentInfo> accessoryVo;
    // 分类名
    private String classifyName;
    //一级类型
    private String classifyOneName;
    //三级类型
    private String classifyThreeName;
    //二级类型
    private String classifyTwoName;
    // 巡检内容
    private List<InspectContentInfo> contentVo;

    //登记日期
    private String enteringDate;
    // 登记人
    private String enteringUserName;
    //预计完成日期
    private String executeDate;
    // 责任人
    private String executeUserName;
    // 房间名
    private String houseName;
    // id
    private String id;
    // 巡检图片
    private List<String> imgList;
    // 是否通过
    private String isCheck;
    /**
     * Display text for isCheck, set on its own. No method derives it from isCheck, so the two can
     * disagree if only one of them is updated.
     */
    private String isCheckStr;
    // 是否红线
    private String isRedLine;
    /**
     * Same for isRedLine: this text is stored, not computed from the flag.
     */
    private String isRedLineStr;
    //  项目管理员名字
    private String managerName;
    // 项目id
    private String projectId;
    //项目名字
    private String projectName;
    // 整改单号
    private String rectifyCode;
    // 整改状态
    private String rectifyStatus;
    // 整改状态描述
    private String rectifyStatusStr;
    // 整改结果图片
    private List<String> resultImgList;
    // 巡检结果
    private List<InspectContentInfo> resultVo;

    /**
     * Classification ids here put the number first (threeClassifyId, oneClassifyId,
     * twoClassifyId), unlike classifyOneId and the like in CacheInspectInfo. Code copying between
     * the two classes therefore has to pair them field by field.
     */
    private String threeClassifyId;
    private String oneClassifyId;
    private String twoClassifyId;
    /**
     * House id, paired with houseName above; the two are set separately and nothing keeps them in
     * step.
     */
    private String houseId;
    // 定位图片
    private String pointImg;
    // 整改级别  99 红线，1 :1级，2 :2级，3 :3级
    private String rectifyLevel;
    // 整改名称
    private String rectifyName;
    // 整改类型
    private String rectifyType;
    // 整改内容
    private String rectifyContent;
    // 整改要求
    private String rectifyResult;


    /**
     * Returns the held attachment list itself, not a copy; it is null until setAccessoryVo runs.
     */
    public List<AttachmentInfo> getAccessoryVo() {
        return accessoryVo;
    }

    public void setAccessoryVo(List<AttachmentInfo> accessoryVo) {
        this.accessoryVo = accessoryVo;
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

    /**
     * contentVo and resultVo share the element type InspectContentInfo but are separate lists, so
     * items added to one do not appear in the other.
     */
    public List<InspectContentInfo> getContentVo() {
        return contentVo;
    }

    public void setContentVo(List<InspectContentInfo> contentVo) {
        this.contentVo = contentVo;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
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

    /**
     * Like the other Str fields, this text is whatever was set; it is not derived from
     * rectifyStatus.
     */
    public String getRectifyStatusStr() {
        return rectifyStatusStr;
    }

    public void setRectifyStatusStr(String rectifyStatusStr) {
        this.rectifyStatusStr = rectifyStatusStr;
    }

    /**
     * Result images are kept apart from imgList, and the two getters return different lists.
     */
    public List<String> getResultImgList() {
        return resultImgList;
    }

    public void setResultImgList(List<String> resultImgList) {
        this.resultImgList = resultImgList;
    }

    public List<InspectContentInfo> getResultVo() {
        return resultVo;
    }

    public void setResultVo(List<InspectContentInfo> resultVo) {
        this.resultVo = resultVo;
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

    public String getThreeClassifyId() {
        return threeClassifyId;
    }

    public void setThreeClassifyId(String threeClassifyId) {
        this.threeClassifyId = threeClassifyId;
    }

    public String getOneClassifyId() {
        return oneClassifyId;
    }

    public void setOneClassifyId(String oneClassifyId) {
        this.oneClassifyId = oneClassifyId;
    }

    public String getTwoClassifyId() {
        return twoClassifyId;
    }

    public void setTwoClassifyId(String twoClassifyId) {
        this.twoClassifyId = twoClassifyId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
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

    public String getRectifyName() {
        return rectifyName;
    }

    public void setRectifyName(String rectifyName) {
        this.rectifyName = rectifyName;
    }

    public String getRectifyType() {
        return rectifyType;
    }

    public void setRectifyType(String rectifyType) {
        this.rectifyType = rectifyType;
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

    /**
     * Uses the same exact-match table as CacheInspectInfo.getRectifyLevelStr, so a new level code
     * has to be added to both to keep labels consistent. Example: rectifyLevel 99 returns 红线 on
     * the first test, while 3 fails the first three tests and returns 3级.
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
        // Null, empty or unknown codes give an empty label; the literal-first equals calls never
        // throw on null.
        return "";
    }

    /**
     * Static nested type, so it can be created without an outer RectifyDetailInfo. It declares no
     * constructor, so Java gives it a no-argument one that calls BaseDataInfo's no-argument
     * constructor; unlike InspectInfo, no item type is passed.
     */
    public static class AttachmentInfo extends BaseDataInfo {
        // 附件名
        private String accessoryName;
        // 附件地址
        private String accessoryUrl;
        //创建时间
        private String createTime;

        public String getAccessoryName() {
            return accessoryName;
        }

        public void setAccessoryName(String accessoryName) {
            this.accessoryName = accessoryName;
        }

        /**
         * Returns the stored address string as given; nothing here checks that it is a well-formed
         * address.
         */
        public String getAccessoryUrl() {
            return accessoryUrl;
        }

        public void setAccessoryUrl(String accessoryUrl) {
            this.accessoryUrl = accessoryUrl;
        }

        /**
         * Creation time is kept as a string; no parsing or format check happens here.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
