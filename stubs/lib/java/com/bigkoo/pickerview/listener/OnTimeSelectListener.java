package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView 4.1's com.bigkoo.pickerview.listener.OnTimeSelectListener
 * (served only by JCenter): the date confirmed with the picker's submit button.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
