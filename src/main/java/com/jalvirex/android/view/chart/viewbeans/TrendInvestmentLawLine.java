/*
 * Draws two series, data6 and data18, as areas filled down to the baseline and shades the band
 * between them red where the 6 line is higher and green where the 18 line is higher. draw()
 * refreshes the cell width and calls drawLines, which walks the visible indexes from drawIndex to
 * drawEnd and maps each non-blank value to the screen with getCoordinatePointFloat. It tracks
 * which line is on top to find crossings, computes each crossing with getIntersectionWithLeftUp
 * and draws an icon above or below it. The PointF and Path fields are reused on every frame, and
 * firstPoint6 and firstPoint18 keep values from the previous pass. setData must supply the arrays
 * before drawing, and release() frees the two icon bitmaps.
 */
package com.jalvirex.android.view.chart.viewbeans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;

import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.chart.R;

/**
 * <p>Description: 趋势投资基准圈
 */
public class TrendInvestmentLawLine extends ViewContainer {
    private Paint linePaint;
    private Paint bitmapPaint;

    private Bitmap mDownKChance;//低机会
    private Bitmap mUpKChance;//高风险

    /**
     * RISK_POINT means the 6 line is on or above the 18 line on screen; CHANCE_POINT means it is
     * below.
     */
    private final static int RISK_POINT = 1;//即红色点出现
    private final static int CHANCE_POINT = 2;//即绿色点出现
    private int color_risk;//高风险区域背景色
    private int color_chance;//低风险区域背景色
    /**
     * Vertical gap between a crossing point and its icon; it is static, so every instance shares
     * the last value set in init().
     */
    private static float GAP_HEIGHT;//半圆图标距离中点的距离
    /**
     * Refreshed from getCellWidth() on each draw and used as the x spacing between slots.
     */
    private float xPointWidth;
    private Path linePath6;
    private Path linePath18;
    /**
     * Indexed by absolute data index; an entry of Float.MIN_VALUE in data18 marks a blank slot,
     * and data6 is not read there.
     */
    private float[] data6;
    private float[] data18;
    /**
     * 记录6线一些位置
     */
    private PointF lastPoint6;
    private PointF firstPoint6;
    private PointF point6;
    /**
     * 记录18线一些位置
     */
    private PointF lastPoint18;
    private PointF firstPoint18;
    private PointF point18;
    /**
     * 交叉点的坐标
     */
    private PointF intersectionPoint;

    public TrendInvestmentLawLine(Context context) {
        super(context);
        init();
        initPaint();
    }

