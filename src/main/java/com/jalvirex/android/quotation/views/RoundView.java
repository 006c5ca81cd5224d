/*
 * Draws a filled, anti-aliased circle in a colour that starts as gray. setRoundColor swaps the
 * colour and calls invalidate, and onDraw applies it to the paint on each draw.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class RoundView extends View {
    private Context mContext;
    private Paint mPaint;
    private int mViewWidth;
    private int mViewHeight;
    private int radial = 50;
    private int mColor = Color.GRAY;
    public RoundView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public RoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }
    public RoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * 初始化画笔
     */
    private void init(){
        // The paint is made once and shared by every draw.
        if (mPaint == null){
            mPaint = new Paint();
        }
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mColor);
        mViewWidth = this.getMeasuredWidth();
        mViewHeight = this.getMeasuredHeight();
        //第一步要画一个圆圈   参数依次为圆点的横坐标   圆点的纵坐标   半径   画笔
        canvas.drawCircle(mViewWidth/2 , mViewHeight/2, mViewWidth/2, mPaint);
    }

    /**
     * 设置圆点的颜色
     * @param color 圆点的颜色
     */
    public void setRoundColor(int color){
        this.mColor = color;
        invalidate();
    }
}
