/*
 * Holds an expert's name, SOP description and phone number as read-only values; the constructor
 * only forwards dateType to BaseDataInfo and sets none of them.
 */
package com.qualelin.server.kinclient.wiki.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * An expert of the wiki who can be called.
 */
public class WikiExpertInfo extends BaseDataInfo {

    private String name;
    private String sopDescribe;
    private String phone;

    public WikiExpertInfo(int dateType) {
        super(dateType);
    }

    public String getName() {
        return name;
    }

    public String getSopDescribe() {
        return sopDescribe;
    }

    public String getPhone() {
        return phone;
    }
}
