package com.qualelin.server.kinclient.crm.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * A relation to the owner (code and name) as the relation picker lists it.
 */
public class RelationInfo extends BaseDataInfo {

    private String code;
    private String name;

    public RelationInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
