/*
 * Draws the chart frame, horizontal grid lines with right-side value labels, vertical grid lines
 * with bottom labels and, for some chart types, a row of colored info text along the top. draw()
 * works only when isShow is set. It checks the size, then paints the info text, border, horizontal
 * lines and vertical lines in that order. Every step shares LinePaint, and each one sets the style
 * and stroke width it needs before drawing. The label arrays and info lists come in through
 * setters and are read on every draw. An exception anywhere is printed, and the rest of that frame
 * is not drawn.
 */
package com.jalvirex.android.view.chart.contrastchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;

import java.util.List;

/**
 * 横纵标 数据绘制
 */
public class ContrastCoordinates extends ViewContainer {
    public static final int MARGIN_BOTTOM = 30;
    public static final int MARGIN_TOP = 20;
    /**
     * 横纵标坐标画图笔
     */
    private Paint leftTextPaint = null, rightTextPaint = null,
            bottomTextPaint = null, infoPaint = null, LinePaint = null;
    /**
     * 左侧轴文字坐标数组
     */
    private String[] leftScaleTextArray = new String[0];
    /**
     * 右侧轴文字坐标数组
     */
    private String[] rightScaleTextArray = new String[0];
    /**
     * 下方文字坐标数组
     */
    private String[] bottomScaleTextArray = new String[0];
    /**
     * 下方文字坐标 对应的索引数组
     */
    private Float[] bottomScaleTextindexArray = new Float[0];

    /**
     * 最上方背景框
     */
    private RectF backgroundRect;

    /**
     * Top info strings, drawn left to right. Their colors are matched by index, and the first
     * color is used when the colors list is shorter.
     */
    private List<String> info;
    private List<Integer> colors;
    /**
     * Gap in pixels between edge-aligned labels and the chart border; initPaint sets it to 2.
     */
    private float space = 0f;
    /**
     * 横纵坐标字体大小
     */
    private float coordinateTextSize = 18;

    public ContrastCoordinates(Context c) {
        super(c);
        initPaint();
    }

    /**
     * Passed arrays must not be null, because every draw reads their lengths.
     */
    public ContrastCoordinates(Context c, String[] leftScaleTextArray, String[] rightScaleTextArray, String[] bottomScaleTextArray) {
        super(c);
        this.leftScaleTextArray = leftScaleTextArray;
        this.rightScaleTextArray = rightScaleTextArray;
        this.bottomScaleTextArray = bottomScaleTextArray;
        initPaint();
    }

    /**
     * Re-applies the grid line color after the base reset; a color value of zero falls back to
     * light gray.
     */
    @Override
    public void restBaseColor() {
        super.restBaseColor();
        if (null != LinePaint)
            LinePaint.setColor(mCoordinatesLineColor == 0 ? Color.LTGRAY : mCoordinatesLineColor);
    }

