package com.jalvirex.android.quotation.views.twowaylistview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches (as a View.OnTouchListener), clicks, long clicks and item touches on a row of a
 * two-way (horizontally scrolling) list.
 */
public interface TwoWayListTouchListener extends View.OnTouchListener {
    void onClick(View v, int position);

    void onLongClick(View v, int position);

    void onItemTouch(View v, int position, MotionEvent event);
}
