/*
 * Holds the approval history of a process: a list of OpinionInfo rows and the overall status code
 * decorationStatusNow. getDecorationStatusNowStr labels the overall status, while each OpinionInfo
 * labels its own decorationStatus from a separate code table. As a result, the code "1" reads as
 * 已完结 (completed) at the top level but as 同意 (approved) on a row. Unmatched or null codes give ""
 * in both places.
 */
package com.qualelin.server.kinclient.workflow.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

public class WorkflowOpinionInfo {

    private List<OpinionInfo> decorationApprovalList;
    /**
     * Overall status code as a string, read only by getDecorationStatusNowStr.
     */
    private String decorationStatusNow;

    public List<OpinionInfo> getDecorationApprovalList() {
        return decorationApprovalList;
    }

    public void setDecorationApprovalList(List<OpinionInfo> decorationApprovalList) {
        this.decorationApprovalList = decorationApprovalList;
    }

    public String getDecorationStatusNow() {
        return decorationStatusNow;
    }

    public void setDecorationStatusNow(String decorationStatusNow) {
        this.decorationStatusNow = decorationStatusNow;
    }

    /**
     * Maps decorationStatusNow: "0" gives 审批中 (under approval), "1" gives 已完结 (completed), "2"
     * gives 已驳回 (rejected), and any other value, null included, gives "".
     */
    public String getDecorationStatusNowStr() {
        if("0".equals(decorationStatusNow)){
            return "审批中";
        }else if("1".equals(decorationStatusNow)){
            return "已完结";
        }else if("2".equals(decorationStatusNow)){
            return "已驳回";
        }
        return "";
    }

    /**
     * One approval entry. Its constructor passes the item type to BaseDataInfo. Unlike the row
     * classes in WorkflowDetailInfo, it does not itself declare Serializable.
     */
    public static class OpinionInfo extends BaseDataInfo {

        /**
         * approvalUser : 审批人
         * decorationStatus : 当前进度（0待审核1同意2驳回）,
         * modifyTime : 日期
         * nodeName : 节点
         * opinion : 审核意见
         * status : 状态
         */

        private String approvalUser;
        private String decorationStatus;
        private String modifyTime;
        private String nodeName;
        private String opinion;
        /**
         * Kept apart from decorationStatus; no method here reads or labels it.
         */
        private String status;

        public OpinionInfo(int itemType) {
            super(itemType);
        }

        public String getApprovalUser() {
            return approvalUser;
        }

        public void setApprovalUser(String approvalUser) {
            this.approvalUser = approvalUser;
        }

        public String getDecorationStatus() {
            return decorationStatus;
        }

        public void setDecorationStatus(String decorationStatus) {
            this.decorationStatus = decorationStatus;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getOpinion() {
            return opinion;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Maps this row's decorationStatus: "0" gives 待审核 (pending review), "1" gives 同意
         * (approved), "2" gives 驳回 (rejected), and anything else gives "".
         */
        public String getDecorationStatusStr(){
            if ("0".equals(decorationStatus)){
                return "待审核";
            } else if("1".equals(decorationStatus)){
                return "同意";
            } else if("2".equals(decorationStatus)){
                return "驳回";
            }
            return "";
        }
    }
}
