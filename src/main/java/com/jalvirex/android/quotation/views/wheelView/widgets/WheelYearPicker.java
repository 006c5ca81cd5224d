/*
 * Fills the wheel with every year from YEAR_START to YEAR_END and maps between a year and its
 * wheel position by an offset from YEAR_START.
 */
package com.jalvirex.android.quotation.views.wheelView.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvirex.android.quotation.views.wheelView.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of years (1900 to 2100).
 */
public class WheelYearPicker extends WheelPicker {

    public static final int YEAR_START = 1900;
    public static final int YEAR_END = 2100;

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> years = new ArrayList<>();
        for (int y = YEAR_START; y <= YEAR_END; y++) {
            years.add(y);
        }
        setData(years);
    }

    public void setSelectedYear(int year) {
        // Position is the offset from YEAR_START: 2024 gives position 124.
        setSelectedItemPosition(year - YEAR_START);
    }

    public int getCurrentYear() {
        // The inverse of setSelectedYear: position 124 gives 2024.
        return YEAR_START + getCurrentItemPosition();
    }
}
