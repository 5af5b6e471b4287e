/*
 * Builds a four-wheel picker for day, AM/PM, hour and minute, and turns the selection back into
 * epoch milliseconds. The constructor inflates the layout, finds the wheels and calls init with
 * default settings. Callers change settings through the setters, then call init again for them to
 * appear, because init alone reads them to fill the day list, choose the starting position and
 * build the hour and minute adapters. getDate reads the wheel positions using mBeforeDay and
 * mMinuteIncrease, so changing either without re-running init makes it misread the wheels.
 */
package com.velbelia.tools.views.datetimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qualelin.server.R;
import com.velbelia.tools.views.datetimepicker.wheelview.OnWheelScrollListener;
import com.velbelia.tools.views.datetimepicker.wheelview.WheelView;
import com.velbelia.tools.views.datetimepicker.wheelview.adapter.ArrayWheelAdapter;
import com.velbelia.tools.views.datetimepicker.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Date;

public class WheelDatePicker extends LinearLayout {
    private WheelView week;
    private WheelView time;
    private WheelView hour;
    private WheelView min;
    /**
     * AM/PM index last seen on the time wheel (0 for AM, 1 for PM); init sets it and the scroll
     * listener updates it.
     */
    private int oldAm = 0;

    private int mDelayInterval = 0;
    /**
     * Step between minute values, kept between 1 and 59 by its setter because init divides by it.
     */
    private int mMinuteIncrease = 1;
    private boolean isHourCyclic = true;
    private boolean isMinuteCyclic = true;
    /**
     * Lower bound in minutes for the starting offset from now, used only when it exceeds
     * mDelayInterval plus one minute step.
     */
    private int mDefaultInterval = 0;
    private boolean is24HR = false;
    /**
     * Number of past days listed before today on the day wheel, so today sits at this index.
     */
    private int mBeforeDay = 0;

    private Context mContext;

    public WheelDatePicker(Context context) {
        this(context, null);
    }


    public WheelDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public WheelDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflates with attachToRoot true so the wheels are children of this layout before
        // findViewById looks them up.
        LayoutInflater.from(context).inflate(R.layout.wheel_date_picker, this, true);

        mContext = context;

        week = (WheelView) findViewById(R.id.week);
        time = (WheelView) findViewById(R.id.time);
        hour = (WheelView) findViewById(R.id.hour);
        min = (WheelView) findViewById(R.id.min);

        //是否循环
        week.setCyclic(false);
        week.setDrawShadows(true);

        // Indexes 0 and 1 line up with Calendar.AM and Calendar.PM, which init and getDate rely
        // on.
        String[] items = { "上午", "下午" };
        ArrayWheelAdapter am = new ArrayWheelAdapter(context, items);
        time.setViewAdapter(am);
        time.setCyclic(false);
        // Only the AM/PM wheel gets the scroll listener.
        time.addScrollingListener(scrollListener);
        time.setDrawShadows(true);

        hour.setCyclic(true);
        hour.setDrawShadows(true);

        min.setCyclic(true);
        min.setDrawShadows(true);

        week.setVisibleItems(7);
        time.setVisibleItems(7);
        hour.setVisibleItems(7);
        min.setVisibleItems(7);

