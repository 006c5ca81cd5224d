/*
 * Draws a back-to-back volume chart over eleven evenly spaced vertical grid lines. Each left-map
 * entry becomes a red bar growing leftward from the vertical center line, and each right-map entry
 * a green bar growing rightward, at the height of its price key. setData stores the maps and the
 * price and volume bounds, then requests a redraw. onDraw scales everything against the size that
 * onSizeChanged records, and draws nothing until both maps are set and at least one holds entries.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.jalvirex.zhyw.compoment.utils.ChangePxFromDp;

import java.util.Map;

/**
 * 类描述：单独的对比view（左右两组的数据进行对比的View）
 */
public class CompareView extends View {

    //视图的宽高
    private int viewWidth;
    /**
     * Set only in onSizeChanged, so both stay 0 until the view is laid out.
     */
    private int viewHeight;

    //多空排行数据
    private Map<Double, Integer> leftData;
    /**
     * Keys are prices that choose a bar's height; values are volumes that set its length.
     */
    private Map<Double, Integer> rightData;

    //上涨情况
    private int upColor = Color.parseColor("#02B311");
    //下跌情况
    private int downColor = Color.parseColor("#FF2525");
    //网格线的颜色
    private int gridColor = Color.parseColor("#F0F0F0");
    //递增和递减
    private Paint gridPaint;
    private Paint leftBarPaint;
    private Paint rightBarPaint;

    //网格的线的个数
    private int gridCount = 11;
    //数据最大的那一个成交量
    private double maxVolume;
    //最高价和最低价格
    private double maxPrice;
    /**
     * Price bounds that map to the top and the bottom of the view.
     */
    private double minPrice;

    //细线的宽度
    private float thinStrokeWidth;
    //粗线的线宽
    private float thickStrokeWidth;

    public CompareView(Context context) {
        this(context, null);
    }

    public CompareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Keeps the given maps themselves rather than copies, so later changes to them show on the
     * next redraw.
     */
    public void setData(Map<Double, Integer> leftData, Map<Double, Integer> rightData, double maxPrice, double minPrice, double maxVolume) {
        this.leftData = leftData;
        this.rightData = rightData;
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.maxVolume = maxVolume;
        invalidate();
    }

    private void initPaints() {
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thinStrokeWidth = ChangePxFromDp.dp2px(getContext(), 1);
        gridPaint.setStrokeWidth(thinStrokeWidth);
        gridPaint.setColor(gridColor);

        thickStrokeWidth = ChangePxFromDp.dp2px(getContext(), 3);
        leftBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftBarPaint.setStrokeWidth(thickStrokeWidth);
        leftBarPaint.setColor(downColor);
        rightBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightBarPaint.setStrokeWidth(thickStrokeWidth);
        rightBarPaint.setColor(upColor);
    }

    /**
     * 绘制图形
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (leftData == null || rightData == null) {
            return;
        }
        if (leftData.isEmpty() && rightData.isEmpty())
            return;

        //缩小尺寸
        canvas.scale(0.95f, 0.95f, viewWidth / 2, viewHeight / 2);

        //一个像素点表示多少的数值
        double pixelPerPrice = (maxPrice - minPrice) == 0 ? 1 : viewHeight / (maxPrice - minPrice);

        //每一条线的间隔
        float gridSpace = viewWidth / (float) (gridCount - 1);

        //控件宽度的一半即是成交量柱子相加之后的最大宽度
        double allVolumeWidth = viewWidth / 2.0;
        //最大值的宽度和成交量的比值即可得到将一条成交量进行转换的系数值
        double pixelPerVolume = allVolumeWidth / maxVolume;

        //绘制网格
        for (int i = 0; i < gridCount; i++) {
            canvas.drawLine(gridSpace * i, 0, gridSpace * i, viewHeight, gridPaint);
        }

        //绘制多头排列的数据(往左推)
        for (Map.Entry<Double, Integer> entry : leftData.entrySet()) {
            float y = (float) ((maxPrice - entry.getKey()) * pixelPerPrice);
            int value = entry.getValue();
            float width = (float) (value * pixelPerVolume);
            canvas.drawLine(viewWidth / 2f - width, y, viewWidth / 2f, y, leftBarPaint);
        }

        //绘制空头的排列数据（往右推）
        for (Map.Entry<Double, Integer> entry : rightData.entrySet()) {
            float y = (float) ((maxPrice - entry.getKey()) * pixelPerPrice);
            int value = entry.getValue();
            float width = (float) (value * pixelPerVolume);
            canvas.drawLine(viewWidth / 2f, y, viewWidth / 2f + width, y, rightBarPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }
}
