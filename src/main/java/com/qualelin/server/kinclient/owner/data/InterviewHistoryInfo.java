/*
 * Data row for the owner's interview list. Its five string fields have no setters and are set only
 * by reflection-based JSON parsing, so their names must match the reply's keys; dateType goes
 * unchanged to BaseDataInfo.
 */
package com.qualelin.server.kinclient.owner.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * An interview of the owner.
 */
public class InterviewHistoryInfo extends BaseDataInfo {

    private String id;
    private String interviewTime;
    private String interviewee;
    private String interviewType;
    private String implement;

    public InterviewHistoryInfo(int dateType) {
        super(dateType);
    }

    public String getId() {
        return id;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public String getInterviewee() {
        return interviewee;
    }

    public String getInterviewType() {
        return interviewType;
    }

    public String getImplement() {
        return implement;
    }
}
