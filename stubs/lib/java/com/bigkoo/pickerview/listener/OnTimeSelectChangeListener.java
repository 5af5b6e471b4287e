package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Stand-in for Android-PickerView 4.1's com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
 * (served only by JCenter): the date on the wheels each time a wheel moves.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
