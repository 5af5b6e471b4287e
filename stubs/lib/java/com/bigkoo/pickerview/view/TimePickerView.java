/*
 * Shows year-to-second NumberPicker wheels bounded only by the start and end years, with the day
 * wheel fitted to the month.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView 4.1's com.bigkoo.pickerview.view.TimePickerView (served only by
 * JCenter): wheels for year, month, day, hour, minute and second, those the type shows; hidden
 * ones keep the value of the start date. The day wheel follows the month's length.
 */
public class TimePickerView extends BasePickerView {
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        int[] min = {options.startYear, 1, 1, 0, 0, 0};
        int[] max = {options.endYear, 12, 31, 23, 59, 59};
        int[] value = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
                if (mPickerOptions.timeSelectChangeListener != null) {
                    mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
                }
            }
        };
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel(options.labels[i], options.type[i]);
            wheels[i].setMinValue(min[i]);
            wheels[i].setMaxValue(max[i]);
            wheels[i].setValue(value[i]);
            wheels[i].setWrapSelectorWheel(false);
            wheels[i].setOnValueChangedListener(onChange);
        }
        fitDays();
    }

    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Date getTime() {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        return time.getTime();
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            // Null stands where the library passes the clicked view.
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), null);
        }
    }
}
