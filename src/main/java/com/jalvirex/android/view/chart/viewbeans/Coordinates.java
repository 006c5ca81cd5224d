/*
 * Draws a chart's coordinate frame on an Android Canvas: horizontal grid lines with left and right
 * scale labels, vertical grid lines with bottom labels, a border rectangle, and a row of coloured
 * indicator names at the top left. The constructors call initPaint, which creates every paint that
 * later methods use. draw() then runs three steps in order: drawLatitude with lines only,
 * drawLongitude, which picks a bottom-axis layout from chartShowType, and drawBackground. Left and
 * right labels are drawn in a separate pass through drawLatitudeText. The scale arrays and
 * indicator lists are set from outside through setters and are read on each draw, together with
 * geometry fields inherited from ViewContainer.
 */
package com.jalvirex.android.view.chart.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;

import java.util.List;

/**
 * 坐标系
 */
public class Coordinates extends ViewContainer {

    /**
     * This field is static and not final, and initPaint overwrites it with 15dp in pixels each
     * time an instance is built, so the change reaches every instance. Bottom labels are centred
     * vertically in this band below coordinateHeight, at y = coordinateHeight + MARGIN_BOTTOM / 2
     * + textHeight / 2. The plain "/ 2" is integer division: a value of 45 gives 22.
     */
    public static int MARGIN_BOTTOM = 30;     // K线状态下底部文字高度占位
    public static final int MARGIN_TOP = 20;  // 顶部预留信息高度

    /**
     * leftTextPaint and rightTextPaint are set back to coordinateTextSize on every row in
     * drawLatitude, so a size set directly on them lasts only until the next row.
     */
    private Paint leftTextPaint = null;
    private Paint rightTextPaint = null;
    private Paint bottomTextPaint = null;

    //坐标系右上角信息text
    private List<String> info;

    /**
     * Colours for the entries in info, matched by index. When this list is shorter than info, the
     * later entries use colors.get(0).
     */
    private List<Integer> colors;

    /**
     * drawSomethingInfo sets the colour, size and anti-aliasing of this paint on every call.
     */
    private Paint infoPaint = null;

    /**
     * This paint is shared by the grid lines and the border. drawBackground leaves it as STROKE
     * with width 1.5, so every other drawing method sets its style or width again before drawing,
     * and their results depend on that reset.
     */
    private Paint mLinePaint = null;
    /**
     * Draws the dashed inner rows for the intraday chart types, with a 4px on and 4px off pattern.
     */
    private Paint mDashLinePaint = null;

    /**
     * 左边坐标刻度
     */
    private String[] leftScaleTextArray = new String[0];

    /**
     * 右边坐标刻度
     */
    private String[] rightScaleTextArray = new String[0];

    /**
     * 底部的刻度
     */
    private String[] bottomScaleTextArray = new String[0];

    /**
     * 底部刻度对应的数据点位置
     */
    private Float[] bottomScaleTextindexArray = new Float[0];

    /**
     * 坐标系的矩形
     */
    private RectF backgroundRect;

    /**
     * 左右刻度文字离边框的空白宽度
     */
    private float space = 0;

    /**
     * A single buffer that getFontMetrics fills before each text-height reading, so no metrics
     * object is created during a draw. It holds whichever paint filled it last.
     */
    private Paint.FontMetrics fontMetrics;

    /**
     * 坐标轴文字大小，可配置。单位px
     */
    private float coordinateTextSize = 18;

    /**
     * 信息栏的paddingtop
     */
    private int maPaddingTop = 0;

    /**
     * Moves the indicator row in drawSomethingInfo to the right, but only when isHorizontal is
     * false.
     */
    private int leftTopButtonWidth = 0;

    /**
     * 当前左侧成交量 -1表示无数据
     */
    private double mCurrentVolume = -1;

    /**
     * Both constructors call initPaint after super. This one leaves all scale arrays empty, so the
     * loops over labels draw nothing until the setters supply data.
     */
    public Coordinates(Context context) {
        super(context);
        initPaint();
    }

    /**
     * The arrays are stored as the same references, not copied, so changes the caller makes later
     * show up on the next draw.
     */
    public Coordinates(Context context, String[] leftScaleTextArray, String[] rightScaleTextArray, String[] bottomScaleTextArray) {
        super(context);
        this.leftScaleTextArray = leftScaleTextArray;
        this.rightScaleTextArray = rightScaleTextArray;
        this.bottomScaleTextArray = bottomScaleTextArray;
        initPaint();
    }

    public void setLeftTopButtonWidth(int leftTopButtonWidth) {
        this.leftTopButtonWidth = leftTopButtonWidth;
    }

    /**
     * This is empty, and draw() calls it before each frame's drawing.
     */
    @Override
    public void checkParameter() {

    }

    @Override
    public void cleanData() {
        //do nothing
    }

    @Override
    public void onFlingAnimator(float scrollX, float scrollY, int accZoomLevel) {
        //do nothing
    }

    @Override
    public void onMoveInScreenRecove() {
        //do nothing
    }

    /**
     * After the superclass refreshes its colours, the new values are copied into the paints. A
     * line colour of 0 falls back to light gray. The null checks let this run before initPaint has
     * created the paints.
     */
    @Override
    public void restBaseColor() {
        super.restBaseColor();

        if (mLinePaint != null) {
            mLinePaint.setColor(mCoordinatesLineColor == 0 ? Color.LTGRAY : mCoordinatesLineColor);
        }

        if (mDashLinePaint != null) {
            mDashLinePaint.setColor(mCoordinatesLineColor == 0 ? Color.LTGRAY : mCoordinatesLineColor);
        }

        if (leftTextPaint != null) {
            leftTextPaint.setColor(mCoordinateTextColor);
        }

        if (rightTextPaint != null) {
            rightTextPaint.setColor(mCoordinateTextColor);
        }

        if (bottomTextPaint != null) {
            bottomTextPaint.setColor(mCoordinateTextColor);
        }
    }

