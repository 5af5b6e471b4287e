/*
 * An int count plus a list of items, both read-only.
 */
package com.qualelin.guanjia.model.response;

import java.util.List;

/**
 * 分页数据
 */
public class PageListResponse<T> {

    private int count;
    private List<T> data;

    public int getCount() {
        return count;
    }

    public List<T> getData() {
        return data;
    }
}
