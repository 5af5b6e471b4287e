/*
 * Holds one certificate-issuance workflow record as plain strings and turns two of its coded
 * fields into display labels. Setters store values as given and getters return them unchanged,
 * with no checks, so any field stays null until it is set. getApprovalTypeStr and getIssueTypeStr
 * compare the stored code by exact string equality, so a null, padded or unknown code gives an
 * empty label instead of an error.
 */
package com.qualelin.server.kinclient.workflow.data;

public class WorkflowCertifyInfo {
    /**
     * "applyName": "申请人名字",
     * "applyTel": "申请人电话号码",
     * "approvalType": 证明开具类型（1、证明开具）,
     * "decorationStatus": 0,
     * "fileUrl": "图片/文件url",
     * "houseName": "房屋名称",
     * "houseType": 1,
     * "issueType":开具类型(1制式模板，2自定义上传)
     * "pricessId": "id",
     * "projectName": "地产项目名称"
     * "approvalNodeId":"节点id"
     */

    private String applyName;
    private String applyTel;
    /**
     * Coded values such as this one are kept as strings, so the label methods below match them as
     * text and not as numbers; "01" is not "1".
     */
    private String approvalType;
    private String decorationStatus;
    private String fileUrl;
    private String houseName;
    private String houseType;
    private String issueType;
    private String pricessId;
    private String projectName;
    private String approvalNodeId;

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplyTel() {
        return applyTel;
    }

    public void setApplyTel(String applyTel) {
        this.applyTel = applyTel;
    }

    public String getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(String approvalType) {
        this.approvalType = approvalType;
    }

    public String getDecorationStatus() {
        return decorationStatus;
    }

    public void setDecorationStatus(String decorationStatus) {
        this.decorationStatus = decorationStatus;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public String getPricessId() {
        return pricessId;
    }

    public void setPricessId(String pricessId) {
        this.pricessId = pricessId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getApprovalNodeId() {
        return approvalNodeId;
    }

    public void setApprovalNodeId(String approvalNodeId) {
        this.approvalNodeId = approvalNodeId;
    }

    /**
     * Maps approvalType to a label: "1" gives 证明开具 (certificate issuance), and every other value,
     * null included, gives "". The literal sits on the left of equals, so a null field returns
     * false there instead of throwing.
     */
    public String getApprovalTypeStr() {
        if ("1".equals(approvalType)) {
            return "证明开具";
        }
        return "";
    }

    /**
     * Maps issueType: "1" gives 制式模板 (standard template), "2" gives 自定义上传 (custom upload), and
     * anything else gives "". For example, " 2" with a leading space falls through to "" because
     * the match is exact.
     */
    public String getIssueTypeStr() {
        if ("1".equals(issueType)) {
            return "制式模板";
        } else if ("2".equals(issueType)) {
            return "自定义上传";
        }
        return "";
    }
}
