/*
 * Holds work-order completion figures as plain fields with getters and setters. Two counts are
 * ints and the average rating is a float. The other six counts are strings: rectification, checks,
 * and the weekly and monthly finished dispatches and reports.
 */
package com.qualelin.server.kinclient.workorder.data;

//工单完成情况
public class WoCompleteCountInfo {

    /**
     * Numeric fields default to 0 when never set, so an unset total and a real zero look the same.
     */
    private int finishWoSum; // 总工单数
    private int acceptWoSum; // 待接单
    private float appraisalVal; // 工单平均评分
    /**
     * These counts are strings and stay null until set; they must be parsed before any arithmetic,
     * and a null or non-numeric value would fail to parse.
     */
    private String alreadyRectifyNum; // 待整改
    private String alreadyCheckNum; // 已检查
    private String finishWoPlan; // 本周完成派单
    private String finishWoReport; // 本周完成报事
    private String monthFinishWoPlan; // 本月完成派单
    private String monthFinishWoReport; // 本月完成报事

    public int getFinishWoSum() {
        return finishWoSum;
    }

    public void setFinishWoSum(int finishWoSum) {
        this.finishWoSum = finishWoSum;
    }

    public int getAcceptWoSum() {
        return acceptWoSum;
    }

    public void setAcceptWoSum(int acceptWoSum) {
        this.acceptWoSum = acceptWoSum;
    }

    /**
     * Average rating as a float, 0 when never set.
     */
    public float getAppraisalVal() {
        return appraisalVal;
    }

    public void setAppraisalVal(float appraisalVal) {
        this.appraisalVal = appraisalVal;
    }

    public String getAlreadyRectifyNum() {
        return alreadyRectifyNum;
    }

    public void setAlreadyRectifyNum(String alreadyRectifyNum) {
        this.alreadyRectifyNum = alreadyRectifyNum;
    }

    public String getAlreadyCheckNum() {
        return alreadyCheckNum;
    }

    public void setAlreadyCheckNum(String alreadyCheckNum) {
        this.alreadyCheckNum = alreadyCheckNum;
    }

    public String getFinishWoPlan() {
        return finishWoPlan;
    }

    public void setFinishWoPlan(String finishWoPlan) {
        this.finishWoPlan = finishWoPlan;
    }

    public String getFinishWoReport() {
        return finishWoReport;
    }

    public void setFinishWoReport(String finishWoReport) {
        this.finishWoReport = finishWoReport;
    }

    public String getMonthFinishWoPlan() {
        return monthFinishWoPlan;
    }

    public void setMonthFinishWoPlan(String monthFinishWoPlan) {
        this.monthFinishWoPlan = monthFinishWoPlan;
    }

    public String getMonthFinishWoReport() {
        return monthFinishWoReport;
    }

    public void setMonthFinishWoReport(String monthFinishWoReport) {
        this.monthFinishWoReport = monthFinishWoReport;
    }
}
