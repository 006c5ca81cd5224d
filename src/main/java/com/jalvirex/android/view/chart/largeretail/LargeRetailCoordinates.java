/*
 * Draws the chart frame: horizontal scale lines with left and right value labels, vertical time
 * dividers with bottom time labels, and a border around the plot area whose left edge sits at
 * PADING_LEFT. draw runs these three steps in that order, so the border is painted last. All three
 * steps share mLinePaint, and each sets the paint's style and stroke width itself before use. Left
 * labels are shrunk until they fit the left padding. The label arrays come from the constructor or
 * the setters and are read on every draw.
 */
package com.jalvirex.android.view.chart.largeretail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;

import java.util.List;

/**
 * 坐标轴
 */

public class LargeRetailCoordinates extends ViewContainer {
    public static final int MARGIN_TOP = 20;
    private RectF backgroundRect;
    /**
     * Static and therefore shared by all instances. Each construction overwrites it with 15dp for
     * the current display, and drawTimeLongitude uses it to place the bottom labels below the
     * plot.
     */
    public static int MARGIN_BOTTOM = 30;
    private Paint leftTextPaint = null; // 绘制 坐标数据 的画笔
    private Paint rightTextPaint = null;// 绘制 坐标数据 的画笔
    private Paint bottomTextPaint = null;// 绘制 坐标数据 的画笔
    private Paint infoPaint = null;// 绘制 附加信息 的画笔
    private Paint mLinePaint = null;
    private Paint mDashLinePaint = null;

    private String[] leftScaleTextArray = new String[0];// 数据坐标轴左边的文字数组

    private String[] rightScaleTextArray = new String[0];//数据坐标轴右边的文字数组

    private String[] bottomScaleTextArray = new String[0];//时间坐标轴由左至右每个刻度画一根线并打印时间，数组中依次存储需要打印的文字

    private Float[] bottomScaleTextindexArray = new Float[0];//时间坐标轴刻度的位置
    private int maPaddingTop = 0;
    private float space = 0;
    private float coordinateTextSize = 18;

    public LargeRetailCoordinates(Context context) {
        super(context);
        initPaint();
    }

    public LargeRetailCoordinates(Context context, String[] leftScaleTextArray, String[] rightScaleTextArray, String[] bottomScaleTextArray) {
        super(context);
        this.leftScaleTextArray = leftScaleTextArray;
        this.rightScaleTextArray = rightScaleTextArray;
        this.bottomScaleTextArray = bottomScaleTextArray;
        initPaint();
    }

    @Override
    public void restBaseColor() {
        super.restBaseColor();
        if (mLinePaint != null) {
            // A zero line color counts as unset and falls back to light gray, the same rule
            // initPaint applies.
            mLinePaint.setColor(mCoordinatesLineColor != 0 ? mCoordinatesLineColor : Color.LTGRAY);
        }
        if (mDashLinePaint != null) {
            mDashLinePaint.setColor(mCoordinatesLineColor != 0 ? mCoordinatesLineColor : Color.LTGRAY);
        }
    }

