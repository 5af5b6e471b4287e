/*
 * Serializable base for data models, carrying one int dateType that stays 0 when the no-argument
 * constructor is used.
 */
package com.qualelin.guanjia.base;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    private int dateType;

    public BaseEntity() {
    }

    public BaseEntity(int dateType) {
        this.dateType = dateType;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }
}
