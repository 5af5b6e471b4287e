package com.velbelia.tools.views.pulltorefresh.adapter;

import java.io.Serializable;

/**
 * Base of list entries: dateType tells the adapters which row to draw (0 content, 1 footer).
 * dateType stays 0 when the no-argument constructor is used (and when Gson builds a subclass).
 */
public class BaseDataInfo implements Serializable {

    private int dateType;

    public BaseDataInfo() {
    }

    public BaseDataInfo(int dateType) {
        this.dateType = dateType;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }
}
