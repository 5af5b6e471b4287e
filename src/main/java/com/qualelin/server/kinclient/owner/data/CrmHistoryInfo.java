/*
 * Data row for the owner's CRM history list. The three private fields have no setters, so they are
 * filled only by reflection-based JSON parsing, and dateType is handed unchanged to BaseDataInfo.
 */
package com.qualelin.server.kinclient.owner.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * A CRM record of the owner (help and consult history).
 */
public class CrmHistoryInfo extends BaseDataInfo {

    private String createdOn;
    private String recourseperson;
    private String content;

    public CrmHistoryInfo(int dateType) {
        super(dateType);
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getRecourseperson() {
        return recourseperson;
    }

    public String getContent() {
        return content;
    }
}
