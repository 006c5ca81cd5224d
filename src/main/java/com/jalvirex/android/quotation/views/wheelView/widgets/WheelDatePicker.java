/*
 * Lays out year, month and day wheels side by side with equal widths and listens to all three. The
 * selection lives only in the wheels: the getters turn wheel positions into a year, a 1-based
 * month and a 1-based day. Any change of year or month rebuilds the day list through updateDays,
 * so the days always match that month's length. After each wheel change, onItemSelected rebuilds
 * the days when needed, pulls the date back inside the min/max range through clampToRange, and
 * only then reports the date to the listener.
 */
package com.jalvirex.android.quotation.views.wheelView.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvirex.android.quotation.views.wheelView.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Year, month and day wheels side by side. The day wheel follows the month's length; a date
 * outside the min/max range is moved back into it. Each change tells the OnDateSelectedListener.
 */
public class WheelDatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {

    private final WheelYearPicker yearPicker;
    private final WheelPicker monthPicker;
    private final WheelPicker dayPicker;
    /**
     * Long.MIN_VALUE and Long.MAX_VALUE stand for "no bound", so a new picker never clamps until a
     * bound is set.
     */
    private long minDate = Long.MIN_VALUE;
    private long maxDate = Long.MAX_VALUE;
    private OnDateSelectedListener onDateSelectedListener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = new WheelYearPicker(context);
        monthPicker = new WheelPicker(context);
        dayPicker = new WheelPicker(context);
        List<Integer> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(m);
        }
        monthPicker.setData(months);
        // A width of 0 with weight 1 splits the row into equal thirds; each wheel gets its own
        // copy of these params.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(yearPicker, params);
        addView(monthPicker, new LayoutParams(params));
        addView(dayPicker, new LayoutParams(params));
        yearPicker.setOnItemSelectedListener(this);
        monthPicker.setOnItemSelectedListener(this);
        dayPicker.setOnItemSelectedListener(this);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to match the 1 to 12 months of the month
        // wheel.
        setSelectedDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() zeroes the time fields, and day 1 gives getActualMaximum a valid date, so days
        // is 28 to 31: for example 2024 month 2 gives 29 and 2023 month 2 gives 28.
        c.set(getCurrentYear(), getCurrentMonth() - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // On the first call, from the constructor, the day wheel has no data yet, so day 1 is used
        // instead of reading its position.
        int day = dayPicker.getData().isEmpty() ? 1 : getCurrentDay();
        List<Integer> list = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            list.add(d);
        }
        dayPicker.setData(list);
        // Keeps the old day but caps it at the new month's length: day 31 moved to April (30 days)
        // gives min(31, 30) - 1 = 29, which is day 30.
        dayPicker.setSelectedItemPosition(Math.min(day, days) - 1);
    }

    public void setSelectedYear(int year) {
        yearPicker.setSelectedYear(year);
        // February's length depends on the year, so the day list is rebuilt here.
        updateDays();
    }

    /**
     * @param month 1 to 12
     */
    public void setSelectedMonth(int month) {
        monthPicker.setSelectedItemPosition(month - 1);
        updateDays();
    }

    public void setSelectedDay(int day) {
        dayPicker.setSelectedItemPosition(day - 1);
    }

    /**
     * The year and month are set first, so the day position is applied to the list already rebuilt
     * for the target month.
     */
    public void setSelectedDate(int year, int month, int day) {
        setSelectedYear(year);
        setSelectedMonth(month);
        setSelectedDay(day);
    }

    public int getCurrentYear() {
        return yearPicker.getCurrentYear();
    }

    public int getCurrentMonth() {
        return monthPicker.getCurrentItemPosition() + 1;
    }

    public int getCurrentDay() {
        return dayPicker.getCurrentItemPosition() + 1;
    }

    public Date getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // clear() makes the result midnight with zero milliseconds, so range checks compare whole
        // days.
        c.clear();
        c.set(getCurrentYear(), getCurrentMonth() - 1, getCurrentDay());
        return c.getTime();
    }

    /** earliest date, in milliseconds */
    public void setMinDate(long minDate) {
        this.minDate = minDate;
        clampToRange();
    }

    /** latest date, in milliseconds */
    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
        clampToRange();
    }

    /**
     * Returns whether the selection was moved to a bound.
     */
    private boolean clampToRange() {
        long time = getCurrentDate().getTime();
        Long target = null;
        // minDate is cut to midnight because the selected date is always midnight; for example, a
        // minimum of 15:00 on the 10th still accepts the 10th, whose 00:00 would otherwise fall
        // below it. A selected day equal to maxDate's day is midnight, which is at or before
        // maxDate, so it passes.
        if (time < startOfDay(minDate)) {
            target = minDate;
        } else if (time > maxDate) {
            target = maxDate;
        }
        if (target == null) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(target);
        // Jumps to the bound's own calendar date in the default time zone.
        setSelectedDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        return true;
    }

    private static long startOfDay(long millis) {
        // The unset minimum is passed through unchanged and stays below every date.
        if (millis == Long.MIN_VALUE) {
            return millis;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Only a year or month change can change the number of days.
        if (picker != dayPicker) {
            updateDays();
        }
        // Clamping comes first, so the listener never sees a date outside the range.
        clampToRange();
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(this, getCurrentDate());
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }
}
