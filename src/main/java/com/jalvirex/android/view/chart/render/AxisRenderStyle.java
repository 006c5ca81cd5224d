package com.jalvirex.android.view.chart.render;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.jalvirex.android.view.chart.data.BaseDataSet;

import java.util.List;

/**
 * How an axis draws its labels: given the view size, the rectangle it draws in, the label texts
 * for the left, right and bottom sides and the data set.
 */
public interface AxisRenderStyle {
    void setMeasure(int width, int height);

    void setDrawRect(Rect rect);

    void setDrawLeftData(List<String> leftStr);

    void setDrawRightData(List<String> rightStr);

    void setDrawBottomData(List<String> bottomStr);

    void setValueDataSet(BaseDataSet dataSet);

    void onDraw(int dataIndex, Canvas canvas);
}