    /**
     * 初始化画笔及配置参数
     */
    private void initPaint() {

        // This converts 15dp to pixels and writes the result into the static MARGIN_BOTTOM that
        // all instances share.
        MARGIN_BOTTOM = (int) ScreenUtil.dpToPx(mContext, 15);

        backgroundRect = new RectF();

        // 绘制背景图的画笔
        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setColor(mCoordinatesLineColor == 0 ? Color.LTGRAY : mCoordinatesLineColor);
        mLinePaint.setStrokeWidth(1);

        mDashLinePaint = new Paint();
        mDashLinePaint.setStyle(Paint.Style.FILL);
        mDashLinePaint.setColor(mCoordinatesLineColor == 0 ? Color.LTGRAY : mCoordinatesLineColor);
        mDashLinePaint.setStrokeWidth(1);
        // The interval array makes the dash pattern 4px on and 4px off, starting at phase 4.
        mDashLinePaint.setPathEffect(new DashPathEffect(new float[]{4, 4, 4, 4}, 4));

        // 绘制刻度文本的画笔
        leftTextPaint = new Paint();
        leftTextPaint.setTextSize(coordinateTextSize);
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setColor(mCoordinateTextColor);

        // 绘制刻度文本的画笔
        rightTextPaint = new Paint();
        rightTextPaint.setTextSize(coordinateTextSize);
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setColor(mCoordinateTextColor);

        // 绘制刻度文本的画笔
        bottomTextPaint = new Paint();
        bottomTextPaint.setTextSize(coordinateTextSize);
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setColor(mCoordinateTextColor);

        // 坐标系右上角文字画笔
        infoPaint = new Paint();

        // A 2px gap kept between the scale labels and the frame edges. Every label x position uses
        // it.
        space = 2;

        maPaddingTop = (int) ScreenUtil.dpToPx(mContext, 8);

        fontMetrics = new Paint.FontMetrics();
    }

    /**
     * super.draw runs first. Nothing else is drawn while isShow is false. The border comes last so
     * it sits on top of the grid lines. Any exception, such as a label array that is too short, is
     * caught and printed; the rest of that frame is skipped and the app does not crash.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
            if (isShow) {
                checkParameter();
                drawLatitude(canvas, true, false);
                drawLongitude(canvas);
                drawBackground(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画坐标系背景。
     *
     * @param canvas 画布
     */
    private void drawBackground(Canvas canvas) {
        // STROKE makes drawRect draw only an outline. drawLatitude and drawLongitude switch the
        // paint back to FILL and width 1 on the next frame.
        mLinePaint.setStyle(Paint.Style.STROKE); //系边框
        mLinePaint.setStrokeWidth(1.5f);
        // Each edge is inset by the stroke width, and the left edge starts after PADING_LEFT. For
        // example, width 600, height 300 and PADING_LEFT 40 give the rectangle 41.5, 1.5, 598.5,
        // 298.5.
        backgroundRect.set(PADING_LEFT + mLinePaint.getStrokeWidth(),
                mLinePaint.getStrokeWidth(),
                coordinateWidth - mLinePaint.getStrokeWidth(),
                coordinateHeight - mLinePaint.getStrokeWidth());
        canvas.drawRect(backgroundRect, mLinePaint);
    }

    /**
     * 独立绘制坐标系左右的刻度值文字
     */
    public void drawLatitudeText(Canvas canvas) {
        // Draws only the left and right labels, without grid lines, so the caller can draw them in
        // a pass separate from draw(), which draws only the lines.
        drawLatitude(canvas, false, true);
    }

    /**
     * 画横坐标系<br>
     * 画横向坐标刻度文字<br>
     * 画横向坐标刻度文字分割线
     *
     * @param canvas 画布
     */
    private void drawLongitude(Canvas canvas) {

        // Undoes the STROKE style that drawBackground left on the shared paint in the previous
        // frame.
        mLinePaint.setStyle(Paint.Style.FILL);

        // Types 11, 22, 1, 23, 25 and 26 use evenly spaced time labels. Type 19 uses a two-segment
        // layout, type 27 a layout with a narrow tail segment, and every other type uses the
        // K-line layout, which places labels by data index.
        if ((chartShowType == 11) ||
                (chartShowType == 22) ||
                (chartShowType == 1) ||
                (chartShowType == 23) ||
                (chartShowType == 25) ||
                (chartShowType == 26)) {
            drawTimeLongitude(canvas);
        } else if ((chartShowType == 19)) {       //港股分时
            drawTimeHKLongitude(canvas);
        } else if ((chartShowType == 27)) {       //科创板
            drawTimeKCBLongitude(canvas);
        } else {
            drawKLinesLongitude(canvas);
        }
    }

    /**
     * 终端画经线。
     * <p>
     * 画经纬度刻度位置的线
     */
    private void drawKLinesLongitude(Canvas canvas) {

        // 没有刻度文字 直接return
        if (bottomScaleTextindexArray.length == 0) {
            // An empty index array ends the method here, so no vertical lines or labels are drawn.
            return;
        }

        // 只画刻度文字，不画刻度线
        if (chartShowType == 24) {
            // Type 24 draws labels without vertical lines and applies no overlap spacing.
            if (bottomScaleTextArray.length > 0) {
                drawOthersLongitudeWithText(canvas, false);
            }
            return;
        }

        // Only type 2 gets bottom label text in the K-line layout. Other types reach it with
        // vertical lines only.
        boolean isDves = (chartShowType == 2);

        if (bottomScaleTextArray.length > 0) {
            drawKLinesLongitudeWithText(canvas, isDves);
        }
    }