        // Fills the wheels using the default settings; a caller who changes settings must call
        // init again.
        init();
    }

    /**
     * Rebuilds every wheel from the current settings and selects the time that lies interval
     * minutes from now.
     */
    public void init() {
        String[] week = getWeek();
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(mContext, week);
        this.week.setViewAdapter(adapter);

        this.hour.setCyclic(isHourCyclic);
        this.min.setCyclic(isMinuteCyclic);

        // The starting offset is the larger of mDefaultInterval and mDelayInterval plus one step.
        // For example, delay 30, step 15 and default 20 give 45.
        int interval = mDelayInterval + mMinuteIncrease;
        interval = mDefaultInterval > interval ? mDefaultInterval : interval;

        // Today sits at index mBeforeDay, and each midnight that now plus the offset passes moves
        // one day further. For example, 23:40 plus 45 minutes with beforeDay 2 selects index 3.
        Calendar now = Calendar.getInstance();
        int weekposition = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + interval) / 1440 + mBeforeDay;
        this.week.setCurrentItem(weekposition);

        Calendar calendar = Calendar.getInstance();
        // The offset is applied to the real clock, so the AM/PM, hour and minute below come from
        // the shifted time.
        calendar.setTimeInMillis(System.currentTimeMillis() + interval * 60 * 1000);

        int apm = calendar.get(Calendar.AM_PM);
        int hours = calendar.get(Calendar.HOUR);
        int minutes = calendar.get(Calendar.MINUTE);

        if (apm == 0) {
            oldAm = 0;
            this.time.setCurrentItem(0);
        } else {
            oldAm = 1;
            this.time.setCurrentItem(1);
        }

        if (is24HR) {
            // In 24-hour mode the AM/PM wheel is hidden and getDate ignores it, although its
            // position is still set above.
            this.time.setVisibility(View.GONE);

            hours = calendar.get(Calendar.HOUR_OF_DAY);
            NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(mContext, 0, 23, "%2d");
            numericWheelAdapter1.setLabel("时");

            this.hour.setViewAdapter(numericWheelAdapter1);
            this.hour.setCurrentItem(hours);
        } else {
            time.setVisibility(View.VISIBLE);

            NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(mContext, 1, 12, "%2d");
            numericWheelAdapter1.setLabel("时");
            this.hour.setViewAdapter(numericWheelAdapter1);
            // Calendar.HOUR runs 0 to 11, while the wheel shows 1 to 12 at indexes 0 to 11. So
            // hour 0 maps to index 11 ("12") and hour 3 maps to index 2.
            this.hour.setCurrentItem((hours + 11) % 12);
        }

        // This is the largest multiple of the step not above 59. For example, step 15 gives 45 and
        // a wheel of 0, 15, 30, 45.
        minutes = (59 / mMinuteIncrease) * mMinuteIncrease;
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(mContext, 0, minutes, mMinuteIncrease, "%2d");
        numericWheelAdapter2.setLabel("分");

        this.min.setViewAdapter(numericWheelAdapter2);
        minutes = calendar.get(Calendar.MINUTE);
        // Integer division rounds the shifted minute down to a step. For example, minute 37 with
        // step 15 gives index 2, which shows 30.
        minutes = minutes / mMinuteIncrease;
        this.min.setCurrentItem(minutes);
    }

    /**
     * When a scroll ends on a different AM/PM index than oldAm, the listener records the new
     * index.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int time = WheelDatePicker.this.time.getCurrentItem();
            if (time != oldAm) {
                int hour = WheelDatePicker.this.hour.getCurrentItem();
                if (time == 0) {
                    WheelDatePicker.this.hour.setCurrentItem(hour);
                } else {
                    WheelDatePicker.this.hour.setCurrentItem(hour);
                }
                oldAm = time;
            }
        }
    };

    /**
     * Negative values are ignored and the previous delay is kept.
     */
    public void setDelayInterval(int delayInterval) {
        if (delayInterval >= 0) {
            mDelayInterval = delayInterval;
        }
    }

    /**
     * Steps outside 1 to 59 are ignored, which keeps init from dividing by zero.
     */
    public void setMinuteIncrease(int minuteIncrease) {
        if (minuteIncrease > 0 && minuteIncrease < 60) {
            mMinuteIncrease = minuteIncrease;
        }
    }

    /**
     * Negative values are ignored, so today's index never falls below zero.
     */
    public void setBeforeDay(int beforeDay) {
        if (beforeDay >= 0) {
            mBeforeDay = beforeDay;
        }
    }

    /**
     * Not range-checked; a value no larger than the delay plus one step has no effect in init.
     */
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

    /**
     * Combines the day offset from today with the chosen hour and minute, sets seconds to zero,
     * and returns epoch milliseconds.
     */
    public long getDate() {
        int offset = week.getCurrentItem();
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        // Index mBeforeDay is today, so the index minus mBeforeDay is the day offset. For example,
        // index 5 with beforeDay 2 is three days ahead.
        calendar.add(Calendar.DATE, offset - mBeforeDay);

        int hours = time.getCurrentItem();
        int newhour = hour.getCurrentItem();
        // In 12-hour mode, index i shows i+1, and (i+1)%12 maps 12 AM to 0 and 12 PM to 12. For
        // example, index 2 ("3") with PM gives 15.
        if (!is24HR) {
            if (hours == 0) {
                newhour += 1;
                newhour = newhour % 12;
            } else {
                newhour += 1;
                newhour = newhour % 12 + 12;
            }
        }
        // The wheel holds steps rather than minutes, so the index is scaled back; index 2 with
        // step 15 is minute 30.
        int minutes = min.getCurrentItem() * mMinuteIncrease;
        calendar.set(Calendar.HOUR_OF_DAY, newhour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Labels 365 + mBeforeDay days starting mBeforeDay days ago. Today gets a fixed label, and
     * every other day shows month, day and weekday.
     */
    private String[] getWeek() {
        String[] week = new String[365 + mBeforeDay];
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -mBeforeDay);
        for (int i = 0; i < 365 + mBeforeDay; i++) {
            if (i == mBeforeDay) {
                week[i] = "今天";
            } else {
                week[i] = String.format("%2d月%2d日  %s", calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH),
                        getWeekString(calendar.get(Calendar.DAY_OF_WEEK)));
            }
            // Advances one day per entry; Calendar rolls months and years over.
            calendar.add(Calendar.DATE, 1);
        }
        return week;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a short weekday label;
     * any other value falls back to Sunday's label.
     */
    private String getWeekString(int week) {
        switch (week) {
            case 1:
                return "周日";
            case 2:
                return "周一";
            case 3:
                return "周二";
            case 4:
                return "周三";
            case 5:
                return "周四";
            case 6:
                return "周五";
            case 7:
                return "周六";
            default:
                return "周日";
        }
    }
}
