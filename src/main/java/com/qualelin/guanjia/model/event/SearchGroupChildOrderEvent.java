/*
 * Bus event carrying one search string, set only in the constructor.
 */
package com.qualelin.guanjia.model.event;

/**
 * 搜索团购子订单（收货人姓名、手机号），空串为清除搜索
 */
public class SearchGroupChildOrderEvent {

    private String search;

    public SearchGroupChildOrderEvent(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }
}
