/*
 * Builds one to three linked platform NumberPicker wheels from nested item lists and reports their
 * positions through returnData; the library draws its own wheel views instead.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Stand-in for Android-PickerView 4.1's com.bigkoo.pickerview.view.OptionsPickerView (served only
 * by JCenter): one to three linked wheels of items (shown by toString()); the second wheel lists
 * the items under the first wheel's item, the third those under the second's.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        wheelRow.removeAllViews();
        int count = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            final int index = i;
            wheels[i] = addWheel(mPickerOptions.labels[i], i < count);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (index < 2) {
                        link(index + 1, wheels[1].getValue(), wheels[2].getValue());
                    }
                }
            });
        }
        fill(0, options1, mPickerOptions.selectOptions[0]);
        link(1, mPickerOptions.selectOptions[1], mPickerOptions.selectOptions[2]);
    }

    /** Refills the wheels from the given one (1 or 2) on, keeping the given positions where they fit. */
    private void link(int from, int select2, int select3) {
        int first = wheels[0].getValue();
        if (from == 1) {
            fill(1, options2 != null && first < options2.size() ? options2.get(first) : null, select2);
        }
        int second = wheels[1].getValue();
        List<List<T>> under = options3 != null && first < options3.size() ? options3.get(first) : null;
        fill(2, under != null && second < under.size() ? under.get(second) : null, select3);
    }

    private void fill(int index, List<T> items, int selected) {
        String[] names = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        NumberPicker wheel = wheels[index];
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(selected, names.length - 1));
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic[index]);
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // The clicked view is passed as null here, where the library passes the view that
            // confirmed the pick.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), null);
        }
    }
}
