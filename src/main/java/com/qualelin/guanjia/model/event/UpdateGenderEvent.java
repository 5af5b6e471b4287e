/*
 * Holds one gender string that the constructor sets and that is only read afterwards, since the
 * class has no setter.
 */
package com.qualelin.guanjia.model.event;

public class UpdateGenderEvent {
    private String gender;

    public UpdateGenderEvent(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }
}
