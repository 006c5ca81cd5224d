/*
 * Draws a vertical bar chart from a key-to-value map. Positive values rise above a dashed zero
 * line in one paint and negative values hang below it in another. Each bar gets a value label from
 * a parallel list, and its key is shown along the bottom edge. setBarDatas stores the data and
 * init scans it once for the extremes and the tallest key text; onDraw turns these and the size
 * from onSizeChanged into a pixel scale and bar spacing. Both draw loops and init walk
 * barDatas.keySet(), so dataTxts must hold at least that many labels, in the same iteration order.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.android.quotation.views.utils.ChangePxFromDp;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.List;
import java.util.Map;

public class StockBarChartView extends View {
    private int mWidth;
    private int mHeight;
    private Paint topChartPaint;
    private Paint bottomChartPaint;
    private Paint txtPaint;
    private Paint dottedPaint; // 绘制中线的paint
    private Rect txtRect;
    private float txtToChartDiff; // 文字到柱状图之间的距离
    private float rectWidth; // 单个矩形的宽度
    private float dottedHeight;
    private String topColor;
    private String bottomColor;
    private String txtColor;
    private float txtSize;
    private String dottedLineColor;
    private float bottomTxtMaxHeight = 0f; // 底部文字的最大高度
    /**
     * Set once any value is below zero; it switches both the value range and how much height is
     * reserved for labels.
     */
    private boolean haveMinus = false;
    private float maxValue = 0f;
    private float minValue = Float.MAX_VALUE;
    /**
     * Value span the bar area must cover: max minus min when negatives exist, otherwise max alone.
     */
    private float diffValue;
    private Map<String, Float> barDatas;
    private List<String> dataTxts;
    private int dataNum = 0;
    private float diffWidth = 0f;
    /**
     * Pixels per data unit, recomputed on every draw from the current height.
     */
    private float radio;
    private float originMargin;
    private float dottedDiff; // 虚线的间隔

    public StockBarChartView(Context context) {
        this(context, null);
    }

    public StockBarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Colours are read as strings for Color.parseColor; text size and origin margin are
        // integer dp values, and the dash gap is a float dp value, all converted to pixels here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StockBarChartView, defStyleAttr, 0);
        topColor = typedArray.getString(R.styleable.StockBarChartView_bar_top_color);
        bottomColor = typedArray.getString(R.styleable.StockBarChartView_bar_bottom_color);
        txtColor = typedArray.getString(R.styleable.StockBarChartView_bar_txt_color);
        txtSize = typedArray.getInt(R.styleable.StockBarChartView_bar_txt_size, 0);
        dottedLineColor = typedArray.getString(R.styleable.StockBarChartView_bar_dotted_line_color);
        originMargin = ChangePxFromDp.dp2px(getContext(), typedArray.getInt(R.styleable.StockBarChartView_bar_origin_margin, 0));
        dottedDiff = ChangePxFromDp.dp2px(getContext(), typedArray.getFloat(R.styleable.StockBarChartView_bar_dotted_diff, 0));
        typedArray.recycle();

        topChartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // An unset colour leaves the paint at its default rather than passing null to parseColor.
        if (topColor != null) {
            topChartPaint.setColor(Color.parseColor(topColor));
        }
        bottomChartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (bottomColor != null) {
            bottomChartPaint.setColor(Color.parseColor(bottomColor));
        }

        txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (txtColor != null) {
            txtPaint.setColor(Color.parseColor(txtColor));
        }
        txtPaint.setTextSize(ChangePxFromDp.dp2px(getContext(), txtSize));

        dottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (dottedLineColor != null) {
            dottedPaint.setColor(Color.parseColor(dottedLineColor));
        }
        dottedHeight = ChangePxFromDp.dp2px(getContext(), 0.5f);
        dottedPaint.setStrokeWidth(dottedHeight);
        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setPathEffect(new DashPathEffect(new float[]{dottedDiff, dottedDiff}, 0));

        // Bars keep a fixed 32dp width whatever the view width; only the gaps between them
        // stretch.
        rectWidth = ChangePxFromDp.dp2px(getContext(), 32);
        txtRect = new Rect();
        txtToChartDiff = ChangePxFromDp.dp2px(getContext(), 5);
    }

    /**
     * Hides the view when either collection is empty. init must run before invalidate so the next
     * onDraw sees the new extents and count.
     */
    public void setBarDatas(Map<String, Float> barDatas, List<String> dataTxts) {
        this.barDatas = barDatas;
        this.dataTxts = dataTxts;

        if (dataTxts.isEmpty() || barDatas.isEmpty()) {

            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        init();

        invalidate();
    }

    /**
     * Resets every derived field first so nothing from an earlier data set survives. maxValue
     * starts at 0, so the range always includes zero: {5, -3} gives max 5, min -3 and diffValue 8,
     * while {4, 2} gives diffValue 4.
     */
    private void init() {
        haveMinus = false;
        maxValue = 0f;
        minValue = Float.MAX_VALUE;
        bottomTxtMaxHeight = 0f;
        dataNum = 0;
        for (String key : barDatas.keySet()) {
            txtPaint.getTextBounds(key, 0, key.length(), txtRect);
            float txtHeight = txtRect.height();
            if (txtHeight > bottomTxtMaxHeight) {
                bottomTxtMaxHeight = txtHeight;
            }
            float value = barDatas.get(key);
            if (value < 0) {
                haveMinus = true;
            }
            if (value > maxValue) {
                maxValue = value;
            }
            if (value < minValue) {
                minValue = value;
            }
            dataNum++;
        }
        // Doubled so one row is reserved for value labels above the bars and one for the keys at
        // the bottom.
        bottomTxtMaxHeight = bottomTxtMaxHeight * 2;
        if (haveMinus) {
            diffValue = maxValue - minValue;
        } else {
            diffValue = maxValue;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barDatas == null) {
            return;
        }
        // The save keeps the coming translation to the bars, value labels and zero line; the key
        // labels drawn after restore use plain view coordinates.
        canvas.save();
        // 计算缩放系数，有负数时需多预留一份文字高度

        canvas.translate(0, bottomTxtMaxHeight);
        if (haveMinus) {
            radio = (mHeight - 3 * bottomTxtMaxHeight) / diffValue;
        } else {
            radio = (mHeight - 2 * bottomTxtMaxHeight) / diffValue;
        }
        // All-zero data gives diffValue 0; forcing radio to 0 avoids an infinite or NaN scale and
        // flattens every bar onto the zero line.
        if (diffValue == 0) {
            radio = 0;
        }
        // The width left after both margins and all bars is split into dataNum + 1 equal gaps, and
        // adding rectWidth makes diffWidth the step between bar right edges. Example: width 400,
        // margin 20 and 3 bars of 32 give (400 - 40 - 96) / 4 = 66, so diffWidth is 98 and the
        // bars span 66-98, 164-196 and 262-294.
        diffWidth = (mWidth - originMargin * 2 - dataNum * rectWidth) / (dataNum + 1) + rectWidth;
        // Y of the zero line: maxValue scaled down from the top of the translated area.
        float startY = maxValue * radio;
        float finalStartX;
        float finalEndX;
        float finalStartY;
        float finalEndY;
        int index = 0;
        for (String key : barDatas.keySet()) {
            float value = barDatas.get(key);
            String txt = dataTxts.get(index);
            txtPaint.getTextBounds(txt, 0, txt.length(), txtRect);

            int w = index + 1;
            float startX = diffWidth * w;
            float endY = startY - value * radio;

            finalStartX = startX - rectWidth;
            finalEndX = startX;
            // Top and bottom are swapped by sign so the RectF always has top above bottom.
            if (value < 0) {
                finalStartY = startY;
                finalEndY = endY;
                RectF rectF = new RectF(finalStartX, finalStartY, finalEndX, finalEndY);
                canvas.drawRect(rectF, bottomChartPaint);
                // bottomTxtMaxHeight / 2 is one label height, so the label's baseline sits far
                // enough below the bar end for the text to clear it.
                canvas.drawText(txt, finalStartX + (rectWidth - txtRect.width()) / 2,
                        finalEndY + txtToChartDiff + bottomTxtMaxHeight / 2, txtPaint);
            } else {
                finalStartY = endY;
                finalEndY = startY;
                RectF rectF = new RectF(finalStartX, finalStartY, finalEndX, finalEndY);
                canvas.drawRect(rectF, topChartPaint);
                canvas.drawText(txt, finalStartX + (rectWidth - txtRect.width()) / 2, finalStartY - txtToChartDiff, txtPaint);
            }
            index++;
        }
        Path path = new Path();
        path.moveTo(0, startY);
        path.lineTo(mWidth, startY);
        canvas.drawPath(path, dottedPaint);
        canvas.restore();
        index = 0;
        String finalText;
        for (String key : barDatas.keySet()) {
            // Long hyphenated keys keep only their last five characters, so a ten-character key
            // 1234-56-78 shows as 56-78.
            if (key.contains("-") && key.length() >= 10) {
                key = key.substring(key.length() - 5);
            }
            finalText = key;
            txtPaint.getTextBounds(finalText, 0, finalText.length(), txtRect);
            index++;
            // Centres the key under its bar using the same diffWidth step as the bars.
            float startX = diffWidth * index - rectWidth + (rectWidth - txtRect.width()) / 2;
            canvas.drawText(finalText, startX, mHeight - txtRect.height() + dottedHeight + txtToChartDiff, txtPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored because onDraw derives its scale and spacing from the current size.
        mWidth = w;
        mHeight = h;
    }
}
