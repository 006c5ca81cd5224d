/*
 * Draws a ring chart in which each map entry becomes a wedge sized by its share of the total.
 * Wedges take colours from a cycled list, and each has a leader line and a key-plus-value label
 * outside the ring. setPieColors stores the data and rebuilds paints through init, and
 * onSizeChanged measures a placeholder string to derive the radius. onDraw sums the values, paints
 * wedges clockwise from the top, places the labels in a second pass, and then covers the centre
 * with a white disc to leave a ring ringWidth thick. The last character of each value string is
 * dropped before parsing, so "12.5%" counts as 12.5.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.android.quotation.views.utils.ChangePxFromDp;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.List;
import java.util.Map;

/**
 * Description: 饼状图
 */

public class StockPieChartView extends View {

    private int mWidth;
    private int mHeight;
    private Paint piePaint;
    private Paint linePaint;
    private Paint txtPaint;
    private Rect txtRect;
    private String lineColor;
    private float ringWidth;
    private float txtSize;
    private String txtColor;
    /**
     * Wedge colours repeat modulo this count.
     */
    private int colorSize = 0;
    /**
     * Pixel gap between a leader line's end and its label, and between the two lines of a wrapped
     * label.
     */
    private int txtDiff;
    /**
     * Measured in onSizeChanged, so txtRect has the placeholder text height when the radius is
     * derived from it.
     */
    private String placeHolder = "占位符";
    private List<String> pieColors;
    private Map<String, String> pieDatas;

    public StockPieChartView(Context context) {
        this(context, null);
    }

