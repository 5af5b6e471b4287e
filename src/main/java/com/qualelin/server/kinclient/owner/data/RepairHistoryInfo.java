package com.qualelin.server.kinclient.owner.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * A work order of the owner (repair and complaint history, work track).
 */
public class RepairHistoryInfo extends BaseDataInfo {

    private String id;
    // 工单类型
    private String woTypeStrForWecom;
    private String projectName;
    private String description;
    private String createTime;
    private String publishName;
    private String woStatus;

    public RepairHistoryInfo(int dateType) {
        super(dateType);
    }

    public String getId() {
        return id;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPublishName() {
        return publishName;
    }

    public String getWoStatus() {
        return woStatus;
    }

    /**
     * Label of the woTypeStrForWecom code; unknown codes and null give "".
     */
    public String getWoTypeStringForWecom() {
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