    /**
     * 绘制K线数据的刻度
     */
    private void drawKLinesLongitudeWithText(Canvas canvas, boolean isDves) {
        // Label i sits at x = bottomScaleTextindexArray[i] * cellWidth + cellWidth / 2 + startX.
        // The first label's width is used as the spacing unit for all labels. The index array
        // drives the loop and also indexes bottomScaleTextArray, so the text array must be at
        // least as long. lastX holds the position of the label drawn last; 0 means none yet.
        mLinePaint.setStrokeWidth(1);

        bottomTextPaint.getFontMetrics(fontMetrics);
        float textHeight = Math.abs(fontMetrics.ascent);

        // 相邻刻度x之间预留出以第一个刻度文字的长度
        float textWidth = bottomTextPaint.measureText(bottomScaleTextArray[0]);

        // 数据刻度的点与点之间的x间距
        float interval = getCellWidth();

        // isFirstDraw becomes false only inside the isDves branch below. For other types, when the
        // last index falls within one text width of the start, the narrow-range check stays true
        // on every pass and no line or label is drawn.
        boolean isFirstDraw = true;

        // 开始绘制每个坐标点的可能对应的刻度值
        float lastX = 0;
        for (int i = 0; i < bottomScaleTextindexArray.length; i++) {

            // 只画需要显示刻度的数据点
            boolean canDrawScale = true;

            // 最后一个刻度点离起点不足一个文字宽度时，只在起点画刻度文字
            if (isFirstDraw && bottomScaleTextindexArray[bottomScaleTextindexArray.length - 1] * interval < textWidth) {

                if (isDves) {
                    canvas.drawText(bottomScaleTextArray[i], PADING_LEFT + bottomTextPaint.getStrokeWidth(),
                            coordinateHeight + MARGIN_BOTTOM / 2 + textHeight / 2, bottomTextPaint);
                    isFirstDraw = false;
                }
                // Setting lastX to the last label's offset means later labels must clear it by 1.5
                // text widths. The narrow-range case therefore usually ends with only the single
                // label at the left edge.
                lastX = bottomScaleTextindexArray[bottomScaleTextindexArray.length - 1] * interval;
                canDrawScale = false;
            }

            if (canDrawScale) {

                // 刻度x轴坐标的计算
                float x = (bottomScaleTextindexArray[i] * interval
                        + interval / 2 + startX);

                // 刻度文字的初步左边界
                float dvesX = x - textWidth / 2;

                // 刻度必须在横向可压缩的范围内
                if (dvesX >= 0 && (coordinateWidth - x - PADING_LEFT - textWidth / 2) >= 0) {
                    // 第一个刻度只需与起点隔开半个文字宽度，其余刻度需隔开一个半文字宽度
                    if (lastX == 0) {
                        // Example with text width 40, cell width 10, startX 0 and indexes 0, 3, 8,
                        // 12: x is 5, 35, 85 and 125. Index 0 is skipped because its left edge, at
                        // -15, falls outside. Index 3 passes the 20px first-gap check. Index 8 is
                        // only 50 from 35, less than 60, so it is skipped. Index 12 is 90 away, so
                        // it is drawn.
                        if (x - lastX >= textWidth * 0.5) {
                            // 画横向坐标刻度文字分割线
                            canvas.drawLine(x + PADING_LEFT, 0, x + PADING_LEFT, coordinateHeight, mLinePaint);

                            // K线的坐标文字
                            if (isDves) {
                                canvas.drawText(bottomScaleTextArray[i], dvesX + PADING_LEFT,
                                        coordinateHeight + MARGIN_BOTTOM / 2 + textHeight / 2, bottomTextPaint);
                            }
                            lastX = x;
                        }
                    } else if (x - lastX >= textWidth * 1.5) {
                        // 画横向坐标刻度文字分割线
                        canvas.drawLine(x + PADING_LEFT, 0, x + PADING_LEFT, coordinateHeight, mLinePaint);

                        // K线的坐标文字
                        if (isDves) {
                            canvas.drawText(bottomScaleTextArray[i], dvesX + PADING_LEFT,
                                    coordinateHeight + MARGIN_BOTTOM / 2 + textHeight / 2, bottomTextPaint);
                        }
                        lastX = x;
                    }
                }
            }
        }
    }

    /**
     * 其他维度画经线。
     *
     * @param canvas
     * @param isDraw 是否画刻度线
     */
    private void drawOthersLongitudeWithText(Canvas canvas, boolean isDraw) {
        // Draws every label whose centred text fits inside the plot width, with no check for
        // overlap. The loop runs over the text array and uses the same index in
        // bottomScaleTextindexArray, which must therefore be at least as long.
        mLinePaint.setStrokeWidth(1);

        bottomTextPaint.getFontMetrics(fontMetrics);
        float textHeight = Math.abs(fontMetrics.ascent);

        // 相邻刻度x之间预留出以第一个刻度文字的长度
        float textWidth = bottomTextPaint.measureText(bottomScaleTextArray[0]);

        // 数据刻度的点与点之间的x间距
        float interval = getCellWidth();

        for (int i = 0; i < bottomScaleTextArray.length; i++) {
            // 刻度x轴坐标的计算
            float x = bottomScaleTextindexArray[i] * interval + interval / 2 + startX;

            // 刻度文字的初步左边界
            float dvesX = x - textWidth / 2;

            // 刻度必须在横向可压缩的范围内
            if (dvesX >= 0 && (coordinateWidth - x - PADING_LEFT - textWidth / 2) >= 0) {
                // 绘制刻度文字
                canvas.drawText(bottomScaleTextArray[i], dvesX + PADING_LEFT,
                        coordinateHeight + MARGIN_BOTTOM / 2 + textHeight / 2, bottomTextPaint);

                // 是否需要画刻度线
                if (isDraw) {
                    canvas.drawLine(x + PADING_LEFT, 0, x + PADING_LEFT, coordinateHeight, mLinePaint);
                }
            }

        }
    }

