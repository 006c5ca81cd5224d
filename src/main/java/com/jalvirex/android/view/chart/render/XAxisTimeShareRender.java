/*
 * Draws evenly spaced horizontal grid lines over the drawing area and labels three of them, using
 * label lists, paints, font metrics and sizes inherited from BaseAxisRenderStyle. Left labels
 * start at x 0, and optional right labels are right-aligned to width. Only the first, middle and
 * last rows get text, each in its own color.
 */
package com.jalvirex.android.view.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class XAxisTimeShareRender extends BaseAxisRenderStyle
{
    private float textHeight;
    private float descent;
    private float itemHeight;

    /**
     * Colors for the first, last and middle labels, in that order; setColors overwrites all three.
     */
    private int mUpColor = 0xFFF00000;
    private int mDownColor = 0xFFF00000;
    private int mNorColor = 0xFF000000;

    public XAxisTimeShareRender(@NonNull Context context, boolean mHasMultiTextShow)
    {
        super(context, mHasMultiTextShow);
    }

    @Override
    public void onDraw(int size, Canvas canvas)
    {
        drawLeftStr(canvas);
    }

    private void drawLeftStr(Canvas canvas)
    {
        if (mLeftStr == null || mLeftStr.size() <= 0) return;
        int size = mLeftStr.size();
        // Right labels are drawn only when the right list has exactly as many entries as the left
        // one; otherwise every right label is skipped.
        boolean hasRight = mRightStr != null && mRightStr.size() == size;
        textHeight = mFontMetrics.bottom - mFontMetrics.top;
        descent =  mFontMetrics.descent;
        itemHeight = height / ((size - 1) * 1.0f);
        for (int i = 0; i < size; i ++)
        {
            String leftStrIndex = mLeftStr.get(i);
            if (!TextUtils.isEmpty(leftStrIndex))
            {
                // The top label's baseline is pushed down by half the text height plus 5% of a
                // row, so the text sits under the first line.
                if (i == 0)
                {
                    mTextPaint.setColor(mUpColor);

                    if (hasRight)
                    {
                        String strR = mRightStr.get(i);
                        if (!TextUtils.isEmpty(strR))
                        {
                            float leftWidth = mTextPaint.measureText(strR);
                            canvas.drawText(strR, width - leftWidth, itemHeight * (i + 0.05f) + (textHeight / 2) + mDrawRect.top, mTextPaint);
                        }
                    }

                    canvas.drawText(leftStrIndex, 0, itemHeight * (i + 0.05f) + (textHeight / 2) + mDrawRect.top, mTextPaint);

                }
                else if (i == size - 1)
                {
                    // The baseline is 5% of a row above the last line, so the text stays just
                    // inside the bottom edge.
                    mTextPaint.setColor(mDownColor);

                    if (hasRight)
                    {
                        String strR = mRightStr.get(i);
                        if (!TextUtils.isEmpty(strR))
                        {
                            float leftWidth = mTextPaint.measureText(strR);
                            canvas.drawText(strR, width - leftWidth, itemHeight * (i - 0.05f) + mDrawRect.top, mTextPaint);
                        }
                    }

                    canvas.drawText(leftStrIndex, 0, itemHeight * (i - 0.05f) + mDrawRect.top, mTextPaint);
                }
                else if (i == (size - 1) / 2)
                {
                    // The middle index uses integer division: 2 for 5 labels, 1 for 4. The
                    // baseline shifts by half the text height minus descent to centre the text on
                    // its line.
                    mTextPaint.setColor(mNorColor);

                    if (hasRight)
                    {
                        String strR = mRightStr.get(i);
                        if (!TextUtils.isEmpty(strR))
                        {
                            float leftWidth = mTextPaint.measureText(strR);
                            canvas.drawText(strR, width - leftWidth, itemHeight * (i - 0.01f) - descent + (textHeight / 2) + mDrawRect.top, mTextPaint);
                        }
                    }

                    canvas.drawText(leftStrIndex, 0, itemHeight * (i - 0.01f) - descent + (textHeight / 2) + mDrawRect.top, mTextPaint);
                }
            }

            // Every row gets a line, including rows with no label or an empty left label.
            canvas.drawLine(0, itemHeight * i + mDrawRect.top, width, itemHeight * i + mDrawRect.top, mLinePaint);
        }
    }

    public void setColors(int upColor, int downColor, int normalColor)
    {
        this.mUpColor = upColor;
        this.mDownColor = downColor;
        this.mNorColor = normalColor;
    }
}
