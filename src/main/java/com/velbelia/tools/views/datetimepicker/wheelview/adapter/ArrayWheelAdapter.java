/*
 * Serves array items to a wheel by index; the count is the array length, and a null element shows
 * as the text "null" through String.valueOf.
 */
package com.velbelia.tools.views.datetimepicker.wheelview.adapter;

import android.content.Context;

/**
 * Wheel items from an array; each item shows its toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }
}
