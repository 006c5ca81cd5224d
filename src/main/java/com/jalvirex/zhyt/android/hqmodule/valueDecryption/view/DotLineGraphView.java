/*
 * Draws a simple line chart from a map of label to numeric string: labels along the bottom, a grey
 * band behind the chart, a dot and value text at each point, and one path joining the dots.
 * setmData stores the map, scans it for the minimum and maximum and calls invalidate.
 * onSizeChanged records the view size, and onDraw lays everything out against that size. Points
 * are placed in the map's iteration order, so the order of the map passed in is the left-to-right
 * order on screen.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.jalvirex.zhyw.compoment.utils.ChangePxFromDp;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DotLineGraphView extends View {
    /**
     * Keys are the x-axis labels, and values must parse as doubles; onDraw parses them again on
     * every draw.
     */
    private Map<String, String> dataMap;

    private Paint linePaint; // 画笔，用于绘制直线
    private Paint dotPaint; // 画笔，用于绘制折点
    private Paint textPaint; // 画笔，用于绘制文字
    private Paint backgroundPaint; // 画笔，用于绘制背景区域
    private int viewWidth;
    private int viewHeight;
    private int lineColor = Color.parseColor("#FB7E22");
    private int textColor = Color.parseColor("#666666");
    private int backgroundColor = Color.parseColor("#F0F0F0");
    private float strokeWidth;

    private float dotRadius;
    private float textSize;
    private Rect textBounds;
    /**
     * Running extremes of the values, and the y scale comes from their difference; because
     * maxValue starts at 0, the top of the scale is never below zero, e.g. values -2 and -5 give
     * max 0 and min -5.
     */
    private double maxValue = 0.00;
    private double minValue = Double.MAX_VALUE;

    private boolean showPercent = true;//是否显示百分号



    public DotLineGraphView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DotLineGraphView(Context context) {
        this(context, null);
    }

    // 初始化画笔
    private void initPaints() {
        // Sizes are converted from dp, so the line, dots and text scale with screen density.
        strokeWidth = ChangePxFromDp.dp2px(getContext(), 1);
        dotRadius = ChangePxFromDp.dp2px(getContext(), 5);
        textSize = ChangePxFromDp.dp2px(getContext(), 12);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(lineColor);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(lineColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);

        textBounds = new Rect();
    }

    /**
     * Throws NumberFormatException if any value is not a number, and then invalidate is not
     * reached; showPercent decides whether "%" is appended to each value label.
     */
    public void setmData(Map<String, String> dataMap, boolean showPercent) {
        this.dataMap = dataMap;
        this.showPercent = showPercent;
        Set<Map.Entry<String, String>> entries = dataMap.entrySet();
        // 遍历解析数据找出最大最小值
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            double value = Double.parseDouble(entry.getValue());
            if (value < minValue) minValue = value;
            if (value > maxValue) maxValue = value;
        }
        // Schedules onDraw; drawing reads dataMap directly, so later changes to the same map show
        // on the next draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Map<String, String> data = dataMap;
        // Nothing is drawn until data has been set.
        if (data == null || data.isEmpty()) {
            return;
        }
        int length = dataMap.size();

        // 计算每个数据点之间的水平间距
        float xStep = viewWidth / (length + 1f);
        int slot = 1;
        Set<Map.Entry<String, String>> labelEntries = dataMap.entrySet();
        for (Iterator<Map.Entry<String, String>> iterator = labelEntries.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();

            // 绘制文字
            textPaint.getTextBounds(key, 0, key.length(), textBounds); // 获取文本边界矩形
            // Each label is centred on its slot's x and raised one text height above the bottom
            // edge.
            canvas.drawText(key, xStep * slot - textBounds.width() / 2, viewHeight - textBounds.height(), textPaint);
            slot++;
        }

        // 底部文字区域的高度
        float labelAreaHeight = textBounds.height() * 3;

        // 绘制背景区域
        float backgroundTop = 0;
        // The band ends where the label area begins.
        float backgroundBottom = viewHeight - labelAreaHeight;
        canvas.drawRect(0, backgroundTop, viewWidth, backgroundBottom, backgroundPaint);

        // 计算绘制折点图的可用高度和y轴的比例
        double chartHeight = viewHeight - labelAreaHeight * 2 - dotRadius * 2;
        // When all values are equal, or there is only one, yScale is 0 and every point lies on one
        // line at labelAreaHeight.
        double yScale = maxValue > minValue ? chartHeight / (maxValue - minValue) : 0;

        textPaint.setColor(lineColor);
        Path linePath = new Path();
        // 绘制折点图
        int i = 1;
        Set<Map.Entry<String, String>> entries = dataMap.entrySet();
        for (Iterator<Map.Entry<String, String>> iterator = entries.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> next = iterator.next();
            double val = Double.parseDouble(next.getValue());
            // Distance down from the top value: the max maps to 0 and the min to chartHeight; e.g.
            // max 10, min 0, scale 18 and value 4 give (10 - 4) * 18 = 108.
            double v = (maxValue - val) * yScale;
            //真正数据连线的高度
            float realY = (float) (v + labelAreaHeight);
            String valueString;
            if (showPercent) {
                // Uses the raw string, so the text shows the value exactly as it was supplied.
                valueString = next.getValue() + "%"; // 数值文字
            } else {
                valueString = "" + next.getValue(); // 数值文字
            }

            textPaint.getTextBounds(valueString, 0, valueString.length(), textBounds); // 获取文本边界矩形

            // The first point starts the path; the lineTo that follows goes to the same spot and
            // adds no visible segment.
            if (i == 1) {
                linePath.moveTo(i * xStep, realY);
            }
            linePath.lineTo(i * xStep, realY);

            // 绘制折点
            canvas.drawCircle(i * xStep, realY, dotRadius, dotPaint);

            // 绘制数据点对应的数值文字
            canvas.drawText(valueString, i * xStep - textBounds.width() / 2, realY - labelAreaHeight / 3f, textPaint);

            i++;
        }
        // 绘制直线
        canvas.drawPath(linePath, linePaint);
        // Restores the label colour, because textPaint is shared with the label pass of the next
        // draw.
        textPaint.setColor(textColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onDraw; before the first size change both are 0.
        viewWidth = w;
        viewHeight = h;
    }

}
