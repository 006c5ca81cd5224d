/*
 * Shared setup for chart axis styles: init builds a dashed, dp-scaled line paint and a 13dp text
 * paint, and the other methods store the measured size, the draw rect and three label lists (left,
 * right, bottom). setValueDataSet fills those lists from the main or the sub group of a data set,
 * chosen by the isMain flag given at construction. onDraw is empty here, so any actual drawing
 * must come from an override.
 */
package com.jalvirex.android.view.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.view.chart.data.BaseDataSet;

import java.util.List;

public class BaseAxisRenderStyle implements AxisRenderStyle {
    protected Context mContext;
    /**
     * Chooses which group of lists setValueDataSet copies: the main lists when true, the sub lists
     * when false.
     */
    protected boolean isMain;

    protected Rect mDrawRect;
    protected int width, height;

    protected List<String> mLeftStr, mRightStr, mBottomStr;
    protected Paint mLinePaint, mTextPaint;
    protected Paint.FontMetrics mFontMetrics;
    /**
     * Read only by init; changing the field alone later does not recolor the paint, which is why
     * setColor updates both.
     */
    protected int mLineColor = 0xff666666;

    /**
     * Not applied in init, so the text paint keeps Paint's default color until setColor runs.
     */
    protected int mTextColor;
    /** 绘制字体前后的间距 */
    protected float padding;

    public BaseAxisRenderStyle(@NonNull Context context, boolean isMain) {
        mContext = context;
        this.isMain = isMain;

        // Runs in the constructor so both paints exist before setColor, which dereferences them.
        init();
    }

    public void init() {
        mLinePaint = new Paint();
        mLinePaint.setColor(mLineColor);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(ScreenUtils.dp2px(mContext, 0.4f));
        mLinePaint.setDither(false);
        // Dash intervals and phase are raw pixels (4 on, 4 off), not dp-scaled like the stroke
        // width.
        mLinePaint.setPathEffect(new DashPathEffect(new float[] { 4, 4, 4, 4 },
                4));

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(ScreenUtils.dp2px(mContext, 13f));
        mTextPaint.setDither(false);
        // Read after the text size is set, so the metrics match the 13dp size.
        mFontMetrics = mTextPaint.getFontMetrics();
        padding = ScreenUtils.dp2px(mContext, 20f);
    }

    @Override
    public void setMeasure(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setDrawRect(Rect rect) {
        mDrawRect = rect;
    }

    @Override
    public void setDrawLeftData(List<String> leftStr) {
        mLeftStr = leftStr;
    }

    @Override
    public void setDrawRightData(List<String> rightStr) {
        mRightStr = rightStr;
    }

    @Override
    public void setDrawBottomData(List<String> bottomStr) {
        mBottomStr = bottomStr;
    }

    @Override
    public void setValueDataSet(BaseDataSet dataSet) {
        // A null data set changes nothing, so the lists from any earlier call stay in place.
        if (dataSet != null) {
            if (isMain) {
                setDrawLeftData(dataSet.getDrawMainLeftData());

                setDrawRightData(dataSet.getDrawMainRightData());

                setDrawBottomData(dataSet.getDrawMainBottomData());
            } else {
                setDrawLeftData(dataSet.getDrawSubLeftData());

                setDrawRightData(dataSet.getDrawSubRightData());

                setDrawBottomData(dataSet.getDrawSubBottomData());
            }

        }
    }

    public void setColor(int lineColor, int textColor) {
        mLineColor = lineColor;
        mTextColor = textColor;

        mLinePaint.setColor(lineColor);
        mTextPaint.setColor(textColor);
    }

    @Override
    public void onDraw(int dataIndex, Canvas canvas) {
    }

}