    /**
     * Labels are spaced evenly across the plot. The first label is left-aligned at the left edge
     * and the last is right-aligned at the right edge. Each middle label gets a vertical line at
     * its position with the text centred on it. Type 11 instead centres every label inside its own
     * cell and draws lines only on the boundaries of the middle cells.
     */
    private void drawTimeLongitude(Canvas canvas) {

        mLinePaint.setStrokeWidth(1);

        // With one label, types other than 11 divide by zero. Float division gives Infinity rather
        // than an exception, and only the first-label branch runs, which does not use cell.
        int count = bottomScaleTextArray.length;
        float cellWidth = coordinateWidth - PADING_LEFT;
        // n labels span n-1 cells, or n cells for type 11, which centres each label in its own
        // cell. Example: width 600, no padding and 5 labels give cell 150 and lines at 150, 300
        // and 450.
        float cell = cellWidth / (chartShowType == 11 ? count : count - 1);

        for (int i = 0; i < count; i++) {
            String text = bottomScaleTextArray[i];
            float textWidth = bottomTextPaint.measureText(text);

            // 得到文字的高
            bottomTextPaint.getFontMetrics(fontMetrics);
            float textHeight = Math.abs(fontMetrics.ascent);

            if (i == 0) {
                if ((chartShowType == 11)) {
                    canvas.drawText(text, cell * i + cell / 2 - textWidth / 2 + PADING_LEFT, coordinateHeight + MARGIN_BOTTOM / 2 + textHeight / 2, bottomTextPaint);
                } else {
                    canvas.drawText(text, space + PADING_LEFT, coordinateHeight + MARGIN_BOTTOM / 2 + textHeight / 2, bottomTextPaint);
                }
            } else if (i == (count - 1)) {
                if ((chartShowType == 11)) {
                    canvas.drawText(text, cell * i + cell / 2 - textWidth / 2 + PADING_LEFT, coordinateHeight + MARGIN_BOTTOM / 2 + textHeight / 2, bottomTextPaint);
                } else {
                    // No PADING_LEFT is added here, because coordinateWidth is already measured
                    // from the canvas's left edge.
                    canvas.drawText(text, coordinateWidth - textWidth - space, coordinateHeight + MARGIN_BOTTOM / 2 + textHeight / 2, bottomTextPaint);
                }
            } else {
                // This local variable hides the inherited startX that the K-line methods use for
                // scroll offset. Here it is only a position inside this frame.
                float startX = cell * i;
                // 按交易时段比例换算刻度线位置
                if (chartShowType == 19) {
                    startX = cell * i * 0.90909094F;
                } else if (chartShowType == 26) {
                    // The scale factor moves only the line and its label. For example, with cell
                    // 150, label 2 lands at 300 * 0.8888889, about 266.7, instead of 300.
                    startX = cell * i * 0.8888889F;
                } else if (chartShowType == 27) {
                    startX = cell * i * 0.8888889F;
                }
                canvas.drawLine(PADING_LEFT + (startX - mLinePaint.getStrokeWidth()), 0, PADING_LEFT + (startX - mLinePaint.getStrokeWidth()), coordinateHeight, mLinePaint);
                if ((chartShowType == 11)) {
                    canvas.drawText(text, cell * i + cell / 2 - textWidth / 2 + PADING_LEFT, coordinateHeight + MARGIN_BOTTOM / 2 + textHeight / 2, bottomTextPaint);
                } else {
                    canvas.drawText(text, startX - textWidth / 2 + PADING_LEFT, coordinateHeight + MARGIN_BOTTOM / 2 + textHeight / 2, bottomTextPaint);
                }
            }
        }
    }

    /**
     * One unit is the plot width divided by showNumbers. The first segment spans 151 units and the
     * second 191. Label 0 is drawn at the left. Index 1 draws only a line halfway through the
     * first segment. Index 2 draws a line and a centred label at the end of the first segment. The
     * last label is right-aligned at the right edge. Any other index redraws the same line at the
     * middle of the second segment, without text.
     */
    private void drawTimeHKLongitude(Canvas canvas) {

        mLinePaint.setStrokeWidth(1);

        int count = bottomScaleTextArray.length;
        float unit = (coordinateWidth - PADING_LEFT) / showNumbers;
        float firstCellWidth = unit * 151;
        float secondCellWidth = unit * 191;

        for (int i = 0; i < count; i++) {
            String text = bottomScaleTextArray[i];
            float textWidth = bottomTextPaint.measureText(text);

            // 得到文字的高
            bottomTextPaint.getFontMetrics(fontMetrics);
            float textHeight = Math.abs(fontMetrics.ascent);

            if (i == 0) {
                canvas.drawText(text, space + PADING_LEFT, coordinateHeight + MARGIN_BOTTOM / 2.0F + textHeight / 2, bottomTextPaint);
            } else if (i == 1) {
                canvas.drawLine(firstCellWidth / 2 - mLinePaint.getStrokeWidth() + PADING_LEFT, 0, PADING_LEFT + (firstCellWidth / 2 - mLinePaint.getStrokeWidth()), coordinateHeight, mLinePaint);
            } else if (i == 2) {
                canvas.drawLine(PADING_LEFT + (firstCellWidth - mLinePaint.getStrokeWidth()), 0, PADING_LEFT + (firstCellWidth - mLinePaint.getStrokeWidth()), coordinateHeight, mLinePaint);
                canvas.drawText(text, firstCellWidth - textWidth / 2 + PADING_LEFT, coordinateHeight + MARGIN_BOTTOM / 2.0F + textHeight / 2, bottomTextPaint);
            } else if (i == (count - 1)) {
                canvas.drawText(text, coordinateWidth - textWidth - space, coordinateHeight + MARGIN_BOTTOM / 2.0F + textHeight / 2, bottomTextPaint);
            } else {
                canvas.drawLine(secondCellWidth / 2 + firstCellWidth - mLinePaint.getStrokeWidth() + PADING_LEFT, 0, PADING_LEFT + (secondCellWidth / 2 + firstCellWidth - mLinePaint.getStrokeWidth()), coordinateHeight, mLinePaint);
            }
        }
    }

