/*
 * Holds one check item. Only checked can change through this class; the other four fields have
 * getters alone.
 */
package com.qualelin.server.kinclient.rectify.data;

import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;

/**
 * A check item of a classification. checked is the tick the lists keep.
 */
public class InspectContentInfo extends BaseDataInfo {

    private String id;
    private String content;
    private String viewSort;
    private String rectifyLevel;
    /**
     * Starts false, and setChecked is its only writer in this class.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getViewSort() {
        return viewSort;
    }

    public String getRectifyLevel() {
        return rectifyLevel;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
