/*
 * One region's code and name, with nested child regions forming a tree.
 */
package com.qualelin.guanjia.model;

import java.util.List;

/**
 * 行政区域：省、市、区逐级嵌套
 */
public class AreaEntity {

    private String code;
    private String name;
    private List<AreaEntity> children;
}