    /**
     * These two fields store the bottom text size found for the last label on the first portrait
     * draw in drawTimeKCBLongitude. They are never reset, so every later portrait draw reuses that
     * size even if the width or the text changes.
     */
    private boolean isFisrtCal = true;//首次计算
    private float currentTextSize; //当前坐标字体大小

    /**
     * 科创板时间画经线
     *
     * @param canvas
     */
    private void drawTimeKCBLongitude(Canvas canvas) {

        // The plot width is split into a main part, covering all but the last 26 of showNumbers
        // points, and a tail part. Middle labels are spaced evenly across the main part using
        // count - 2 gaps. The second-to-last label is right-aligned against the line at the start
        // of the tail. The last label is right-aligned at the frame's right edge.
        mLinePaint.setStrokeWidth(1);

        int count = bottomScaleTextArray.length; // 标签个数
        float unit = (coordinateWidth - PADING_LEFT); // 实际可绘制宽度
        float firstCellWidth = (showNumbers - 26.0F) / showNumbers * unit; //除去最后26个点的宽度
        float textCellwidth = unit - firstCellWidth; //最后26个点所占宽度
        // For example, showNumbers 100, width 500 and no padding give a main part of 370 and a
        // tail of 130. With 6 labels, the gap is 92.5, so lines fall at 92.5, 185 and 277.5, and
        // the tail line at 370. With 2 labels this divides by zero, but only the first and last
        // branches run.
        float cellWidth = firstCellWidth / (count - 2); //前段按标签个数等分

        for (int i = 0; i < count; i++) {
            String text = bottomScaleTextArray[i];
            float textWidth = bottomTextPaint.measureText(text);

            // 得到文字的高
            bottomTextPaint.getFontMetrics(fontMetrics);
            float textHeight = Math.abs(fontMetrics.ascent);

            if (i == 0) {
                canvas.drawText(text, space + PADING_LEFT, coordinateHeight + MARGIN_BOTTOM / 2.0F + textHeight / 2, bottomTextPaint);
            } else if (i == (count - 1)) {
                if (isHorizontal) {
                    canvas.drawText(text, coordinateWidth - textWidth - space, coordinateHeight + MARGIN_BOTTOM / 2.0F + textHeight / 2, bottomTextPaint);
                } else {
                    //首次绘制时缩小字号，直到最后一个标签能放进剩余宽度
                    if (isFisrtCal) {
                        isFisrtCal = false;
                        currentTextSize = bottomTextPaint.getTextSize();
                        float calTextWidth = bottomTextPaint.measureText(text);
                        // The size drops 1px at a time until the label fits the tail width. The
                        // break comes after the size is applied, so the smallest size reached is
                        // 5. For example, size 18 and a label that fits only at 12 stop at 12.
                        while (calTextWidth > textCellwidth) {
                            currentTextSize = currentTextSize - 1;
                            bottomTextPaint.setTextSize(currentTextSize);
                            calTextWidth = bottomTextPaint.measureText(text);
                            if (currentTextSize < 6) {
                                break;
                            }
                        }
                    } else {
                        bottomTextPaint.setTextSize(currentTextSize);
                    }
                    textWidth = bottomTextPaint.measureText(text);
                    bottomTextPaint.getFontMetrics(fontMetrics);
                    textHeight = Math.abs(fontMetrics.ascent);
                    canvas.drawText(text, coordinateWidth - textWidth - space,
                            coordinateHeight + MARGIN_BOTTOM / 2.0F + textHeight / 2, bottomTextPaint);
                    // The bottom paint goes back to the base size, not to its size before this
                    // draw, so a size set through setBottomTextSize is lost from here on.
                    bottomTextPaint.setTextSize(coordinateTextSize); //恢复大小
                }
            } else if (i == (count - 2)) { //非连续交易段单独处理
                // coordinateWidth minus the tail width equals PADING_LEFT plus the main part, so
                // this line marks the end of the main part even though no PADING_LEFT is added.
                float lineX = coordinateWidth - textCellwidth;
                canvas.drawText(text,
                        lineX - textWidth - space,
                        coordinateHeight + MARGIN_BOTTOM / 2.0F + textHeight / 2, bottomTextPaint);
                canvas.drawLine(
                        lineX - mLinePaint.getStrokeWidth(),
                        0, lineX - mLinePaint.getStrokeWidth(),
                        coordinateHeight, mLinePaint);
            } else {
                float startX = cellWidth * i;
                canvas.drawLine(
                        PADING_LEFT + (startX - mLinePaint.getStrokeWidth()),
                        0, PADING_LEFT + (startX - mLinePaint.getStrokeWidth()),
                        coordinateHeight, mLinePaint);
                canvas.drawText(text,
                        startX - textWidth / 2 + PADING_LEFT,
                        coordinateHeight + MARGIN_BOTTOM / 2.0F + textHeight / 2, bottomTextPaint);
            }

        }
    }

    private void changeTextSize(Paint paint, float size, String name) {
        if (PADING_LEFT <= 0) {
            return;
        }

        if (paint.measureText(name) > PADING_LEFT) {
            size = size - 1.5f;
            paint.setTextSize(size > 0 ? size : 1);
            changeTextSize(paint, size, name);
        }
    }

