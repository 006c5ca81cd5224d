/*
 * Wraps one optional AxisRenderStyle as a BaseRender. Rect, measure and data-set calls update the
 * base render first and then go on to the style if one is attached. Drawing is handed to the style
 * only on the pass where firstShowPos equals size.
 */
package com.jalvirex.android.view.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.jalvirex.android.view.chart.data.BaseDataSet;

public class XAxisRender extends BaseRender
{
    private AxisRenderStyle axisRenderStyle;

    public XAxisRender(Context context)
    {
        super(context);
    }

    @Override
    protected void init()
    {

    }

    @Override
    public void onDraw(int firstShowPos, int showItemNum, int size, Canvas canvas)
    {
        // 每次执行都只在size调起时候执行一次
        if (firstShowPos == size && axisRenderStyle != null)
        {
            axisRenderStyle.onDraw(size, canvas);
        }
    }

    @Override
    public void setMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.setMeasure(widthMeasureSpec, heightMeasureSpec);

        if (axisRenderStyle != null)
        {
            axisRenderStyle.setMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setDrawRect(Rect rect)
    {
        super.setDrawRect(rect);

        if (axisRenderStyle != null)
        {
            axisRenderStyle.setDrawRect(rect);
        }
    }

    @Override
    public void setValueDataSet(BaseDataSet set)
    {
        super.setValueDataSet(set);

        if (axisRenderStyle != null)
        {
            axisRenderStyle.setValueDataSet(set);
        }
    }

    /**
     * Replaces any earlier style. A style attached after setDrawRect, setMeasure or
     * setValueDataSet gets those values only when they are called again.
     */
    public void addAxisRenderStyle(AxisRenderStyle style)
    {
        this.axisRenderStyle = style;
    }
}
