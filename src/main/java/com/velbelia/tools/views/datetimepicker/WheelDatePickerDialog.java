/*
 * Shows a WheelDatePicker in a bottom-aligned, screen-wide dialog and reports the confirmed choice
 * as a "year-month-day hour:minute" string. The setters only store values here; each time the
 * dialog is shown, those values are pushed into the picker and init is run. They must therefore be
 * set before show to take effect. On confirm, the picked millis are stored and checked against now
 * plus the delay. The listener then gets either the picked time or the earliest allowed time.
 */
package com.velbelia.tools.views.datetimepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.qualelin.server.R;

import java.util.Calendar;

public class WheelDatePickerDialog extends Dialog {
    private WheelDatePicker datePicker;
    private Context mContext;

    private int mDelayInterval = 0;
    private int mMinuteIncrease = 1;
    private boolean isHourCyclic = true;
    private boolean isMinuteCyclic = true;
    private int mDefaultInterval = 0;
    private boolean is24HR = false;
    private int mBeforeDay = 0;
    /**
     * When false, checkDate accepts any picked time.
     */
    private boolean isCheck = true;

    /**
     * Last confirmed time in epoch millis; it stays 0 until confirm is pressed, and getDateTime
     * treats 0 as no selection.
     */
    private long mDateTimeMillis;

    public WheelDatePickerDialog(Context context) {
        super(context, R.style.shareDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_date_picker);

        getWindow().setGravity(Gravity.BOTTOM);

        datePicker = (WheelDatePicker) findViewById(R.id.id_picker);
        Button confirm = (Button) findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mDateTimeMillis = datePicker.getDate();
                // A time that fails the check yields false together with the earliest allowed time
                // instead of the picked one.
                if (checkDate()) {
                    if (mListener != null) {
                        mListener.onDateTimePick(true, getDateTime());
                    }
                } else {
                    if (mListener != null) {
                        mListener.onDateTimePick(false, getLeastTime());
                    }
                }
            }
        });
        // Runs on every show, so settings changed between shows apply the next time. The picker's
        // setters drop out-of-range values and keep the previous ones.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                datePicker.setDelayInterval(mDelayInterval);
                datePicker.setMinuteIncrease(mMinuteIncrease);
                datePicker.setDefaultInterval(mDefaultInterval);
                datePicker.setHourCyclic(isHourCyclic);
                datePicker.setMinuteCyclic(isMinuteCyclic);
                datePicker.set24HR(is24HR);
                datePicker.setBeforeDay(mBeforeDay);
                datePicker.init();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    private WheelDatePickerDialog.OnDateTimePickListener mListener;

    public void setOnDateTimePickListener(WheelDatePickerDialog.OnDateTimePickListener listener) {
        mListener = listener;
    }


    public interface OnDateTimePickListener {
        /**
         * isAvailableTime is false when the pick failed checkDate; in that case date is the
         * getLeastTime string.
         */
        void onDateTimePick(boolean isAvailableTime, String date);
    }

    public void setDelayInterval(int delayInterval) {
        mDelayInterval = delayInterval;
    }

    public void setMinuteIncrease(int minuteIncrease) {
        mMinuteIncrease = minuteIncrease;
    }

    public void setBeforeDay(int beforeDay) {
        mBeforeDay = beforeDay;
    }

    public void setDefaultInterval(int defaultInterval) {
        mDefaultInterval = defaultInterval;
    }

    public void setHourCyclic(boolean hourCyclic) {
        isHourCyclic = hourCyclic;
    }

    public void setMinuteCyclic(boolean minuteCyclic) {
        isMinuteCyclic = minuteCyclic;
    }

    public void set24HR(boolean is24HR) {
        this.is24HR = is24HR;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    public void show() {
        super.show();
        // Requires the dialog to have been built with an Activity context; any other Context fails
        // this cast.
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度与屏幕同宽
        getWindow().setAttributes(p); // 设置生效
    }

    /**
     * Returns true when checking is off, or when the pick is strictly later than now plus
     * mDelayInterval minutes. For example, with delay 30 at 10:00:20, 10:30:00 is rejected and
     * 10:31:00 is accepted.
     */
    public boolean checkDate() {
        if (!isCheck) {
            return true;
        }
        return !(System.currentTimeMillis() + mDelayInterval * 60 * 1000 >= mDateTimeMillis);
    }

    public long getPickDate() {
        return mDateTimeMillis;
    }

    public String getDateTime() {
        String dateTime = "";
        // Zero means nothing has been confirmed yet, so an empty string is returned.
        if (mDateTimeMillis == 0) {
            return dateTime;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mDateTimeMillis);
        dateTime += String.format("%d-%02d-%02d %02d:%02d",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        return dateTime;
    }

    public String getLeastTime() {
        String dateTime = "";
        Calendar calendar = Calendar.getInstance();
        // Adds one minute beyond the delay so the shown minute lies past the limit checkDate
        // enforces. For example, delay 30 at 10:00:20 gives 10:31.
        calendar.setTimeInMillis(System.currentTimeMillis() + (mDelayInterval + 1) * 60 * 1000);
        dateTime += String.format("%d-%02d-%02d %02d:%02d",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        return dateTime;
    }


    /**
     * Formats the present moment in the same pattern as getDateTime.
     */
    public String getCurrentTime() {
        String dateTime = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        dateTime += String.format("%d-%02d-%02d %02d:%02d",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        return dateTime;
    }

    /**
     * Formats the epoch millis in times, shifted by delayTime minutes, in the same pattern.
     */
    public String getTimeStr(long times, int delayTime) {
        String dateTime = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(times + delayTime * 60 * 1000);
        dateTime += String.format("%d-%02d-%02d %02d:%02d",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        return dateTime;
    }
}
