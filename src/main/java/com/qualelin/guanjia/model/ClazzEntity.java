/*
 * A category with an id and a display name, both read through getters only.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

/**
 * 商品分类
 */
public class ClazzEntity extends BaseEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
