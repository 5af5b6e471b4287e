package com.qualelin.server.kinclient.owner.data;

import com.qualelin.server.kinclient.workorder.data.WorkOrderInfo;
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
     * Label of the woTypeStrForWecom code, as a work order gives it; unknown codes and null give "".
     */
    public String getWoTypeStringForWecom() {
        WorkOrderInfo info = new WorkOrderInfo(0);
        info.setWoTypeStrForWecom(woTypeStrForWecom);
        return info.getWoTypeStringForWecom();
    }
}
