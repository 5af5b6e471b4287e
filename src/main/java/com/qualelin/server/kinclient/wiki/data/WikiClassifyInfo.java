/*
 * Carries a wiki classification's id and name; this class has no setters, and its constructor only
 * passes dateType to BaseDataInfo.
 */
package com.qualelin.server.kinclient.wiki.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * A wiki classification. Carried as extra key_classify_info.
 */
public class WikiClassifyInfo extends BaseDataInfo {

    private String id;
    private String name;

    public WikiClassifyInfo(int dateType) {
        super(dateType);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
