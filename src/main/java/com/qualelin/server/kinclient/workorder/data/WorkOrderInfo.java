/*
 * Holds one work order as shown in lists, with repair, planned, decoration and aftermarket fields
 * behind plain getters and setters. Its view type comes from getDateType, which maps the woType
 * code to a row style and otherwise falls back to the value passed to the constructor.
 * getWoTypeStringForWecom turns a separate type code into a Chinese label.
 */
package com.qualelin.server.kinclient.workorder.data;

import com.qualelin.server.kinclient.data.ImageInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

public class WorkOrderInfo extends BaseDataInfo {

    /**
     * actualCost and price are floats that default to 0, while cost is a string that stays null
     * when unset; the three are separate, and none is derived from another.
     */
    private float actualCost;
    /**
     * Read through isUpload() and written through setUpload(); false until set.
     */
    private boolean isUpload;


    private String afterAuditStatus; // 审核状态
    private String cost;
    private String coveredArea; // 建筑面积
    private float price; // 金额
    private String imgId;
    private String invoiceType; // 发票类型
    private String isDistribute; // 是否转派
    private String isTurnWo; // 是否转单
    private String planType;//计划性工单状态：0草稿 1待接受 2待开始 3待结束 4待审核 5已结束 6已取消
    private String timeOut; // 是否超时
    private String unit;/*设备所在公司的名称*/

    /*维修工单*/
    private String contactName;
    private String createTimeStr;
    private String description;
    private String id;
    /**
     * Image entries of the order; null, not an empty list, until set.
     */
    private List<ImageInfo> imgList;
    private String incidentType;//申报类型
    private String title;
    private String woCode;
    private String woStatus;/*流程 1 新接单 */
    private String woStatusStr;
    private String woType;
    private String addr;
    private String valet;

    /**
     * Exposed as getList and setList rather than under its field name; null until set.
     */
    private List<WoTypeCountInfo> mList;
    private String isHint; // 单据是否打开
    private String content; // 内容
    private String titleModle; // titleModle
    private String projectName; // 项目名称
    private String woTypeStrForWecom; // 工单类型

    /**
     * Both default to 0 when never set.
     */
    private int totalNum;
    private int sort;


    /**
     * dateType is the fallback row style, which getDateType returns only when woType matches none
     * of the codes 1 to 5.
     */
    public WorkOrderInfo(int dateType) {
        super(dateType);
    }

    public float getActualCost() {
        return actualCost;
    }

    public void setActualCost(float actualCost) {
        this.actualCost = actualCost;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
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

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIncidentType() {
        return incidentType;
    }

    public void setIncidentType(String incidentType) {
        this.incidentType = incidentType;
    }

    public String getValet() {
        return valet;
    }

    public void setValet(String valet) {
        this.valet = valet;
    }

    /**
     * Like the fields above, each of these stays null until its setter runs.
     */
    private String companyName;//公司名称
    private String contactTel;//客户电话
    private String address;/*饭店地址*/
    private String decoreteStage;/*装修阶段*/

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public String getIsDistribute() {
        return isDistribute;
    }

    public void setIsDistribute(String isDistribute) {
        this.isDistribute = isDistribute;
    }

    public String getIsTurnWo() {
        return isTurnWo;
    }

    public void setIsTurnWo(String isTurnWo) {
        this.isTurnWo = isTurnWo;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getAfterAuditStatus() {
        return afterAuditStatus;
    }

    public void setAfterAuditStatus(String afterAuditStatus) {
        this.afterAuditStatus = afterAuditStatus;
    }

    public List<WoTypeCountInfo> getList() {
        return mList;
    }

    public void setList(List<WoTypeCountInfo> list) {
        mList = list;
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

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Returns the raw type code; getWoTypeStringForWecom turns the same code into a display label.
     */
    public String getWoTypeStrForWecom() {
        return woTypeStrForWecom;
    }

    public void setWoTypeStrForWecom(String woTypeStrForWecom) {
        this.woTypeStrForWecom = woTypeStrForWecom;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Row style comes from woType when it matches a known code and from the constructor's dateType
     * otherwise; for example woType "2" gives 0, "4" gives 3, "5" gives 5, and "9" or null gives
     * the constructor value.
     */
    @Override
    public int getDateType() {
        // equals is called on the literal, so a null woType skips every branch instead of
        // throwing.
        if ("1".equals(woType)) {
            return 0; // 维修工单样式(与计划性工单相同，待日后区区别样式)
        } else if ("2".equals(woType)) {
            return 0; // 计划性工单样式
        } else if ("3".equals(woType)) {
            // Codes 3 and 4 both map to style 3, so view code that must treat them differently has
            // to check woType, not dateType.
            return 3;
        } else if ("4".equals(woType)) {
            return 3;
        } else if ("5".equals(woType)) {
            return 5;
        } else {
            return super.getDateType();
        }
    }

    /**
     * Maps the code in woTypeStrForWecom to its Chinese label by exact string match, so "6" gives
     * 客户报事 and "11" gives 计划性工单. Code 9 has no branch, so it gives an empty string, as do any
     * other unknown code and null.
     */
    public String getWoTypeStringForWecom() {
        // With an empty default, callers cannot tell an unknown code from a missing one.
        String result = "";
        if ("6".equals(woTypeStrForWecom)) {
            result = "客户报事";
        } else if ("7".equals(woTypeStrForWecom)) {
            result = "员工报事";
        } else if ("8".equals(woTypeStrForWecom)) {
            result = "IBA报事";
        } else if ("10".equals(woTypeStrForWecom)) {
            result = "客户投诉工单";
        } else if ("11".equals(woTypeStrForWecom)) {
            result = "计划性工单";
        } else if ("12".equals(woTypeStrForWecom)) {
            result = "客户求助";
        } else if ("13".equals(woTypeStrForWecom)) {
            result = "客户咨询";
        }
        return result;
    }
}
