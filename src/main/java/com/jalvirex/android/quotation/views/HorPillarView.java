/*
 * Horizontal bar whose filled length is dataValue/maxValue of the view's width, with optional
 * rounded ends and an optional rounded background track. Colors come from resource ids read at
 * construction and resolved in updateSkin, which the skin framework can call again to re-resolve
 * them; onLayout stores the size that onDraw uses. Two attributes choose which ends are rounded,
 * and when both are false onDraw draws nothing.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatBackgroundHelper;
import com.jalvirex.skin.widget.helper.SkinCompatHelper;

/**
 * 水平矩形柱状图
 */
public class HorPillarView extends View implements SkinningInterface{
    /**
     * Both default to true when read from attributes; without attributes both stay false and the
     * view draws nothing.
     */
    private boolean isNeedLeftRound, isNeedRightRound;
    private Paint paint;
    private RectF rectF;
    private int paintColor;
    private int screenW, screenH;
    /**
     * Start at 1.0 so the bar is full until setDataValue supplies real values.
     */
    private double mDataValue = 1.0, mMaxValue = 1.0;
    private int printColorResID;//矩形柱状图的颜色
    /**
     * Defaults to 2 pixels when the attribute is absent, and 0 when no attributes are given.
     */
    private float miniWidth;//矩形最小宽度
    private boolean isNeedDefBg = false;//true时才会绘制defBgColor颜色的底圆角矩形
    private int defBgColorResID;//矩形底图背景色
    private int defBgColor = 0;//用于记录defBgColorResID对应的color，主要用于皮肤更换时再次设置defBgColor的值
    private SkinCompatBackgroundHelper mBackgroundTintHelper;


    public HorPillarView(Context context) {
        this(context,null);
    }

