/*
 * Maps wheel indexes to evenly spaced ints: index i shows minValue + i * step, formatted and
 * followed by the label when one is set.
 */
package com.velbelia.tools.views.datetimepicker.wheelview.adapter;

import android.content.Context;

/**
 * Wheel items min, min + step, ... up to max, each shown with the format and the label after it.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final int minValue;
    private final int maxValue;
    private final int step;
    private final String format;
    private String label;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this(context, minValue, maxValue, 1, format);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, int step, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getItemsCount() {
        // Integer division drops a partial last step, e.g. 0 to 10 by 3 gives 10 / 3 + 1 = 4
        // items: 0, 3, 6, 9.
        return (maxValue - minValue) / step + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        int value = minValue + index * step;
        // The format receives an int, so it needs an integer conversion such as "%02d", which
        // gives "05" for 5.
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return label != null ? text + label : text;
    }
}