    private void initPaint() {
        MARGIN_BOTTOM = (int) ScreenUtil.dpToPx(mContext, 15);
        backgroundRect = new RectF();
        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setColor(mCoordinatesLineColor != 0 ? mCoordinatesLineColor : Color.LTGRAY);
        mLinePaint.setStrokeWidth(1);
        mDashLinePaint = new Paint();
        mDashLinePaint.setStyle(Paint.Style.FILL);
        mDashLinePaint.setColor(mCoordinatesLineColor != 0 ? mCoordinatesLineColor : Color.LTGRAY);
        mDashLinePaint.setStrokeWidth(1);
        // Dashes are 4 px drawn and 4 px skipped, starting 4 px into the pattern.
        mDashLinePaint.setPathEffect(new DashPathEffect(new float[]{4, 4, 4, 4}, 4));

        leftTextPaint = new Paint();
        leftTextPaint.setTextSize(coordinateTextSize);
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setColor(0xff666666);

        rightTextPaint = new Paint();
        rightTextPaint.setTextSize(coordinateTextSize);
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setColor(0xff666666);

        bottomTextPaint = new Paint();
        bottomTextPaint.setTextSize(coordinateTextSize);
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setColor(0xff666666);

        infoPaint = new Paint();
        // space is the 2 px gap kept between labels and the left or right edge.
        space = 2;
        maPaddingTop = (int) ScreenUtil.dpToPx(mContext, 8);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // The lines are drawn before the border so the border's stroke covers their ends. Any
            // exception is printed and the rest of the frame is skipped.
            if (isShow) {
                checkParameter();
                drawLatitude(canvas, true, true);
                drawLongitude(canvas);
                drawBackground(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMoveInScreenRecove() {

    }

    @Override
    public void onFlingAnimator(float xAnimatorDistance, float yAnimatorDistance, int directionFlag) {

    }

    @Override
    public void cleanData() {

    }

    @Override
    public void checkParameter() {

    }

    /**
     * 画外边框
     *
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(1.5f);
        // Insetting each side by the 1.5 px stroke keeps the border inside the plot area. With
        // width 600 and height 200, the rectangle runs from (PADING_LEFT + 1.5, 1.5) to (598.5,
        // 198.5).
        backgroundRect.set(PADING_LEFT + mLinePaint.getStrokeWidth(), mLinePaint.getStrokeWidth(), coordinateWidth - mLinePaint.getStrokeWidth(), coordinateHeight - mLinePaint.getStrokeWidth());
        canvas.drawRect(backgroundRect, mLinePaint);
    }

    /**
     * 绘制刻度文字 不画横线
     *
     * @param canvas
     */
    public void drawLatitudeText(Canvas canvas) {
        // Public entry that draws only the top, middle and bottom labels, with no lines.
        drawLatitude(canvas, false, true);
    }

    private void drawLongitude(Canvas canvas) {
        mLinePaint.setStyle(Paint.Style.FILL);
        drawTimeLongitude(canvas);
    }

    /**
     * 绘制按时间走势的 横轴 分隔
     *
     * @param canvas
     */
    private void drawTimeLongitude(Canvas canvas) {
        mLinePaint.setStrokeWidth(1.5f);
        int count = bottomScaleTextArray.length;
        float y = 0f;
        float widthPadingTop = coordinateWidth - PADING_LEFT;
        // The plot width is split into count - 1 equal gaps. For example, width 600, PADING_LEFT
        // 60 and five labels give 135 per gap.
        float width = (widthPadingTop) / (count - 1);
        Paint.FontMetrics fm = new Paint.FontMetrics();
        // The label row sits in the bottom margin: half of MARGIN_BOTTOM, rounded down by integer
        // division, below coordinateHeight. The baseline is then lowered by half the ascent to
        // centre the text on that row.
        y = coordinateHeight + MARGIN_BOTTOM / 2;
        for (int i = 0; i < count; i++) {
            String txt = bottomScaleTextArray[i];
            float txtWidth = bottomTextPaint.measureText(txt);
            bottomTextPaint.getFontMetrics(fm);
            float txtHeight = Math.abs(fm.ascent);
            // The first label is left-aligned inside the plot and the last is right-aligned to the
            // edge. Neither gets a divider, because the border runs there.
            if (i == 0) {
                canvas.drawText(txt, space + PADING_LEFT, y + txtHeight / 2, bottomTextPaint);
            } else if (i == count - 1) {
                canvas.drawText(txt, coordinateWidth - txtWidth - space, y + txtHeight / 2, bottomTextPaint);
            } else {

                float xleftadd = i * width;
                // Five-day charts compress divider offsets by 10/11 and K-line charts by 8/9. For
                // example, i = 2 with a 135 gap gives 270, which becomes about 245.45 or 240.
                if (chartShowType == IPushDataCallBack.FIVE_TIME_CHART_TYPE) {
                    xleftadd *= 10f / 11f;
                } else if (chartShowType == IPushDataCallBack.K_CHART_TYPE) {
                    xleftadd *= 8f / 9f;
                }
                // The divider is shifted left by its stroke width and spans the full plot height,
                // and its label is centred on it.
                canvas.drawLine(PADING_LEFT + xleftadd - mLinePaint.getStrokeWidth(), 0, PADING_LEFT + xleftadd - mLinePaint.getStrokeWidth(), coordinateHeight, mLinePaint);
                canvas.drawText(txt, xleftadd - txtWidth / 2 + PADING_LEFT, y + txtHeight / 2, bottomTextPaint);
            }
        }

    }


    /**
     * 缩小字体 直到文字宽度不超过左边距
     *
     * @param mPaint
     * @param maxWidth 当前字体大小
     * @param txt
     */
    private void changeTextSize(Paint mPaint, float maxWidth, String txt) {
        // Works recursively: each pass lowers the size by 1.5 and measures again, stopping once
        // the text is no wider than PADING_LEFT (18 becomes 16.5, then 15, and so on). When the
        // next size would be zero or less, the size is set to 1 and shrinking stops. A zero or
        // negative padding leaves the size unchanged.
        if (PADING_LEFT <= 0) {
            return;
        }
        float textWidth = mPaint.measureText(txt);
        if (textWidth > PADING_LEFT) {
            float newSize = maxWidth - 1.5f;
            mPaint.setTextSize(newSize > 0 ? newSize : 1);
            // 已到最小字号时停止缩小
            if (newSize > 0) {
                changeTextSize(mPaint, newSize, txt);
            }
        }
    }

    /**
     * 绘制横轴
     *
     * @param canvas 画面
     * @param bBorder 是否画横线
     * @param bText 是否画文字
     */
    private void drawLatitude(Canvas canvas, boolean bBorder, boolean bText) {
        // drawLeft is true when there is no left padding. The left labels then start at the left
        // edge instead of being right-aligned against the plot.
        boolean drawLeft = (PADING_LEFT == 0);
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeWidth(1);
        int count = leftScaleTextArray.length;
        // A right label array of a different length is replaced by empty strings matching the left
        // array's length, so the row loop can index both. In that case the right labels draw as
        // nothing.
        if (count != rightScaleTextArray.length) {
            rightScaleTextArray = null;
            rightScaleTextArray = new String[count];
            for (int i = 0; i < count; i++)
                rightScaleTextArray[i] = "";
        }
        // The left and right label colors are reset on every call, so only the bottom label color
        // can be changed from outside.
        leftTextPaint.setColor(Color.parseColor("#666666"));
        rightTextPaint.setColor(Color.parseColor("#666666"));
        // Rows are spaced evenly from top to bottom. Height 200 with five labels gives 50, so the
        // inner rows fall at y 50, 100 and 150.
        float every = (float) coordinateHeight / (count - 1);
        Paint.FontMetrics fm = new Paint.FontMetrics();

        for (int i = 0; i < count; i++) {
            // The size is reset before each row because changeTextSize may have shrunk the paint
            // for the previous label.
            leftTextPaint.setTextSize(coordinateTextSize);
            rightTextPaint.setTextSize(coordinateTextSize);
            String leftTxt = leftScaleTextArray[i];
            // Any label beginning with 0.00 is shown as a bare 0.
            if (leftTxt.startsWith("0.00")) {
                leftTxt = "0";
            }
            changeTextSize(leftTextPaint, coordinateTextSize, leftTxt);
            float leftTxtWidth = leftTextPaint.measureText(leftTxt);
            leftTextPaint.getFontMetrics(fm);
            // Text height is taken as ascent minus descent. The top label's baseline sits at twice
            // this height, so the label hangs below the top border.
            float leftTxtHeight = Math.abs(fm.ascent) - fm.descent;
            float leftTxtHeightPading = leftTxtHeight / 2;
            String rightTxt = rightScaleTextArray[i];
            changeTextSize(rightTextPaint, coordinateTextSize, rightTxt);
            float rightTxtWidth = rightTextPaint.measureText(rightTxt);
            rightTextPaint.getFontMetrics(fm);
            float rightTxtHeight = (Math.abs(fm.ascent) - fm.descent) / 2;

            float y = 0;
            // 第一根横线坐标轴 左右两边 数字的 特殊图形 刻画
            if (i == 0) {
                if (bText) {
                    // In horizontal mode with left padding, the left label is right-aligned 10 px
                    // short of the plot's left edge; otherwise it starts at the left edge. Right
                    // labels always end space pixels before coordinateWidth.
                    if (isHorizontal && !drawLeft) {
                        canvas.drawText(leftTxt, space + (PADING_LEFT - leftTxtWidth - 10), leftTxtHeight * 2, leftTextPaint);
                        canvas.drawText(rightTxt, coordinateWidth - rightTxtWidth - space, leftTxtHeight * 2, rightTextPaint);
                    } else {
                        canvas.drawText(leftTxt, space, leftTxtHeight * 2, leftTextPaint);
                        canvas.drawText(rightTxt, coordinateWidth - rightTxtWidth - space, leftTxtHeight * 2, rightTextPaint);
                    }
                }

            } else if (i == count - 1) {
                if (bText) {
                    if (isHorizontal && !drawLeft) {
                        // The bottom label's baseline sits one text height above the bottom edge.
                        // In horizontal mode with padding, it ends 15 px short of the plot instead
                        // of 10 px.
                        canvas.drawText(leftTxt, space + (PADING_LEFT - leftTxtWidth - 15), coordinateHeight - leftTxtHeight, leftTextPaint);
                        canvas.drawText(rightTxt, coordinateWidth - rightTxtWidth - space, coordinateHeight - leftTxtHeight, rightTextPaint);
                    } else {
                        canvas.drawText(leftTxt, space, coordinateHeight - leftTxtHeight, leftTextPaint);
                        canvas.drawText(rightTxt, coordinateWidth - rightTxtWidth - space, coordinateHeight - leftTxtHeight, rightTextPaint);
                    }
                }
            } else {
                y = i * every;
                if (bBorder) {//画横线
                    // Only the middle row, index (count - 1) / 2, is solid and the rest are
                    // dashed. With five labels, that is row 2.
                    if (i == (count - 1) / 2) {
                        canvas.drawLine(PADING_LEFT, y, coordinateWidth, y, mLinePaint);// 画横线
                    } else {
                        canvas.drawLine(PADING_LEFT, y, coordinateWidth, y, mDashLinePaint);// 画横线
                    }
                }
                // Of the inner rows, only the middle one gets labels, vertically centred on its
                // line.
                if (bText && i == (count - 1) / 2) {
                    if (isHorizontal && !drawLeft) {
                        canvas.drawText(leftTxt, space + (PADING_LEFT - leftTxtWidth - 10), y + leftTxtHeightPading, leftTextPaint);
                        canvas.drawText(rightTxt, coordinateWidth - rightTxtWidth - space, y + rightTxtHeight, rightTextPaint);
                    } else {
                        canvas.drawText(leftTxt, space, y + leftTxtHeightPading, leftTextPaint);
                        canvas.drawText(rightTxt, coordinateWidth - rightTxtWidth - space, y + rightTxtHeight, rightTextPaint);
                    }
                }
            }
        }
    }

    private List<String> info;
    private List<Integer> colors;

    /**
     * 设置 文字信息 集合
     *
     * @param info 文字集合信息
     * @param colors 颜色集合
     */
    public void setSomethingInfo(List<String> info, List<Integer> colors) {
        // A null argument keeps the list that is already stored.
        if (info != null) {
            this.info = info;
        }
        if (colors != null) {
            this.colors = colors;
        }
    }

    /**
     * 设置底部的 文字的 颜色
     *
     * @param bottomTextColor 颜色具体的 值
     */
    public void setBottomTextColor(int bottomTextColor) {
        this.bottomTextPaint.setColor(bottomTextColor);
    }

    /**
     * 设置 底部的 文字
     *
     * @param bottomScaleTextArray
     */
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
     * 设置横轴的 数据
     *
     * @param bottomScaleTextindexArray
     */
    public void setBottomScaleTextindexArray(Float[] bottomScaleTextindexArray) {
        this.bottomScaleTextindexArray = bottomScaleTextindexArray;
    }

    /**
     * 设置 坐标文字的 大小 主要是在本控件中统一设置大小
     *
     * @param coordinateTextSize 字体大小
     */
    public void setCoordinateTextSize(float coordinateTextSize) {
        // Updates the paints at once. drawLatitude also restores the left and right paints to this
        // size for every row.
        this.coordinateTextSize = coordinateTextSize;
        if (leftTextPaint != null) {
            leftTextPaint.setTextSize(coordinateTextSize);
        }
        if (rightTextPaint != null) {
            rightTextPaint.setTextSize(coordinateTextSize);
        }

        if (bottomTextPaint != null) {
            bottomTextPaint.setTextSize(coordinateTextSize);
        }
    }
}
