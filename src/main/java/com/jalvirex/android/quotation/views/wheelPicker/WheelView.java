/*
 * Adapts a WheelAdapter and an index-only selection listener to WheelPicker, which holds the items
 * and does all drawing and touch handling.
 */
package com.jalvirex.android.quotation.views.wheelPicker;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvirex.android.quotation.views.wheelView.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel over a WheelAdapter, reporting the selected index (see WheelPicker for the drawing and
 * touch handling).
 */
public class WheelView extends WheelPicker {

    private WheelAdapter adapter;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Items are copied out of the adapter once here, so later adapter changes reach the wheel
        // only through another setAdapter call. A null adapter gives an empty wheel.
        List items = new ArrayList();
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                items.add(adapter.getItem(i));
            }
        }
        setData(items);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        // WheelPicker clamps the index into the item range.
        setSelectedItemPosition(index);
    }

    public int getCurrentItem() {
        return getCurrentItemPosition();
    }

    public void setOnItemSelectedListener(final com.jalvirex.android.quotation.views.wheelPicker.OnItemSelectedListener listener) {
        // The wrapper passes on only the position and drops the picker and item. Null removes the
        // picker's listener.
        setOnItemSelectedListener(listener == null ? null : (WheelPicker.OnItemSelectedListener) (picker, data, position) -> listener.onItemSelected(position));
    }

    public interface OnItemSelectedListener extends com.jalvirex.android.quotation.views.wheelPicker.OnItemSelectedListener {
    }
}
