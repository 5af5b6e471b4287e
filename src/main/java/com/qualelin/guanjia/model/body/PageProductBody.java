/*
 * Paging query with public page, limit, clazzId, busId and productName fields.
 */
package com.qualelin.guanjia.model.body;

/**
 * 商品分页查询：分类 clazzId 或业务 busId，可按商品名过滤
 */
public class PageProductBody {
    public int page;
    public int limit;
    public String clazzId;
    public String busId;
    public String productName;
}
