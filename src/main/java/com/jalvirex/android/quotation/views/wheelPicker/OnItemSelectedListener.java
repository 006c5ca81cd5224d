package com.jalvirex.android.quotation.views.wheelPicker;

/**
 * The item a WheelView settled on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
