package com.jalvirex.android.quotation.views.twowaylistview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks, long clicks and touches on a row of a two-way (horizontally scrolling) list.
 */
public interface TwoWayListTouchListener {
    void onClick(View v, int position);

    void onLongClick(View v, int position);

    void onItemTouch(View v, int position, MotionEvent event);
}
