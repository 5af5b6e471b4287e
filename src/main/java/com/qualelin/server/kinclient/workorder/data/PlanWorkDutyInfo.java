package com.qualelin.server.kinclient.workorder.data;

/**
 * Answer of the arrival request of a plan work order.
 */
public class PlanWorkDutyInfo {

    private String arriveWoTime;
    private String imgId;

    public String getArriveWoTime() {
        return arriveWoTime;
    }

    public String getImgId() {
        return imgId;
    }
}