    private void init() {
        linePath6 = new Path();
        linePath18 = new Path();
        point6 = new PointF();
        point18 = new PointF();
        GAP_HEIGHT = ScreenUtils.dp2px(mContext, 20);
        // mDownKChance is drawn above crossings where the 6 line rises to or over the 18 line, and
        // mUpKChance below crossings where it falls to or under it.
        mDownKChance = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.hq_up_kchance);
        mUpKChance = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.hq_down_krisk);
        lastPoint6 = new PointF();
        lastPoint18 = new PointF();
        intersectionPoint = new PointF();
        firstPoint6 = new PointF();
        firstPoint18 = new PointF();
    }

    /**
     * 画笔设置
     */
    private void initPaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);

        // Alpha 0x66, about 40 % opaque, so what lies beneath the band stays visible.
        color_risk = Color.parseColor("#66c22e2e");
        color_chance = Color.parseColor("#66218c26");
    }

    @Override
    public void draw(Canvas canvas) {
        // Any exception while drawing is printed, and the rest of this layer is skipped for the
        // frame.
        try {
            super.draw(canvas);
            xPointWidth = getCellWidth();
            /*******开始画6线和18线*********/
            drawLines(canvas, drawEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画6线和18线
     *
     * @param canvas
     * @param drawEnd
     */
    private void drawLines(Canvas canvas, int drawEnd) {
        linePath6.reset();
        linePath18.reset();

        linePath6.incReserve(showNumbers);
        linePath18.incReserve(showNumbers);

        // An x of 0 means no point was recorded yet, so the contour starts on the baseline at the
        // left padding.
        if (firstPoint6.x == 0f) {
            linePath6.moveTo(PADING_LEFT, coordinateHeight);  //path起点
        } else {
            linePath6.moveTo(firstPoint6.x, coordinateHeight);  //path起点
        }
        if (firstPoint18.x == 0f) {
            linePath18.moveTo(PADING_LEFT, coordinateHeight);  //path起点
        } else {
            linePath18.moveTo(firstPoint18.x, coordinateHeight);  //path起点
        }

        // Counts every index visited, blank or not, so it is the slot offset from drawIndex:
        // drawIndex 50 and i = 53 give slot 3.
        int blankCount = 0;//记录x轴位置序号（空白数据也占位）
        int flag = RISK_POINT;//默认开始有一个红色点在
        boolean isFirst = false;//记录第一个点位置
        boolean isStart = true;//尚未处理任何非空白点
        // The i >= 0 test ends the loop at once if drawIndex is negative.
        for (int i = drawIndex; i < drawEnd && i >= 0; i++) {
            // A blank still takes an x slot, but the paths run straight across it to the next
            // point.
            if (data18[i] == Float.MIN_VALUE) {
                blankCount++;
                continue;
            }

            //获取6线的点
            getCoordinatePointFloat(point6, i, blankCount, data6);

            //获取18线的点
            getCoordinatePointFloat(point18, i, blankCount, data18);

            // The first non-blank point only sets the starting state, since there is no previous
            // point to intersect with. Screen y grows downward, so a larger y means the 6 line
            // lies below the 18 line.
            if (isStart) {
                if (point6.y > point18.y) {
                    flag = CHANCE_POINT;
                } else {
                    flag = RISK_POINT;
                }
            } else {
                // The first-point fields are filled from the second non-blank point, since the
                // first one only sets the starting state.
                if (!isFirst) {
                    firstPoint6.set(point6);
                    firstPoint18.set(point18);
                    isFirst = true;
                }
                if (flag == CHANCE_POINT) {//当前为绿色点
                    // Equal y counts as a crossing, so touching lines also flip the state and draw
                    // an icon.
                    if (point6.y <= point18.y) {//这一刻为红色点
                        flag = RISK_POINT;
                        //绿色点变为了红色点，求交叉点，画圆环
                        intersectionPoint = getIntersectionWithLeftUp(lastPoint6, point6, point18, lastPoint18);
                        canvas.drawBitmap(mDownKChance, intersectionPoint.x - mDownKChance.getWidth() / 2, intersectionPoint.y - GAP_HEIGHT - mDownKChance.getHeight(), bitmapPaint);
                    }
                } else {//当前为红色点
                    if (point6.y >= point18.y) {
                        flag = CHANCE_POINT;
                        //红色点变为了绿色点，求交叉点，画圆环
                        intersectionPoint = getIntersectionWithLeftUp(lastPoint18, point18, point6, lastPoint6);
                        canvas.drawBitmap(mUpKChance, intersectionPoint.x - mUpKChance.getWidth() / 2, intersectionPoint.y + GAP_HEIGHT, bitmapPaint);
                    }
                }
            }


            // The first point drops a vertical edge from the baseline, so each filled shape starts
            // on the baseline; the contour from the earlier moveTo holds just one point.
            if (isStart) {
                linePath6.moveTo(point6.x, coordinateHeight);  //path起点
                linePath18.moveTo(point18.x, coordinateHeight);  //path起点

                linePath6.lineTo(point6.x, point6.y);
                linePath18.lineTo(point18.x, point18.y);
            } else {
                linePath6.lineTo(point6.x, point6.y);
                linePath18.lineTo(point18.x, point18.y);
            }

            isStart = false;
            lastPoint6.set(point6);
            lastPoint18.set(point18);
            blankCount++;
        }

        // Ends each path back down on the baseline, so the filled shape is the area under its
        // line; the fill closes the shape back to its start.
        linePath6.lineTo(lastPoint6.x, coordinateHeight);  //path最后一个点
        linePath18.lineTo(lastPoint18.x, coordinateHeight);  //path最后一个点

        // Each area is drawn with the other area clipped out, leaving only the region between the
        // lines. Red shows where the 6 area is larger (6 line above), green where the 18 area is larger.
        canvas.save();
        canvas.clipPath(linePath18, Region.Op.DIFFERENCE);
        linePaint.setColor(color_risk);
        canvas.drawPath(linePath6, linePaint);
        canvas.restore();
        canvas.save();
        canvas.clipPath(linePath6, Region.Op.DIFFERENCE);
        linePaint.setColor(color_chance);
        canvas.drawPath(linePath18, linePaint);
        canvas.restore();

    }

    /**
     * 获取对应斜率的点的坐标
     *
     * @param point
     * @param index
     * @param blankCount
     * @param normDatas
     */
    private void getCoordinatePointFloat(PointF point, int index, int blankCount, float[] normDatas) {
        float cx = 0;
        float cy = 0;
        float normData = normDatas[index];

        if (chartShowType == 1 || chartShowType == 11 ||
                chartShowType == 19 || chartShowType == 26 ||
                chartShowType == 27) {
            // For these chart types y uses only the middle 90 % of the height: with height 200,
            // YMin maps to 190 and YMax to 10.
            cx = blankCount * xPointWidth + xPointWidth / 2 + PADING_LEFT;
            cy = (1 - (normData - YMin) / (YMax - YMin)) * coordinateHeight * 0.9f + coordinateHeight * 0.05f;
        } else if (chartShowType == 22) {
            // Type 22 places x on the slot's left edge, not its centre.
            cx = blankCount * xPointWidth + PADING_LEFT;
            cy = (1 - (normData - YMin) / (YMax - YMin)) * coordinateHeight * 0.9f + coordinateHeight * 0.05f;
        } else {
            cx = blankCount * xPointWidth + xPointWidth / 2 + PADING_LEFT;
            // Other types map YMin..YMax onto the full height 200..0.
            cy = (1 - (normData - YMin) / (YMax - YMin)) * coordinateHeight;
        }
        // Adds the inherited startX offset to every x.
        point.set(cx + startX, cy);
    }


    /**
     * 求左上交点
     * @param point1
     * @param point2
     * @param point1n
     * @param point2n
     * @return
     */
    private PointF getIntersectionWithLeftUp(PointF point1, PointF point2, PointF point1n, PointF point2n){
        // Intersection of the infinite lines through point1–point2 and point1n–point2n; for
        // parallel segments the denominator is 0, so float division gives an infinite or NaN
        // coordinate.
        float x = -(-point1n.x * point2.x * point1.y + point2.x * point2n.x * point1.y + point1.x * point2n.x * point1n.y
                - point2.x * point2n.x * point1n.y + point1.x * point1n.x * point2.y - point1.x * point2n.x * point2.y
                - point1.x * point1n.x * point2n.y + point1n.x * point2.x * point2n.y) /
                (point1n.x * point1.y - point2n.x * point1.y - point1.x * point1n.y + point2.x * point1n.y
                        - point1n.x * point2.y + point2n.x * point2.y + point1.x * point2n.y - point2.x * point2n.y);
        float y = -(-(-point2.x * point1.y + point1.x * point2.y) * (point1n.y - point2n.y) + (point1.y - point2.y) * (
                -point2n.x * point1n.y + point1n.x * point2n.y)) /
                ((-point1n.x + point2n.x) * (point1.y - point2.y) - (-point1.x + point2.x) * (point1n.y - point2n.y));
        return new PointF(x, y);
    }

    @Override
    public int getDataSize() {
        // Both arrays are read by the same index, so the shorter length is used when both exist.
        if (data6 == null && data18 == null) {
            return 0;
        } else if (data18 == null) {
            return data6.length;
        } else if (data6 == null) {
            return data18.length;
        } else {
            return data18.length > data6.length ? data6.length: data18.length;
        }
    }

    /**
     * 数据设置
     *
     * @param data6
     * @param data18
     */
    public void setData(float[] data6, float[] data18) {
        // Stores the caller's arrays, so later changes to them show at the next draw.
        this.data6 = data6;
        this.data18 = data18;
    }

    @Override
    public void onFlingAnimator(float currentX, float currentY, int pointerCount) {

    }

    @Override
    public void onMoveInScreenRecove() {

    }

    @Override
    public void checkParameter() {

    }

    @Override
    public void release() {
        super.release();
        // Recycling frees each bitmap's pixel memory, and nulling the reference keeps a second
        // release() from recycling it again.
        if (mDownKChance != null){
            mDownKChance.recycle();
            mDownKChance = null;
        }
        if (mUpKChance != null){
            mUpKChance.recycle();
            mUpKChance = null;
        }
    }
}