    public HorPillarView(Context context,@Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HorPillarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        if (attrs!=null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HorPillarView);
            isNeedLeftRound = a.getBoolean(R.styleable.HorPillarView_horPillarLeftRound, true);
            isNeedRightRound = a.getBoolean(R.styleable.HorPillarView_horPillarRightRound, true);
            printColorResID = a.getResourceId(R.styleable.HorPillarView_horPillarColor, 0);
            miniWidth = a.getDimension(R.styleable.HorPillarView_horPillarMiniWidth, 2);
            isNeedDefBg = a.getBoolean(R.styleable.HorPillarView_horPillarIsNeedDefBg, false);
            defBgColorResID = a.getResourceId(R.styleable.HorPillarView_horPillarDefBgColor, 0);
            a.recycle();
            // Called before the paint exists; it only resolves color fields, which the paint picks
            // up just below.
            updateSkin();
        }
        // The paint is shared by the background and the bar, so onDraw resets its color before
        // each shape.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(paintColor);
        rectF = new RectF();
    }

    /**
     * 设置绘制的数据并重绘
     *
     * @param max       最大值
     * @param dataValue 绘制的值
     */
    public void setDataValue(double max, double dataValue) {
        // Redraws only on change; values are not clamped, so the ratio maps straight to the width.
        if (mMaxValue != max || mDataValue != dataValue) {
            mMaxValue = max;
            mDataValue = dataValue;
            invalidate();
        }
    }

    /**
     * 设置矩形条形颜色并重绘
     *
     * @param color
     */
    public void setPillarColor(int color) {
        // A color set here is replaced on the next updateSkin when the horPillarColor resource id
        // passes the check there.
        if (paintColor != color) {
            paintColor = color;
            paint.setColor(paintColor);
            invalidate();
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here because onDraw needs the laid-out size; before the first layout both are 0.
        screenW = getMeasuredWidth();
        screenH = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //当前数据与最大值的百分比可展示的占比区间坐标
        float currentRectStartX = (float) (screenW * (mDataValue / mMaxValue));
        //显示的区间距离小于最小区间距离(例：3.2px)，则显示最小区间距离
        float currentRectWidth = currentRectStartX;
        // Keeps a visible stub for tiny or zero values: with miniWidth 2, a computed 0.8 draws 2
        // pixels wide.
        if (currentRectStartX < miniWidth) {
            currentRectWidth = miniWidth;
        }
        //若区间矩形的起始边距离 < View高度的一半，则底圆角半径为区间矩形的一半
        float currentRoundRectRadius;
        // The radius is the smaller of half the bar and half the height, e.g. height 20 gives 10
        // for a 50-pixel bar and 3 for a 6-pixel bar; screenH / 2 is integer division, so height
        // 15 gives 7.
        if (currentRectWidth < screenH / 2) {
            currentRoundRectRadius = currentRectWidth / 2;
        } else {
            currentRoundRectRadius = screenH / 2;
        }
        if (isNeedLeftRound && isNeedRightRound) {//两边圆角
            if (isNeedDefBg){//需要绘制背景图，要不然效果是一道横线，违背设计初衷
                //绘制底全圆角矩形
                rectF.set(0, 0, screenW, screenH);
                paint.setColor(defBgColor);
                canvas.drawRoundRect(rectF, screenH / 2, screenH / 2, paint);
            }
            //绘制当前占比矩形区域的指定圆角矩形
            paint.setColor(paintColor);
            rectF.set(0, 0, currentRectWidth, screenH);
            canvas.drawRoundRect(rectF, currentRoundRectRadius, currentRoundRectRadius, paint);
        } else if (isNeedRightRound) {//右边圆角
            if (isNeedDefBg){//需要绘制背景图，要不然效果是一道横线，违背设计初衷
                //绘制底全圆角矩形
                rectF.set(0, 0, screenW, screenH);
                paint.setColor(defBgColor);
                canvas.drawRoundRect(rectF, screenH / 2, screenH / 2, paint);
                //绘制尾部矩形，将全圆角背景的末尾矩形连接起来
                rectF.set(0, 0, screenH / 2, screenH);
                canvas.drawRect(rectF, paint);
            }
            //绘制当前占比矩形区域的指定圆角矩形
            paint.setColor(paintColor);
            rectF.set(0, 0, currentRectWidth, screenH);
            canvas.drawRoundRect(rectF, currentRoundRectRadius, currentRoundRectRadius, paint);
            //在占比矩形的末端绘制矩形，把末尾矩形连接起来
            rectF.set(0, 0, currentRoundRectRadius, screenH);
            canvas.drawRect(rectF, paint);
        }else if(isNeedLeftRound){//左边圆角
            if (isNeedDefBg){//需要绘制背景图，要不然效果是一道横线，违背设计初衷
                //绘制底全圆角矩形
                rectF.set(0, 0, screenW, screenH);
                paint.setColor(defBgColor);
                canvas.drawRoundRect(rectF, screenH / 2, screenH / 2, paint);
                //绘制尾部矩形，将全圆角背景的末尾矩形连接起来
                rectF.set(screenW - screenH / 2, 0, screenW, screenH);
                canvas.drawRect(rectF, paint);
            }
            //绘制当前占比矩形区域的指定圆角矩形
            paint.setColor(paintColor);
            rectF.set(0, 0, currentRectWidth, screenH);
            canvas.drawRoundRect(rectF, currentRoundRectRadius, currentRoundRectRadius, paint);
            //在占比矩形的末端绘制矩形，把末尾矩形连接起来
            rectF.set(currentRectStartX - currentRoundRectRadius, 0, currentRectStartX, screenH);
            canvas.drawRect(rectF, paint);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setSkinning(Resources.Theme theme) {

    }

    @Override
    public void updateSkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
        SkinCompatResources mResources = SkinCompatResources.getInstance();
        // A color is resolved only for ids that pass SkinCompatHelper.checkResourceId; otherwise
        // the previous value, initially 0, is kept.
        if (SkinCompatHelper.checkResourceId(printColorResID) != 0) {
            paintColor = mResources.getColor(printColorResID);
        }
        if (SkinCompatHelper.checkResourceId(defBgColorResID) != 0) {
            defBgColor = mResources.getColor(defBgColorResID);
        }
        // Redraws so re-resolved colors show at once.
        invalidate();
    }
}
