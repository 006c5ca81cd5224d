/*
 * Draws a dot on the last value of a series and animates fading ripple circles that grow out of
 * it. run() is a loop that reposts itself every mSpeed ms through the redraw interface: while
 * running with data, it adds a Circle at most once per period and asks for a redraw. draw() places
 * the dot, draws each circle younger than mDuration and removes older ones, and asks for another
 * frame 24 ms later while any circle remains. draw() also calls stop() for empty data, a zero last
 * value or some showRange ratios, and otherwise calls start(), so setDataList and cleanData
 * control the ripple through the next draw. centerX and centerY keep the dot's last valid position
 * for callers.
 */
package com.jalvirex.android.view.chart.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.Interpolator;

import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.chart.R;
import com.jalvirex.android.view.chart.interfaces.RadarMapRedrawInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 雷达图（最后一个数据点上的水波纹圆效果）
 */
public class RadarMap extends ViewContainer implements Runnable {
    /**
     * Only the last element sets the dot's position; a null or empty array stops the ripple at the
     * next draw.
     */
    private float[] dataList;
    private Paint mCirclePaint;
    /**
     * Dot radius in raw pixels; the dot and ripples are centred radius / 2 left of startX.
     */
    private float radius = 4;
    /**
     * Lifetime of each circle in ms and the time base for its growth: a circle 500 ms old is at
     * 500 / 2000 = 0.25 of its animation.
     */
    private long mDuration = 2000; // ripple change duration
    private List<Circle> mCircleList;
    /**
     * Period of the run() loop and the least gap in ms between two new circles.
     */
    private int mSpeed = 1000; // ripple add speed;ms
    private float mInitialRadius;
    private float mMaxRadius;
    private float mMaxRadiusRate;
    private RadarMapRedrawInterface mRadarMapInterface;
    private boolean mIsRunning = false;
    /**
     * Time of the last repost; run() resets it to 0 and sets it again only when it reposts, so 0
     * means no run() is pending.
     */
    private long mPostTime = 0;
    private long mLastCreateTime;
    private Interpolator mInterpolator;
    private Paint mDotPaint;
    private float centerX;
    private float centerY;

