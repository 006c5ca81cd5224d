/*
 * Adapts one optional AxisRenderStyle to the BaseRender calls. Rect, measure and data-set updates
 * reach the base render and then, if one is attached, the style. Drawing goes to the style only on
 * the pass where firstShowPos equals size.
 */
package com.jalvirex.android.view.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.jalvirex.android.view.chart.data.BaseDataSet;

public class YAxisRender extends BaseRender
{
    private AxisRenderStyle axisRenderStyle;

    public YAxisRender(Context context)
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
     * Overwrites any previous style. A style set after the rect, measure or data-set calls sees
     * those values only when they are repeated.
     */
    public void addAxisRenderStyle(AxisRenderStyle style)
    {
        this.axisRenderStyle = style;
    }
}
