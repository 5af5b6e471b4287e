/*
 * Holds one approval's process id, type code, title and apply date, and turns the type code into
 * its display label.
 */
package com.qualelin.server.kinclient.workflow.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * One approval of the workflow list.
 */
public class WorkflowInfo extends BaseDataInfo {

    private String processId;
    // 1 证明开具, 2 装修申请, 3 装修延期, 4 装修验收
    private String approvalType;
    private String title;
    private String applyDate;

    public WorkflowInfo(int dateType) {
        super(dateType);
    }

    public String getProcessId() {
        return processId;
    }

    public String getApprovalType() {
        return approvalType;
    }

    public String getTitle() {
        return title;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getApprovalTypeStr() {
        // Codes are compared as strings with the constant first, so a null approvalType or an
        // unknown code such as "5" returns an empty label instead of throwing.
        if ("1".equals(approvalType)) {
            return "证明开具";
        } else if ("2".equals(approvalType)) {
            return "装修申请";
        } else if ("3".equals(approvalType)) {
            return "装修延期";
        } else if ("4".equals(approvalType)) {
            return "装修验收";
        }
        return "";
    }
}
