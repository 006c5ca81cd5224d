/*
 * Draws evenly spaced vertical grid lines across the drawing area. Bottom labels go under the
 * first, middle and last of them, using the inherited bottom-label list, paints, font metrics,
 * width, height and padding.
 */
package com.jalvirex.android.view.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;

public class YAxisTimeShareRender extends BaseAxisRenderStyle
{
    private float textHeight;
    private float descent;
    private float itemWidth;
    private float drawItemWidth;
    private float drawHeight;

    public YAxisTimeShareRender(@NonNull Context context, boolean mHasMultiTextShow)
    {
        super(context, mHasMultiTextShow);
    }

    @Override
    public void onDraw(int size, Canvas canvas)
    {
        drawBottomStr(canvas);
    }

    private void drawBottomStr(Canvas canvas)
    {
        if (mBottomStr == null || mBottomStr.size() <= 0) return;
        int size = mBottomStr.size();
        textHeight = mFontMetrics.bottom - mFontMetrics.top;
        descent =  mFontMetrics.descent;
        // Columns span size - 1 gaps. For example, 3 labels and width 300 give lines at x 0, 150
        // and 300, with the first label left-aligned, the middle one centred and the last
        // right-aligned on its line.
        itemWidth = width / ((size - 1) * 1.0f);

        // All labels share one baseline: half the padding below height plus the top offset,
        // adjusted by half the text height minus descent.
        drawHeight = height + padding / 2.0f - descent + (textHeight / 2) + mDrawRect.top;
        for (int i = 0; i < size; i ++)
        {
            drawItemWidth = itemWidth * i;
            if (i == 0)
            {
                canvas.drawText(mBottomStr.get(i), drawItemWidth, drawHeight, mTextPaint);
            }
            else if (i == size - 1)
            {
                drawItemWidth = itemWidth * i;

                String strText = mBottomStr.get(i);
                float leftWidth = mTextPaint.measureText(strText);

                canvas.drawText(strText, drawItemWidth - leftWidth, drawHeight, mTextPaint);
            }
            else if (i == (size - 1) / 2)
            {
                drawItemWidth = itemWidth * i;
                String strText = mBottomStr.get(i);
                float leftWidth = mTextPaint.measureText(strText);

                canvas.drawText(strText, drawItemWidth - leftWidth / 2.0f, drawHeight, mTextPaint);
            }

            // Each column gets a line from the bottom to the top of mDrawRect, including columns
            // without a label.
            canvas.drawLine(drawItemWidth, mDrawRect.bottom, drawItemWidth, mDrawRect.top, mLinePaint);
        }
    }
}
