package com.qualelin.server.kinclient.workorder.data;

import java.io.Serializable;

/**
 * Count of my work orders of one type (header row of the work-order tab).
 */
public class WoTypeCountInfo implements Serializable {

    private String woType;
    private int count;

    public WoTypeCountInfo(String woType) {
        this.woType = woType;
    }

    public String getWoType() {
        return woType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