    /**
     * 画纵坐标和左右的刻度文字。
     *
     * @param canvas    画布
     * @param drawLines 是否画线
     * @param drawText  是否画文字
     */
    private void drawLatitude(Canvas canvas, boolean drawLines, boolean drawText) {
        // 左侧没有留白时，横屏也按竖屏的位置画刻度文字
        boolean isLandscape = isHorizontal;
        // Without left padding there is no gutter to right-align labels into, so labels are drawn
        // inside the plot at x = space, as in portrait.
        if (PADING_LEFT == 0) {
            isLandscape = false;
        }
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeWidth(1);
        int count = leftScaleTextArray.length;
        // When the right array's length differs from the left's, the field is replaced by blank
        // strings of the left's length. Right labels with a different length are therefore dropped
        // for good, and the left array sets the row count.
        if (count != rightScaleTextArray.length) {
            rightScaleTextArray = null;
            rightScaleTextArray = new String[count];
            for (int i = 0; i < count; i++) {
                rightScaleTextArray[i] = "";
            }
        }

        // Inside the loop, every row resets both colours to the normal price colour. These values
        // survive only until the first row, and the colour restores inside the branches last only
        // until the next row.
        leftTextPaint.setColor(mCoordinateTextColor);
        rightTextPaint.setColor(mCoordinateTextColor);

        int lastIndex = count - 1;
        // Rows are spread evenly from 0 to coordinateHeight. For example, 5 labels and height 400
        // place the inner rows at 100, 200 and 300. With one label this divides by zero, but only
        // the first-row branch runs.
        float coordinateCellHeight = (float) coordinateHeight / lastIndex;

        // The metrics are read once, from the left paint at its current size, and serve both
        // columns on every row.
        leftTextPaint.getFontMetrics(fontMetrics);
        for (int i = 0; i < count; i++) {
            //控制字号的大小--重置为原始字号
            leftTextPaint.setTextSize(coordinateTextSize);
            rightTextPaint.setTextSize(coordinateTextSize);

            String text = leftScaleTextArray[i];
            if (mCurrentVolume != -1 && i == 0) {
                // A current volume other than -1 replaces the top left label with the formatted
                // volume. Setting -1 brings back the array value.
                text = NumberUtils.formatToChineseCount(mCurrentVolume);
            }
            //左侧的刻度计算高和宽
            float leftWidth = leftTextPaint.measureText(text);
            // Ascent minus descent gives a rough glyph height. The code uses it as the unit for
            // vertical label offsets.
            float leftHeight = Math.abs(fontMetrics.ascent) - fontMetrics.descent;

            String rText = "";
            try {
                rText = rightScaleTextArray[i];
            } catch (Exception e) {
                // 没有对应的右侧刻度时按空文字处理
            }
            float rightWidth = rightTextPaint.measureText(rText);
            float rightHeight = Math.abs(fontMetrics.ascent) - fontMetrics.descent;
            rightTextPaint.setColor(QuotationConfigUtils.sPriceNorColorInt);
            leftTextPaint.setColor(QuotationConfigUtils.sPriceNorColorInt);
            // Top row: type 2 draws only the left label, just below the top. Type 20 draws both
            // sides. Types 1, 11, 19, 22, 25, 26 and 27 draw both sides at twice the glyph height,
            // in the up colour except for type 25. Any other type draws only the left label, lower
            // down.
            if (i == 0) {
                // 第一个刻度(顶端刻度值)
                if (drawText) {
                    if (chartShowType != 2) {
                        if (chartShowType != 1 && chartShowType != 19 && chartShowType != 11 && chartShowType != 22
                                && chartShowType != 20 && chartShowType != 25 && chartShowType != 26
                                && chartShowType != 27) {
                            if (isLandscape) {
                                // In landscape, x = space + PADING_LEFT - width - 10 right-aligns
                                // the label in the left gutter. For example, gutter 80 and width
                                // 50 give x = 22, so the text ends at 72.
                                canvas.drawText(text, space + (PADING_LEFT - leftWidth - 10), leftHeight * 3 + space, leftTextPaint);
                            } else {
                                canvas.drawText(text, space, leftHeight * 4 + space, leftTextPaint);
                            }
                        } else if (chartShowType == 20) {
                            if (isLandscape) {
                                canvas.drawText(text, space + (PADING_LEFT - leftWidth - 10), leftHeight + 5 + space, leftTextPaint);
                                canvas.drawText(rText, coordinateWidth - rightWidth - space, leftHeight + 5 + space, rightTextPaint);
                            } else {
                                canvas.drawText(text, space, leftHeight + 10 + space, leftTextPaint);
                                canvas.drawText(rText, coordinateWidth - rightWidth - space, leftHeight + 10 + space, rightTextPaint);
                            }
                        } else {
                            if (chartShowType != 25) {
                                leftTextPaint.setColor(QuotationConfigUtils.sPriceUpColorInt);
                                rightTextPaint.setColor(QuotationConfigUtils.sPriceUpColorInt);
                            }
                            if (isLandscape) {
                                canvas.drawText(text, space + (PADING_LEFT - leftWidth - 10), leftHeight * 2, leftTextPaint);
                                canvas.drawText(rText, coordinateWidth - rightWidth - space, leftHeight * 2, rightTextPaint);
                            } else {
                                canvas.drawText(text, space, leftHeight * 2, leftTextPaint);
                                canvas.drawText(rText, coordinateWidth - rightWidth - space, leftHeight * 2, rightTextPaint);
                            }
                            leftTextPaint.setColor(mCoordinateTextColor);
                            rightTextPaint.setColor(mCoordinateTextColor);
                        }
                    } else if (isLandscape) {
                        canvas.drawText(text, space + (PADING_LEFT - leftWidth - 10), leftHeight * 6 / 5, leftTextPaint);
                    } else {
                        canvas.drawText(text, space, leftHeight * 6 / 5, leftTextPaint);
                    }
                }
            } else if (i == lastIndex) {
                // 最后一个刻度(底端刻度值)
                if (drawText) {
                    if (chartShowType != 2) {
                        if (chartShowType != 1 && chartShowType != 19 && chartShowType != 11 && chartShowType != 22
                                && chartShowType != 27 && chartShowType != 26 && chartShowType != 20) {
                            if (isLandscape) {
                                if (chartShowType == 3) {
                                    String volText;
                                    // For a volume chart in landscape, the bottom label shows a
                                    // unit word chosen from YMax instead of a value. For example,
                                    // a YMax of 3,000,000 fails the 1E8 check but reaches 30 in
                                    // the 100000 check, so the second word is drawn.
                                    if (YMax / 1E8F >= 1) {
                                        volText = "亿";
                                    } else if (YMax / 100000.0F >= 1) {
                                        volText = "万";
                                    } else {
                                        volText = "0";
                                    }
                                    canvas.drawText(volText, space + (PADING_LEFT - leftWidth - leftTextPaint.measureText(volText)),
                                            coordinateHeight - space, leftTextPaint);
                                } else {
                                    canvas.drawText(text, space + (PADING_LEFT - leftWidth - 10), coordinateHeight - space, leftTextPaint);
                                }
                            } else {
                                if (chartShowType == 25) {
                                    leftTextPaint.setColor(QuotationConfigUtils.sPriceDownColorInt);
                                }
                                canvas.drawText(text, space, coordinateHeight - leftHeight + space, leftTextPaint);
                                leftTextPaint.setColor(QuotationConfigUtils.sPriceNorColorInt);
                            }
                        } else {
                            // Bottom row for the intraday types: types 1, 11, 19, 26 and 27 use
                            // the down colour on both sides, while type 22 keeps the normal
                            // colour. In portrait, type 20 draws no bottom labels, because the
                            // else-if below excludes it.
                            if (chartShowType == 1 || chartShowType == 19 || chartShowType == 27 || chartShowType == 26
                                    || chartShowType == 11) {
                                leftTextPaint.setColor(QuotationConfigUtils.sPriceDownColorInt);
                                rightTextPaint.setColor(QuotationConfigUtils.sPriceDownColorInt);
                            }
                            if (isLandscape) {
                                if (chartShowType == 20) {
                                    String volText;
                                    if (YMax / 1E8F >= 1) {
                                        volText = "亿";
                                    } else if (YMax / 100000.0F >= 1) {
                                        volText = "万";
                                    } else {
                                        volText = "0";
                                    }
                                    canvas.drawText(volText, space + (PADING_LEFT - leftWidth - leftTextPaint.measureText(volText)),
                                            coordinateHeight - space, leftTextPaint);
                                } else {
                                    canvas.drawText(text, space + (PADING_LEFT - leftWidth - 15), coordinateHeight - leftHeight, leftTextPaint);
                                }
                                canvas.drawText(rText, coordinateWidth - rightWidth - space, coordinateHeight - leftHeight, rightTextPaint);
                            } else if (chartShowType != 20) {
                                canvas.drawText(text, space, coordinateHeight - leftHeight, leftTextPaint);
                                canvas.drawText(rText, coordinateWidth - rightWidth - space, coordinateHeight - leftHeight, rightTextPaint);
                            }
                        }
                    } else if (isLandscape) {
                        canvas.drawText(text, space + (PADING_LEFT - leftWidth - 10), coordinateHeight - leftHeight / 5, leftTextPaint);
                    } else {
                        canvas.drawText(text, space, coordinateHeight - leftHeight / 5, leftTextPaint);
                    }
                }
            } else {
                // 非第一个也非最后一个刻度(非顶端，非底端)
                float coordinateIHeight = coordinateCellHeight * i;
                // Types 1, 11, 19, 26 and 27 draw the middle row (lastIndex / 2) solid and the
                // other inner rows dashed. All other types draw every inner row solid. With 5
                // labels the middle row is i = 2.
                if (drawLines) {
                    if (chartShowType != 19 && chartShowType != 1 && chartShowType != 11 && chartShowType != 26
                            && chartShowType != 27) {
                        canvas.drawLine(PADING_LEFT, coordinateIHeight, coordinateWidth, coordinateIHeight, mLinePaint);
                    } else if (i == lastIndex / 2) {
                        // 中线画实线，其余画虚线
                        canvas.drawLine(PADING_LEFT, coordinateIHeight, coordinateWidth, coordinateIHeight, mLinePaint);
                    } else {
                        canvas.drawLine(PADING_LEFT, coordinateIHeight, coordinateWidth, coordinateIHeight, mDashLinePaint);
                    }
                }

                if (drawText) {
                    if (chartShowType != 2) {
                        if (chartShowType != 1 && chartShowType != 19 && chartShowType != 11 && chartShowType != 22
                                && chartShowType != 26 && chartShowType != 27 && chartShowType != 20) {
                            if (isLandscape) {
                                canvas.drawText(text, space + (PADING_LEFT - leftWidth - 10), coordinateIHeight + leftHeight / 2, leftTextPaint);
                            } else if (chartShowType == 25) {
                                // Labels above the middle are coloured up, the middle one neutral
                                // and those below down. Example: 5 labels put i = 1 up, i = 2
                                // neutral and i = 3 down.
                                if (i < lastIndex / 2) {
                                    leftTextPaint.setColor(QuotationConfigUtils.sPriceUpColorInt);
                                } else if (i == lastIndex / 2) {
                                    leftTextPaint.setColor(mCoordinateTextColor);
                                } else {
                                    leftTextPaint.setColor(QuotationConfigUtils.sPriceDownColorInt);
                                }
                                canvas.drawText(text, space, coordinateIHeight + leftHeight / 2, leftTextPaint);
                                leftTextPaint.setColor(mCoordinateTextColor);
                            } else {
                                canvas.drawText(text, space, coordinateIHeight + leftHeight / 2, leftTextPaint);
                            }
                        } else if (chartShowType == 20) {
                            if (isLandscape) {
                                canvas.drawText(text, space + (PADING_LEFT - leftWidth - 10), coordinateIHeight + leftHeight / 2, leftTextPaint);
                                canvas.drawText(rText, coordinateWidth - rightWidth - space, coordinateIHeight + rightHeight / 2, rightTextPaint);
                            } else {
                                canvas.drawText(text, space, coordinateIHeight + leftHeight / 2, leftTextPaint);
                                canvas.drawText(rText, coordinateWidth - rightWidth - space, coordinateIHeight + rightHeight / 2, rightTextPaint);
                            }
                        } else if (chartShowType == 20 || i == lastIndex / 2) {
                            if (isLandscape) {
                                canvas.drawText(text, space + (PADING_LEFT - leftWidth - 10), coordinateIHeight + leftHeight / 2, leftTextPaint);
                                canvas.drawText(rText, coordinateWidth - rightWidth - space, coordinateIHeight + rightHeight / 2, rightTextPaint);
                            } else {
                                canvas.drawText(text, space, coordinateIHeight + leftHeight / 2, leftTextPaint);
                                canvas.drawText(rText, coordinateWidth - rightWidth - space, coordinateIHeight + rightHeight / 2, rightTextPaint);
                            }
                        }
                    } else if (isLandscape) {
                        // Type 2 shows only the left column, with each label centred on its row's
                        // line by the half-glyph offset.
                        canvas.drawText(text, space + (PADING_LEFT - leftWidth - 10), coordinateIHeight + leftHeight / 2, leftTextPaint);
                    } else {
                        canvas.drawText(text, space, coordinateIHeight + leftHeight / 2, leftTextPaint);
                    }
                }

            }

        }

    }

