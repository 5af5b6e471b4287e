/*
 * Bus event carrying a name string fixed at construction.
 */
package com.qualelin.guanjia.model.event;

/**
 * 修改姓名
 */
public class UpdateNameEvent {

    private String name;

    public UpdateNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
