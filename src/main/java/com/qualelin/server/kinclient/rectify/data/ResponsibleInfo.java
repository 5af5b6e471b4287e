/*
 * Holds a responsible person's id and name, both read-only here because only getters exist;
 * dateType is passed on to BaseDataInfo.
 */
package com.qualelin.server.kinclient.rectify.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * A person responsible for rectifications. Carried as extra key_responsible_info.
 */
public class ResponsibleInfo extends BaseDataInfo {

    private String id;
    private String name;

    public ResponsibleInfo(int dateType) {
        super(dateType);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