    /**
     * 画坐标系左上角公共指标线的名称。如MA5，MA10
     *
     * @param canvas 画布
     * @param index  指标曲线的序号
     */
    public void drawSomethingInfo(Canvas canvas, int index) {
        // The intraday types 1, 11, 19, 26 and 27 show no indicator row at all.
        if (chartShowType == 1 ||
                chartShowType == 19 ||
                chartShowType == 11 ||
                chartShowType == 26 ||
                chartShowType == 27) {
            return;
        }

        // Labels start 3px after the gutter, plus the button width in portrait. Each label then
        // moves the next one right by its own measured width plus 8dp.
        float left = (PADING_LEFT) + 3;
        if (!isHorizontal) {
            left += leftTopButtonWidth;
        }

        // padding and top both come from 8dp. The baseline is top * 3 / 2 in integer maths: 24px
        // at 3x density gives a baseline at 36.
        int padding = (int) ScreenUtil.dpToPx(mContext, 8);
        int top = (int) ScreenUtil.dpToPx(mContext, 8);

        // Nothing is drawn unless both lists are non-empty, so names without any colour stay
        // hidden.
        if (info != null && info.size() > 0 && colors != null && colors.size() > 0) {

            for (int i = 0; i < info.size(); i++) {
                String matitle = info.get(i);
                int mvalue;
                if (colors.size() > i) {
                    mvalue = colors.get(i);
                } else {
                    mvalue = colors.get(0);
                }
                infoPaint.setColor(mvalue);
                infoPaint.setTextSize(coordinateTextSize);
                infoPaint.setAntiAlias(true);
                canvas.drawText(matitle, left, top * 3 / 2, infoPaint);
                left = left + infoPaint.measureText(matitle) + padding;
            }
        }
    }

