/*
 * Draws a crosshair over the price chart for one selected point: a horizontal line from centerX to
 * lineEndX and a vertical line through the point, each with a filled label box. The value label
 * sits on centerX and the date label hangs below viewHeight. StockBrokenLineView calls setWH once
 * with its left margin, plot height and vertical offset, then calls setPoint on each touch.
 * setPoint builds both candidate boxes for each label, and onDraw picks one according to which
 * half of the plot the point lies in. Nothing is drawn until setPoint has run, and onSizeChanged
 * supplies the right end of the horizontal line.
 */
package com.jalvirex.zhyt.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.jalvirex.zhyw.compoment.utils.ChangePxFromDp;
import com.jalvirex.zhyt.android.R;

/**
 * 股票价格走势图的十字线及数值标签
 */
public class StockBrokenForkView extends View {
    /**
     * Starts true so onDraw draws nothing before the first setPoint; no method sets it back to
     * true.
     */
    private  boolean hidden = true;

    /**
     * Pixel geometry from setWH: centerX is the x the value label is centred on, viewHeight is the
     * y where the vertical line ends and the date label begins, and offsetY is the downward shift
     * applied to the canvas before drawing.
     */
    private float viewHeight, centerX, offsetY;
    private String fillColor, textColor, axisColor;
    private float textSize;
    /**
     * lineEndX comes from onSizeChanged; pointX and pointY are relative to the shifted canvas.
     */
    private float pointX, pointY, lineEndX;
    private String valueText, dateText;
    private float labelWidth, labelHeight;
    private Paint axisPaint, fillPaint, textPaint;
    private Rect textBounds;
    /**
     * Rebuilt by every setPoint. topRect and bottomRect are the two places for the value label,
     * and leftRect and rightRect are the two places for the date label.
     */
    private RectF topRect, bottomRect, leftRect, rightRect;

    public StockBrokenForkView(Context context) {
        this(context, null);
    }

    public StockBrokenForkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockBrokenForkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index; textSize is an integer in dp that defaults to 0 and is
        // converted to pixels in initPaints.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StockBrokenForkView, defStyleAttr, 0);
        fillColor = typedArray.getString(1);
        textColor = typedArray.getString(2);
        axisColor = typedArray.getString(0);
        textSize = typedArray.getInt(3, 0);
        typedArray.recycle();

        // Must follow the attribute reads, because initPaints parses the three colour strings.
        initPaints();
    }

    private void initPaints() {
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(Color.parseColor(axisColor));
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(ChangePxFromDp.dp2px(getContext(), 0.5f));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor(fillColor));
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor(textColor));
        textPaint.setTextSize(ChangePxFromDp.dp2px(getContext(), textSize));

        textBounds = new Rect();
    }

    /**
     * Must run before setPoint, because the label boxes are built from centerX, viewHeight and the
     * label size, which stay 0 until this call. Every label box is 60 by 20 dp.
     */
    public void setWH(float centerX, float viewHeight, float offsetY) {
        this.centerX = centerX;
        this.viewHeight = viewHeight;
        this.offsetY = offsetY;

        labelWidth = ChangePxFromDp.dp2px(getContext(), 60);
        labelHeight = ChangePxFromDp.dp2px(getContext(), 20);
    }

    public void setPoint(float pointX, float pointY, String valueText, String dateText) {
        hidden = false;

        this.pointX = pointX;
        this.pointY = pointY;
        this.valueText = valueText;
        this.dateText = dateText;

        // Each box overlaps the crosshair line by one pixel so the fill covers the line's edge.
        // For example, with pointY 100 and a 40 px label height, topRect spans y 60 to 101 and
        // bottomRect spans y 99 to 140.
        topRect = new RectF(centerX - labelWidth / 2, pointY - labelHeight, centerX + labelWidth / 2, pointY + 1);
        bottomRect = new RectF(centerX - labelWidth / 2, pointY - 1, centerX + labelWidth / 2, pointY + labelHeight);
        leftRect = new RectF(pointX - labelWidth + 1, viewHeight, pointX + 1, viewHeight + labelHeight);
        rightRect = new RectF(pointX - 1, viewHeight, pointX + labelWidth - 1, viewHeight + labelHeight);

        // Schedules onDraw with the new point.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hidden) {
            return;
        }

        // Applies the same shift the line view uses, so pointY and viewHeight match the chart's
        // coordinates.
        canvas.translate(0, offsetY);

        canvas.drawLine(centerX, pointY, lineEndX, pointY, axisPaint);
        canvas.drawLine(pointX, 0, pointX, viewHeight, axisPaint);

        textPaint.getTextBounds(valueText, 0, valueText.length(), textBounds);
        // A point in the upper half gets its value label below the line, and one in the lower half
        // gets it above, so the box stays inside the plot. With viewHeight 400, a pointY of 120
        // uses bottomRect.
        if (pointY < viewHeight / 2) {
            canvas.drawRect(bottomRect, fillPaint);
            // textBounds.top is negative, so this centres the text in the box. With a box height
            // of 40, top -20 and bottom 4, the offset is (40 + 16) / 2 = 28, and the text spans
            // pointY+8 to pointY+32, centred on the box middle at pointY+20.
            float baseLineY = bottomRect.height() - (textBounds.top + textBounds.bottom);
            canvas.drawText(valueText, centerX - textBounds.width() / 2.0f, pointY + baseLineY / 2, textPaint);
        } else {
            canvas.drawRect(topRect, fillPaint);
            // Mirrors the case above. With the same numbers the baseline is pointY - (-16 + 40) /
            // 2 = pointY-12, so the text spans pointY-32 to pointY-8, centred in topRect.
            float baseLineY = textBounds.top + textBounds.bottom;
            canvas.drawText(valueText, centerX - textBounds.width() / 2.0f, pointY - (baseLineY + topRect.height()) / 2, textPaint);
        }

        // Reuses textBounds for the date text; the value text's bounds are no longer needed.
        textPaint.getTextBounds(dateText, 0, dateText.length(), textBounds);
        // A point left of the middle of the centerX-to-lineEndX span puts the date label to the
        // right of the vertical line, otherwise to its left. With centerX 50 and lineEndX 650 the
        // half-span is 300, so pointX 300 (offset 250) uses rightRect.
        if (pointX - centerX < (lineEndX - centerX) / 2) {
            canvas.drawRect(rightRect, fillPaint);
            // Centres the text horizontally in the box and places its baseline half the text
            // height below the box's vertical middle.
            canvas.drawText(dateText, pointX + (rightRect.width() - textBounds.width()) / 2, viewHeight + (rightRect.height() + textBounds.height()) / 2, textPaint);
        } else {
            canvas.drawRect(leftRect, fillPaint);
            canvas.drawText(dateText, pointX - (leftRect.width() + textBounds.width()) / 2, viewHeight + (leftRect.height() + textBounds.height()) / 2, textPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Same formula as plotWidth in StockBrokenLineView, so the horizontal line ends at the
        // chart's right grid edge.
        lineEndX = w - 1 - ChangePxFromDp.dp2px(getContext(), 15);
    }
}
