/*
 * Draws a filled, anti-aliased circle centred in the view with a radius of half its width. Its
 * colour comes from the circle_color attribute or from setCircleColor.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.android.tk_hq_quotation.R;

/**
 * Description: 绘制点类型的圆圈
 */

public class StockPointCircleView extends View {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private String circleColor;

    public StockPointCircleView(Context context) {
        this(context, null);
    }

    public StockPointCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockPointCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StockPointCircleView, defStyleAttr, 0);
        circleColor = typedArray.getString(R.styleable.StockPointCircleView_circle_color);
        typedArray.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (circleColor != null) {
            mPaint.setColor(Color.parseColor(circleColor));
        }
    }

    /**
     * The string is parsed at once, so an invalid colour throws here; invalidate then repaints
     * with the new colour.
     */
    public void setCircleColor(String circleColor) {
        this.circleColor = circleColor;
        mPaint.setColor(Color.parseColor(circleColor));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius follows the width only, so a view shorter than it is wide clips the circle at
        // top and bottom.
        canvas.drawCircle(mWidth / 2f, mHeight / 2f, mWidth / 2f, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onDraw, which centres and sizes the circle from them.
        mWidth = w;
        mHeight = h;
    }
}