    public RadarMap(Context context) {
        super(context);
        initPaint();
    }

    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            // A post pending for over two periods was dropped (the host's release() clears its
            // handler), so a new loop starts then too.
            if (System.currentTimeMillis() - mPostTime > 2L * mSpeed) {
                run();
            }
        }
    }

    /**
     * Only clears the flag, so existing circles keep animating until they expire, and the pending
     * run() fires once more without reposting.
     */
    public void stop() {
        mIsRunning = false;
    }

    /**
     * Drops all circles and redraws at once, so no ripple stays on screen.
     */
    public void stopImmediately() {
        mIsRunning = false;
        mCircleList.clear();
        if (mRadarMapInterface != null)
            mRadarMapInterface.reDraw();

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (dataList == null || dataList.length == 0){
            stop();
            return;
        }

        // Ratio of data count to visible slots, e.g. 120 points over 240 slots gives 0.5; for the
        // listed chart types some exact ratios end the ripple here.
        float showRange = dataList.length / (float)showNumbers;
        if (chartShowType == 1) {
            if (showRange == 0.5f || showRange == 1f){
                stop();
                return;
            }
        } else if (chartShowType == 19) {
            if (showRange >= 0.9705882f || showRange == 0.45454547f){
                stop();
                return;
            }
        } else if (chartShowType == 26) {
            if (showRange == 1 || showRange == 8/9f){
                stop();
                return;
            }
        } else if (chartShowType == 27) {
            if (showRange == 1 || showRange == 8/9f){
                stop();
                return;
            }
        } else if (chartShowType == 11) {
            if (showRange == 0.2f
                    || showRange == 0.4f
                    || showRange == 0.6f
                    || showRange == 0.8f
                    || showRange == 1f){
                stop();
                return;
            }
        }

        // Any draw that passes the checks above restarts the loop, so the ripple comes back by
        // itself once the data qualifies again.
        if (!mIsRunning){
            start();
        }
        // x just after the last cell: with cell width 3, 100 points and left padding 10 this is
        // 300 - 1 + 10 = 309.
        float startX = (getCellWidth() * dataList.length) - 1 + PADING_LEFT;
        // Maps the last value linearly from YMin..YMax to coordinateHeight..0: YMin 0, YMax 10,
        // value 7.5 and height 200 give (1 - 0.75) * 200 = 50.
        float pointY = ((1f - (dataList[dataList.length-1] - YMin) / (YMax- YMin)) * coordinateHeight);
        if (dataList[dataList.length-1] == 0){
            stop();
            return;
        }
        // YMax equal to YMin makes pointY NaN or infinite; the dot and the stored centre are then
        // skipped for this frame.
        if (!Float.isNaN(pointY) && !Float.isInfinite(pointY)){
            centerX = startX;
            centerY = pointY;
            canvas.drawCircle(startX - radius / 2, pointY, radius, mDotPaint);
        }


        Iterator<Circle> iterator = mCircleList.iterator();
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            float radius = circle.getCurrentRadius();
            // The iterator's remove() lets expired circles leave the list while it is being
            // walked.
            if (System.currentTimeMillis() - circle.mCreateTime < mDuration) {
                mCirclePaint.setAlpha(circle.getAlpha());
                canvas.drawCircle(startX - this.radius / 2, pointY, radius, mCirclePaint);
            } else {
                // remove the circle once its duration has elapsed
                iterator.remove();
            }
        }
        // This 24 ms frame loop runs apart from the mSpeed loop and ends once the list is empty.
        if (mCircleList.size() > 0 && mRadarMapInterface != null) {
            // refresh view to draw next frame
            mRadarMapInterface.rePostInvalidateDelayed(24L);
        }
    }

    /**
     * 画笔初始化
     */
    private void initPaint() {
        mInitialRadius = 0;
        mMaxRadiusRate = 0.85f;
        mCircleList = new ArrayList();
        mInterpolator = new LinearOutSlowInInterpolator();
        // Ripples grow from mInitialRadius 0 to 10 dp.
        mMaxRadius = ScreenUtils.dp2px(mContext, 10);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        // From API 23 the colour is read through the context theme; older levels use the
        // one-argument getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mCirclePaint.setColor(mContext.getResources().getColor(R.color.tk_hq_theme_color_blue,mContext.getTheme()));
        }else {
            mCirclePaint.setColor(mContext.getResources().getColor(R.color.tk_hq_theme_color_blue));
        }
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setStyle(Paint.Style.FILL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mDotPaint.setColor(mContext.getResources().getColor(R.color.tk_hq_theme_color_blue,mContext.getTheme()));
        }else {
            mDotPaint.setColor(mContext.getResources().getColor(R.color.tk_hq_theme_color_blue));
        }
    }

    /**
     * new ripple
     */
    private void newCircle() {
        long currentTime = System.currentTimeMillis();
        // Throttle: an extra run(), e.g. one from start(), within mSpeed ms of the last circle
        // adds nothing.
        if (currentTime - mLastCreateTime < mSpeed) {
            return;
        }
        Circle circle = new Circle();
        mCircleList.add(circle);
        if (mRadarMapInterface != null) {
            mRadarMapInterface.reDraw();
        }
        mLastCreateTime = currentTime;
    }

    @Override
    public void run() {
        // The repost below happens only while running, so the loop ends once stopped and start()
        // only begins a new one when none is pending.
        mPostTime = 0;
        if (mIsRunning && getDataSize() > 0) {
            newCircle();
        }

        // Reposting only while running ends the loop one period after stop().
        if (mIsRunning && mRadarMapInterface != null) {
            mRadarMapInterface.rePostDelayed(this, mSpeed);
            mPostTime = System.currentTimeMillis();
        }
    }

    @Override
    public int getDataSize() {
        if (dataList == null)
            return 0;
        else
            return dataList.length;
    }

    public void setRadarMapInterface(RadarMapRedrawInterface radarMapInterface) {
        mRadarMapInterface = radarMapInterface;
    }

    /**
     * Keeps the caller's array, so later changes to it show at the next draw.
     */
    public void setDataList(float[] dataList) {
        this.dataList = dataList;
    }

    /**
     * Overrides the theme colour set in initPaint for both the dot and the ripples.
     */
    public void setColor(int color) {
        if (mCirclePaint != null) mCirclePaint.setColor(color);
        if (mDotPaint != null) mDotPaint.setColor(color);
    }

    @Override
    public void onFlingAnimator(float currentX, float currentY, int pointerCount) {

    }

    @Override
    public void cleanData() {
        // With no data the next draw stops the ripple and getDataSize returns 0.
        dataList = null;
    }

    @Override
    public void onMoveInScreenRecove() {

    }

    /**
     * 雷达圆圈来回变化。
     */
    private class Circle {
        /**
         * Creation time drives both the radius and the alpha of this circle.
         */
        private long mCreateTime;

        Circle() {
            mCreateTime = System.currentTimeMillis();
        }

        /**
         * 计算形变因子，根据时间内插值器获取。 alpha，利用坐标内插值器实时计算alpha值（255 ~ 0）
         */
        int getAlpha() {
            // Fraction of the maximum radius reached, eased again, turned into alpha: 255 at
            // radius 0, falling to 0 at full radius.
            float percent = (getCurrentRadius() - mInitialRadius) / (mMaxRadius - mInitialRadius);
            return (int) (255 - mInterpolator.getInterpolation(percent) * 255);
        }

        float getCurrentRadius() {
            // Age over mDuration, eased by the interpolator, scales the radius between
            // mInitialRadius and mMaxRadius.
            float percent = ((System.currentTimeMillis() - mCreateTime) * 1.0f / mDuration);
            return mInitialRadius + mInterpolator.getInterpolation(percent) * (mMaxRadius - mInitialRadius);
        }
    }

    /**
     * Position from the last draw with valid coordinates, or 0 before any.
     */
    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getRadius() {
        return radius;
    }

}