    /**
     * All three axis text paints start gray at coordinateTextSize; infoPaint gets its color and
     * size for each item at draw time.
     */
    private void initPaint() {
        backgroundRect = new RectF();
        LinePaint = new Paint();
        LinePaint.setStyle(Style.FILL);
        LinePaint.setColor(mCoordinatesLineColor == 0 ? Color.LTGRAY : mCoordinatesLineColor);
        LinePaint.setStrokeWidth(1f);

        leftTextPaint = new Paint();
        leftTextPaint.setTextSize(coordinateTextSize);
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setColor(Color.GRAY);

        rightTextPaint = new Paint();
        rightTextPaint.setTextSize(coordinateTextSize);
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setColor(Color.GRAY);

        bottomTextPaint = new Paint();
        bottomTextPaint.setTextSize(coordinateTextSize);
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setColor(Color.GRAY);

        infoPaint = new Paint();
        space = 2f;

    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (isShow) {
                checkParameter();
                drawSomethingInfo(canvas, getDrawIndex());
                drawBackground(canvas);// 背景边框
                drawLatitude(canvas);// 纬度
                drawLongitude(canvas);// 经度
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制条目框
     *
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        LinePaint.setStyle(Paint.Style.STROKE);
        LinePaint.setStrokeWidth(1.5f);
        backgroundRect.set(PADING_LEFT + LinePaint.getStrokeWidth(), LinePaint.getStrokeWidth(), coordinateWidth - LinePaint.getStrokeWidth(), coordinateHeight - LinePaint.getStrokeWidth());
        canvas.drawRect(backgroundRect, LinePaint);
        if (chartShowType == 1 || chartShowType == 19 || chartShowType == 11
                || chartShowType == 26 || chartShowType == 27) {
            canvas.drawLine(PADING_LEFT, coordinateHeight * 0.05f, coordinateWidth, coordinateHeight * 0.05f, LinePaint);
            canvas.drawLine(PADING_LEFT, coordinateHeight * 0.95f, coordinateWidth, coordinateHeight * 0.95f, LinePaint);
        }
    }

    /**
     * drawBackground leaves LinePaint at 1.5 px STROKE, so the thin fill style is set again before
     * the vertical lines.
     */
    private void drawLongitude(Canvas canvas) {

        //XY轴宽度
        LinePaint.setStrokeWidth(1f);
        LinePaint.setStyle(Style.FILL);

        //经度
        if (chartShowType == 11 || chartShowType == 19 || chartShowType == 22 || chartShowType == 1
                || chartShowType == 26 || chartShowType == 27) {
            drawTimeLongitude(canvas);
        } else {
            drawKLinesLongitude(canvas);
        }
    }

    /**
     * k线经度
     *
     * @param canvas
     */
    private void drawKLinesLongitude(Canvas canvas) {
        // 需要绘制的下方标注文字
        if (bottomScaleTextindexArray.length == 0) {
            return;
        }
        boolean isDisplayWeek = false;
        if (chartShowType == 2) {
            isDisplayWeek = true;
        }
        if (bottomScaleTextArray.length > 0) {
            drawKLinesLongitudeWithText(canvas, isDisplayWeek);
        }
    }

    /**
     * k线图绘制竖线有文字
     */
    private void drawKLinesLongitudeWithText(Canvas canvas, boolean isDspWeek) {
        FontMetrics metric = new FontMetrics();
        bottomTextPaint.getFontMetrics(metric);
        float baseLine = Math.abs(metric.ascent);
        String text = bottomScaleTextArray[0];
        float textWidth = bottomTextPaint.measureText(text);
        float xPointWidth = (coordinateWidth - PADING_LEFT) / (showNumbers);
        float bottomScaleTextindex;
        float dirtyPaddingleft = 0;
        float xPonit;
        for (int t = 0; t < bottomScaleTextindexArray.length; t++) {
            bottomScaleTextindex = bottomScaleTextindexArray[t];
            xPonit = xPointWidth * bottomScaleTextindex + xPointWidth / 2;
            //确定文字开始地方的x位置
            float dx = xPonit - textWidth / 2;
            //当dx小于0,不画此文字
            if ((dx >= 0) && coordinateWidth - xPonit - PADING_LEFT - textWidth / 2 >= 0) {
                if (dirtyPaddingleft == 0) {
                    if (xPonit - dirtyPaddingleft >= textWidth * 0.5) {
                        canvas.drawLine(xPonit + PADING_LEFT, 0, xPonit + PADING_LEFT, coordinateHeight, LinePaint);
                        if (isDspWeek) {
                            canvas.drawText(bottomScaleTextArray[t], dx + PADING_LEFT, coordinateHeight + 15 + baseLine / 2, bottomTextPaint);
                        }
                        dirtyPaddingleft = xPonit;
                    }
                } else {
                    if (xPonit - dirtyPaddingleft >= textWidth * 1.5) {
                        canvas.drawLine(xPonit + PADING_LEFT, 0, xPonit + PADING_LEFT, coordinateHeight, LinePaint);
                        if (isDspWeek) {
                            canvas.drawText(bottomScaleTextArray[t], dx + PADING_LEFT, coordinateHeight + 15 + baseLine / 2, bottomTextPaint);
                        }
                        dirtyPaddingleft = xPonit;
                    }
                }
            }
        }
    }

    /**
     * 经度 绘制竖线和底部文字
     *
     * @param canvas
     */
    private void drawTimeLongitude(Canvas canvas) {
        int scaleNums = bottomScaleTextArray.length;// 时间经度文字需要
        // n labels span n-1 gaps, or n slots for type 11; e.g. width 500, PADING_LEFT 20 and 5
        // labels give 120 px. An empty array draws nothing.
        float xPointWidth = (coordinateWidth - PADING_LEFT) / (chartShowType == 11 ? scaleNums : scaleNums - 1);
        float xPonit;
        FontMetrics metric = new FontMetrics();
        for (int i = 0; i < scaleNums; i++) {
            String text = bottomScaleTextArray[i];
            float textWidth = bottomTextPaint.measureText(text);
            bottomTextPaint.getFontMetrics(metric);
            float baseLine = Math.abs(metric.ascent);
            //首个文字问题
            if (i == 0) {
                if (chartShowType == 11) {
                    canvas.drawText(text, xPointWidth * i + xPointWidth / 2 - textWidth / 2 + PADING_LEFT, coordinateHeight + 15 + baseLine / 2, bottomTextPaint);
                } else {
                    canvas.drawText(text, space + PADING_LEFT, coordinateHeight + 15 + baseLine / 2, bottomTextPaint);
                }
                //最后一个文字问题
            } else if (i == scaleNums - 1) {
                if (chartShowType == 11) {
                    canvas.drawText(text, xPointWidth * i + xPointWidth / 2 - textWidth / 2 + PADING_LEFT, coordinateHeight + 15 + baseLine / 2, bottomTextPaint);
                } else {
                    canvas.drawText(text, coordinateWidth - textWidth - space, coordinateHeight + 15 + baseLine / 2, bottomTextPaint);
                }
                //其余文字
            } else {
                //计算出该文字应该被绘制出坐标系的x位置,其轴线为x轴,所以y轴为坐标系总高度
                if (chartShowType == 19) {
                    xPonit = xPointWidth * i * 0.90909094f;
                    canvas.drawLine(xPonit - LinePaint.getStrokeWidth() + PADING_LEFT, 0, xPonit - LinePaint.getStrokeWidth() + PADING_LEFT, coordinateHeight, LinePaint);
                } else if (chartShowType == 26) {
                    xPonit = xPointWidth * i * 0.8888889f;
                    canvas.drawLine(xPonit - LinePaint.getStrokeWidth() + PADING_LEFT, 0, xPonit - LinePaint.getStrokeWidth() + PADING_LEFT, coordinateHeight, LinePaint);
                } else if (chartShowType == 26) {
                    xPonit = xPointWidth * i * 0.8888889f;
                    canvas.drawLine(xPonit - LinePaint.getStrokeWidth() + PADING_LEFT, 0, xPonit - LinePaint.getStrokeWidth() + PADING_LEFT, coordinateHeight, LinePaint);
                } else {
                    xPonit = xPointWidth * i;
                    canvas.drawLine(xPonit - LinePaint.getStrokeWidth() + PADING_LEFT, 0, xPonit - LinePaint.getStrokeWidth() + PADING_LEFT, coordinateHeight, LinePaint);
                }
                if (chartShowType == 11) {
                    canvas.drawText(text, xPointWidth * i + xPointWidth / 2 - textWidth / 2 + PADING_LEFT, coordinateHeight + 15 + baseLine / 2, bottomTextPaint);
                } else {
                    canvas.drawText(text, xPonit - textWidth / 2 + PADING_LEFT, coordinateHeight + 15 + baseLine / 2, bottomTextPaint);
                }
            }
        }
    }

    /**
     * 根据宽度  动态调整字体大小
     *
     * @param textPaint
     * @param textSize
     * @param text
     */
    private void changeTextSize(Paint textPaint, float textSize, String text) {
        float textWidth = textPaint.measureText(text);
        if (PADING_LEFT <= 0) { //	判断边界
            return;
        }
        if (textWidth > PADING_LEFT && textSize > 1) {
            float size = textSize - 1.5f;
            textPaint.setTextSize(size > 0 ? size : 1);
            changeTextSize(textPaint, size, text);
        }
    }

    /**
     * 纬度
     *
     * @param canvas
     */
    private void drawLatitude(Canvas canvas) {
        LinePaint.setStrokeWidth(1f);
        LinePaint.setStyle(Style.FILL);
        int scaleNums = leftScaleTextArray.length;
        // A right array of a different length is replaced with empty strings, so the left array
        // sets the row count and indexing by i stays in bounds.
        if (scaleNums != rightScaleTextArray.length) {
            rightScaleTextArray = null;
            rightScaleTextArray = new String[scaleNums];
            for (int i = 0; i < scaleNums; i++) {
                rightScaleTextArray[i] = "";
            }
        }
        leftTextPaint.setColor(Color.parseColor("#666666"));
        rightTextPaint.setColor(Color.parseColor("#666666"));
        float leftTextHeight, textHeight, textWidth;
        String txt = null;
        float yPonit;
        float yPointLast;
        float yPointDoubleWidth = coordinateHeight * 0.9f;
        yPointLast = yPointDoubleWidth / (scaleNums - 1);

        for (int i = 0; i < scaleNums; i++) {
            leftTextPaint.setTextSize(coordinateTextSize);
            rightTextPaint.setTextSize(coordinateTextSize);
            /**绘制 横纵标 数据*/
            txt = leftScaleTextArray[i];
            changeTextSize(leftTextPaint, coordinateTextSize, txt);
            textWidth = leftTextPaint.measureText(txt);
            FontMetrics metric = new FontMetrics();
            leftTextPaint.getFontMetrics(metric);
            // Half of ascent minus descent moves the baseline down so the text's visual middle
            // sits on the row.
            leftTextHeight = (Math.abs(metric.ascent) - metric.descent) / 2;
            txt = rightScaleTextArray[i];
            changeTextSize(rightTextPaint, coordinateTextSize, txt);
            textWidth = rightTextPaint.measureText(txt);
            FontMetrics metric2 = new FontMetrics();
            rightTextPaint.getFontMetrics(metric2);
            textHeight = (Math.abs(metric2.ascent) - metric2.descent) / 2;
            if (i == 0) {
                if (!isHorizontal) {
                    canvas.drawText(txt, (coordinateWidth - textWidth) - space, leftTextHeight + coordinateHeight * 0.05f, rightTextPaint);
                } else {
                    canvas.drawText(txt, (coordinateWidth - textWidth) - space, leftTextHeight + coordinateHeight * 0.05f, rightTextPaint);
                }
            } else if (i == scaleNums - 1) {
                if (!isHorizontal) {
                    canvas.drawText(txt, (coordinateWidth - textWidth) - space, leftTextHeight + coordinateHeight * 0.95f, rightTextPaint);
                } else {
                    canvas.drawText(txt, (coordinateWidth - textWidth) - space, leftTextHeight + coordinateHeight * 0.95f, rightTextPaint);
                }
            } else {//计算y轴位置
                yPonit = i * yPointLast + coordinateHeight * 0.05f;
                canvas.drawLine(PADING_LEFT, yPonit, coordinateWidth, yPonit, LinePaint);
                // Only the middle inner row is labeled, at index (n-1)/2 with integer division;
                // e.g. 5 labels give row 2 and 4 labels give row 1.
                if (i == (int) (scaleNums - 1) / 2) {
                    if (!isHorizontal) {
                        canvas.drawText(txt, (coordinateWidth - textWidth) - space, textHeight + yPonit, rightTextPaint);
                    } else {
                        canvas.drawText(txt, (coordinateWidth - textWidth) - space, textHeight + yPonit, rightTextPaint);
                    }
                }
            }
        }
    }

    @Override
    public void checkParameter() {
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    /**
     * 在图表顶部绘制信息文字
     */
    private void drawSomethingInfo(Canvas canvas, int drawIdx) {
        //分时类图表不绘制信息文字
        if (chartShowType == 1
                || chartShowType == 19
                || chartShowType == 11
                || chartShowType == 26
                || chartShowType == 27) {
            return;
        }
        float startX = PADING_LEFT;
        int left = (int) ScreenUtil.dpToPx(mContext, 8);
        int h = (int) ScreenUtil.dpToPx(mContext, 8);
        int color;
        float rintStartX;
        if (info != null && info.size() > 0 && colors != null && colors.size() > 0) {
            for (int i = 0; i < info.size(); i++) {
                String infotxt = info.get(i);
                color = colors.get(0);
                if (colors.size() > i) {
                    color = colors.get(i);
                }
                infoPaint.setColor(color);
                infoPaint.setTextSize(coordinateTextSize);
                infoPaint.setAntiAlias(true);
                rintStartX = startX + left;
                canvas.drawText(infotxt, rintStartX, h, infoPaint);
                startX = startX + infoPaint.measureText(infotxt) + left;
            }
        }
    }

    /**
     * A null argument keeps the previous list, so these lists cannot be cleared by passing null.
     */
    public void setSomethingInfo(List<String> info, List<Integer> colors) {
        if (info != null) {
            this.info = info;
        }
        if (colors != null) {
            this.colors = colors;
        }
    }

    /**
     * A later setCoordinateTextSize call overwrites this size.
     */
    public void setBottomTextSize(float bottomCoordinateTextSize) {
        bottomTextPaint.setTextSize(bottomCoordinateTextSize);
    }

    public void setBottomTextColor(int color) {
        bottomTextPaint.setColor(color);
    }

    public void setBottomScaleTextArray(String[] bottomScaleTextArray) {
        this.bottomScaleTextArray = bottomScaleTextArray;
    }

    public void setLeftScaleTextArray(String[] leftScaleTextArray) {
        this.leftScaleTextArray = leftScaleTextArray;
    }

    public void setRightScaleTextArray(String[] rightScaleTextArray) {
        this.rightScaleTextArray = rightScaleTextArray;
    }

    /**
     * Elements are unboxed during drawing, so a null element throws and the rest of that frame's
     * drawing stops.
     */
    public void setBottomScaleTextindexArray(Float[] bottomScaleTextindexArray) {
        this.bottomScaleTextindexArray = bottomScaleTextindexArray;
    }

    /**
     * Updates all three axis paints at once. drawLatitude reapplies this size on each row, and
     * infoPaint reads it on each draw.
     */
    public void setCoordinateTextSize(float coordinateTextSize) {
        this.coordinateTextSize = coordinateTextSize;
        if (leftTextPaint != null) leftTextPaint.setTextSize(coordinateTextSize);
        if (rightTextPaint != null) rightTextPaint.setTextSize(coordinateTextSize);
        if (bottomTextPaint != null) bottomTextPaint.setTextSize(coordinateTextSize);
    }

    @Override
    public void onMoveInScreenRecove() {

    }

    @Override
    public void onFlingAnimator(float startPonit, float vx, int drawKLineNumber) {

    }

    @Override
    public void cleanData() {

    }
}
