/*
 * Bus event whose search string is fixed at construction and read through getSearch.
 */
package com.qualelin.guanjia.model.event;

/**
 * 搜索团购订单（收货人姓名、手机号），空串为清除搜索
 */
public class SearchGroupOrderEvent {

    private String search;

    public SearchGroupOrderEvent(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }
}