    /**
     * 设置坐标系左上角信息
     *
     * @param textArr
     * @param colors
     */
    public void setSomethingInfo(List<String> textArr, List<Integer> colors) {
        // A null argument keeps the previous list, so passing null cannot clear the row; an empty
        // list does clear it. The lists are kept as the caller's references.
        if (textArr != null) {
            this.info = textArr;
        }

        if (colors != null) {
            this.colors = colors;
        }
    }

    public void setBottomTextSize(float size) {
        // This changes only the bottom paint. A later setCoordinateTextSize call overwrites it,
        // and so does the portrait last-label step in drawTimeKCBLongitude.
        bottomTextPaint.setTextSize(size);
    }

    public void setBottomTextColor(int color) {
        bottomTextPaint.setColor(color);
    }

    public void setBottomScaleTextArray(String[] scaleTextArray) {
        // This array and bottomScaleTextindexArray are indexed in parallel by the K-line methods,
        // so they should be set to matching lengths before the next draw.
        bottomScaleTextArray = scaleTextArray;
    }

    public void setLeftScaleTextArray(String[] leftScaleTextArray) {
        // Its length sets the number of rows that drawLatitude draws. If the right array differs
        // in length at draw time, the right array is replaced by blanks.
        this.leftScaleTextArray = leftScaleTextArray;
    }

    public void setRightScaleTextArray(String[] rightScaleTextArray) {
        // This array is kept only if its length matches the left array when the next draw happens.
        // Otherwise drawLatitude replaces it with blanks.
        this.rightScaleTextArray = rightScaleTextArray;
    }

    public void setBottomScaleTextindexArray(Float[] bottomScaleTextindexArray) {
        // Positions are counted in data cells, not pixels. drawKLinesLongitude draws nothing while
        // this array is empty.
        this.bottomScaleTextindexArray = bottomScaleTextindexArray;
    }

    public void setCoordinateTextSize(float size) {
        // The base size is stored first because drawLatitude, drawSomethingInfo and
        // drawTimeKCBLongitude read it again on each draw. The three paints are also updated so
        // the change shows right away.
        coordinateTextSize = size;
        if (leftTextPaint != null) {
            leftTextPaint.setTextSize(size);
        }
        if (rightTextPaint != null) {
            rightTextPaint.setTextSize(size);
        }
        if (bottomTextPaint != null) {
            bottomTextPaint.setTextSize(size);
        }
    }

    public void setCurrentVolume(double currentVolume) {
        // Pass -1 to show the left scale's own top value again instead of the volume.
        mCurrentVolume = currentVolume;
    }

}