    public StockPieChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockPieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StockPieChartView, defStyleAttr, 0);
        lineColor = typedArray.getString(R.styleable.StockPieChartView_tag_line_color);
        ringWidth = ChangePxFromDp.dp2px(getContext(), typedArray.getFloat(R.styleable.StockPieChartView_ring_width, 0));
        txtSize = typedArray.getInt(R.styleable.StockPieChartView_pie_txt_size, 0);
        txtColor = typedArray.getString(R.styleable.StockPieChartView_pie_txt_color);
        typedArray.recycle();
        // Must run here because onSizeChanged measures text with txtPaint and txtRect before any
        // data arrives.
        init();
    }

    public void setPieColors(List<String> colors, Map<String, String> pieDatas) {
        this.pieColors = colors;
        this.pieDatas = pieDatas;
        colorSize = colors.size();
        if (pieDatas.isEmpty()) {

            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        // Recreates every paint and reusable object from the stored attributes; radius keeps the
        // value last set in onSizeChanged.
        init();

        invalidate();
    }

    private float radius;
    private float lineLen;
    private float[] innerPos;
    private float[] outerPos;
    private float[] tan;
    private Path realPath;

    private void init() {
        piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (lineColor != null) {
            linePaint.setColor(Color.parseColor(lineColor));
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ChangePxFromDp.dp2px(getContext(), 0.5f));

        txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (txtColor != null) {
            txtPaint.setColor(Color.parseColor(txtColor));
        }
        txtPaint.setTextSize(ChangePxFromDp.dp2px(getContext(), txtSize));
        // The leader line length is also how far the label anchor circle sits outside the pie.
        lineLen = ringWidth / 3f;
        innerPos = new float[2];
        outerPos = new float[2];
        tan = new float[2];
        realPath = new Path();

        txtRect = new Rect();
        txtDiff = ChangePxFromDp.dp2px(getContext(), 2f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pieDatas == null) {
            return;
        }
        float totalVal = 0f;
        for (String key : pieDatas.keySet()) {
            String valStr = pieDatas.get(key);
            // A remainder that is not numeric makes Float.parseFloat throw NumberFormatException.
            float floatVal = Float.parseFloat(valStr.substring(0, valStr.length() - 1));
            totalVal = totalVal + floatVal;
        }

        // Square pie bounds centred in the view; rectFLine is the same square grown by lineLen and
        // holds the label anchor points.
        RectF rectF = new RectF(mWidth / 2f - radius, mHeight / 2f - radius, mWidth / 2f + radius, mHeight / 2f + radius);

        RectF rectFLine = new RectF(mWidth / 2f - radius - lineLen, mHeight / 2f - radius - lineLen,
                mWidth / 2f + radius + lineLen, mHeight / 2f + radius + lineLen);
        int index = 0;
        // -90 degrees is twelve o'clock, and sweeps run clockwise from there.
        float startAngle = -90.0f;
        float endAngle = 0f;

        for (String key : pieDatas.keySet()) {
            String valStr = pieDatas.get(key);
            // Each share becomes degrees: values 30 and 10 give sweeps of 270 and 90.
            float proportion = Float.parseFloat(valStr.substring(0, valStr.length() - 1)) / totalVal * 360f;
            endAngle = proportion;
            piePaint.setColor(Color.parseColor(pieColors.get(index % colorSize)));
            // With useCenter true, filled wedges are drawn; endAngle holds the sweep, not an end
            // angle.
            canvas.drawArc(rectF, startAngle, endAngle, true, piePaint);
            startAngle += endAngle;
            index++;
        }
        // 上一个标签的纵坐标，左右两侧共用
        float lastY = 0f;
        // startAngle has already advanced a full turn, so the label pass starts again at the top
        // and follows the same slices.
        realPath.reset();
        boolean hasRight = false, hasLeft = false;
        String finalTxt;
        for (String key : pieDatas.keySet()) {
            String valStr = pieDatas.get(key);
            float proportion = Float.parseFloat(valStr.substring(0, valStr.length() - 1)) / totalVal * 360f;
            endAngle = proportion;
            Path mPath = new Path();
            mPath.addArc(rectF, startAngle, proportion);
            PathMeasure pathMeasure = new PathMeasure(mPath, false);

            Path mPathLine = new Path();
            mPathLine.addArc(rectFLine, startAngle, proportion);
            PathMeasure pathMeasureLine = new PathMeasure(mPathLine, false);

            // The midpoints of the slice's arc on the pie edge and on the larger circle give the
            // leader's start and bend points.
            pathMeasure.getPosTan(pathMeasure.getLength() / 2.0f, innerPos, tan);
            pathMeasureLine.getPosTan(pathMeasureLine.getLength() / 2.0f, outerPos, tan);
            realPath.moveTo(innerPos[0], innerPos[1]);
            finalTxt = key + valStr;
            txtPaint.getTextBounds(finalTxt, 0, finalTxt.length(), txtRect);
            // Anchors left of centre get labels to the left, ending lineLen + txtDiff before the
            // anchor; the rest go to the right.
            if (outerPos[0] < mWidth / 2) {
                float left = outerPos[0] - lineLen - txtRect.width() - txtDiff;
                // A label that would start past the left edge wraps at length / 2 - 1: a
                // 10-character label splits into 4 and 6 characters, with the second line one text
                // height plus txtDiff lower.
                if (left < 0) {
                    // If a left label was already placed and this one would reach below lastY, it
                    // is lifted above the previous one; the wrapped case lifts by two lines plus
                    // txtDiff.
                    if (outerPos[1] + txtRect.height() > lastY && hasLeft) {
                        outerPos[1] = lastY - txtRect.height() * 2 - txtDiff;
                    }
                    String firstLine = finalTxt.substring(0, finalTxt.length() / 2 - 1);
                    txtPaint.getTextBounds(firstLine, 0, firstLine.length(), txtRect);

                    canvas.drawText(firstLine, outerPos[0] - lineLen - txtRect.width() - txtDiff, outerPos[1], txtPaint);
                    String secondLine = finalTxt.substring(finalTxt.length() / 2 - 1);
                    txtPaint.getTextBounds(secondLine, 0, secondLine.length(), txtRect);
                    canvas.drawText(secondLine, outerPos[0] - lineLen - txtRect.width() - txtDiff, outerPos[1] + txtRect.height() + txtDiff, txtPaint);
                } else {
                    if (outerPos[1] + txtRect.height() > lastY && hasLeft) {
                        outerPos[1] = lastY - txtRect.height();
                    }
                    canvas.drawText(finalTxt, left, outerPos[1], txtPaint);
                }
                // The possibly moved y becomes the reference for the next label, and the leader
                // bends to it horizontally.
                lastY = outerPos[1];

                realPath.lineTo(outerPos[0], outerPos[1]);
                realPath.lineTo(outerPos[0] - lineLen, outerPos[1]);
                hasLeft = true;
            } else {
                float right = outerPos[0] + lineLen + txtDiff;
                if (right + txtRect.width() > mWidth) {
                    // Mirrors the left side, but overlapping labels are pushed down below lastY
                    // instead of up.
                    if (outerPos[1] - txtRect.height() < lastY && hasRight) {
                        outerPos[1] = lastY + txtRect.height() * 2 + txtDiff;
                    }
                    String firstLine = finalTxt.substring(0, finalTxt.length() / 2 - 1);
                    txtPaint.getTextBounds(firstLine, 0, firstLine.length(), txtRect);
                    canvas.drawText(firstLine, outerPos[0] + lineLen + txtDiff, outerPos[1], txtPaint);
                    String secondLine = finalTxt.substring(finalTxt.length() / 2 - 1);
                    txtPaint.getTextBounds(secondLine, 0, secondLine.length(), txtRect);
                    canvas.drawText(secondLine, outerPos[0] + lineLen + txtDiff, outerPos[1] + txtRect.height() + txtDiff, txtPaint);
                } else {
                    if (outerPos[1] - txtRect.height() < lastY && hasRight) {
                        outerPos[1] = lastY + txtRect.height();
                    }
                    canvas.drawText(finalTxt, right, outerPos[1], txtPaint);
                }
                lastY = outerPos[1];

                realPath.lineTo(outerPos[0], outerPos[1]);
                realPath.lineTo(outerPos[0] + lineLen, outerPos[1]);
                hasRight = true;
            }
            // realPath is reset only before the loop, so each call strokes every leader added so
            // far.
            canvas.drawPath(realPath, linePaint);
            startAngle += endAngle;
        }

        // A white disc of radius - ringWidth covers the wedge centres and leaves the ring.
        piePaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawCircle(mWidth / 2, mHeight / 2, (radius - ringWidth), piePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        txtPaint.getTextBounds(placeHolder, 0, placeHolder.length(), txtRect);
        // Leaves room for four placeholder text heights plus a leader on each side: with h 400,
        // text height 30 and lineLen 10, the radius is 200 - 120 - 10 = 70.
        radius = h / 2 - txtRect.height() * 4 - lineLen;
    }
}
