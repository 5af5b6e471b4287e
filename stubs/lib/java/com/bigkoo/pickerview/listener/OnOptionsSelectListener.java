package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView 4.1's com.bigkoo.pickerview.listener.OnOptionsSelectListener
 * (served only by JCenter): the positions on the (up to three) wheels confirmed with submit.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
