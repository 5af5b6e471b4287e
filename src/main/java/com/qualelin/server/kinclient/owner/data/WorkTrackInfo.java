/*
 * Pairs a list of RepairHistoryInfo entries with a total count, which is kept as its own value
 * apart from the size of the list.
 */
package com.qualelin.server.kinclient.owner.data;

import java.util.List;

public class WorkTrackInfo {
    private List<RepairHistoryInfo> noFinshWoList;
    private int total;

    public List<RepairHistoryInfo> getNoFinshWoList() {
        return noFinshWoList;
    }

    public void setNoFinshWoList(List<RepairHistoryInfo> noFinshWoList) {
        this.noFinshWoList = noFinshWoList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
