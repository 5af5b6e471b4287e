package com.velbelia.tools.views.datetimepicker.wheelview.adapter;

/**
 * The items of a wheel, as texts.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
