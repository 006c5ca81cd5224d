package com.jalvirex.android.view.chart.render;

import android.graphics.Canvas;

/**
 * A part of a chart that is measured with the view and drawn for a range of data: the first
 * index shown, the last (or the number shown) and the data index it draws.
 */
public interface RenderDraw {
    void onDraw(int firstIndex, int lastIndex, int drawIndex, Canvas canvas);

    void setMeasure(int width, int height);
}
