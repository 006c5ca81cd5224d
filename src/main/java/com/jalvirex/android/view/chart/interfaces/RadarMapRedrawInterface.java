package com.jalvirex.android.view.chart.interfaces;

/**
 * The view that hosts a RadarMap: the map asks it to redraw, at once or later.
 */
public interface RadarMapRedrawInterface {
    void reDraw();

    boolean rePostDelayed(Runnable runnable, long delayMillis);

    void rePostInvalidateDelayed(long delayMillis);
}
