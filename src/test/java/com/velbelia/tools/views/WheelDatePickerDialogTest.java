/*
 * Shows a WheelDatePickerDialog configured with a 15-minute delay and 30-minute steps. Confirming
 * the first offered time must give true and the first half-hour mark more than 15 minutes from
 * now. The test then drags the day wheel back one day and checks that confirming reports false
 * with the dialog's least time. The pick listener appends ok and the date to picks, so each
 * confirm's output is read back as a string.
 */
package com.velbelia.tools.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.qualelin.server.R;
import com.velbelia.tools.views.datetimepicker.WheelDatePickerDialog;
import com.velbelia.tools.views.datetimepicker.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The picker offers the first allowed slot; a day turned back before now is refused with the least time. */
@RunWith(RobolectricTestRunner.class)
public class WheelDatePickerDialogTest {

    private final StringBuilder picks = new StringBuilder();

    @Test
    public void confirmReturnsThePickedTimeOrTheLeastTime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelDatePickerDialog dialog = new WheelDatePickerDialog(activity);
        // as the repair screen sets it up
        dialog.setDelayInterval(15);
        // Minutes step by 30, so offered times fall on the hour or the half hour.
        dialog.setMinuteIncrease(30);
        dialog.setMinuteCyclic(false);
        dialog.setOnDateTimePickListener((ok, date) -> picks.append(ok).append(' ').append(date).append(';'));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        long now = System.currentTimeMillis();
        dialog.findViewById(R.id.btn_confirm).performClick();
        String picked = picks.toString();
        assertTrue(picked, picked.startsWith("true "));
        // The listener writes "true " (5 characters) before the date and ';' after it, so
        // substring(5, length - 1) leaves only the yyyy-MM-dd HH:mm text.
        long pickedMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(picked.substring(5, picked.length() - 1)).getTime();
        // getPickDate may carry seconds and milliseconds; dividing by 60000 and multiplying back
        // cuts it to whole minutes, the precision of the formatted text.
        assertEquals(pickedMillis, dialog.getPickDate() / 60000 * 60000);
        // The window is the 15-minute delay plus at most one 30-minute step. For example, at 10:10
        // the earliest allowed time is 10:25, which rounds up to 10:30; that is after 10:25 and no
        // later than 10:55.
        assertTrue(pickedMillis > now + 15 * 60 * 1000 && pickedMillis <= now + 45 * 60 * 1000);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(pickedMillis);
        assertEquals(0, c.get(Calendar.MINUTE) % 30);

        // drag the day wheel down by one row: the day before
        picks.setLength(0);
        dialog.setBeforeDay(1);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        WheelView week = dialog.findViewById(R.id.week);
        int day = week.getCurrentItem();
        long t = SystemClock.uptimeMillis();
        // The drag length is one wheel row of 36 dp, converted to pixels with the screen density.
        float row = 36 * activity.getResources().getDisplayMetrics().density;
        week.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + row, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + row, 0));
        // Dragging down by one row brings the previous item into place, so the current index falls
        // by one.
        assertEquals(day - 1, week.getCurrentItem());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // A day before now is refused, so the listener gets false with getLeastTime instead of the
        // picked date.
        assertEquals("false " + dialog.getLeastTime() + ";", picks.toString());
    }
}
