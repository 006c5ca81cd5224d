/*
 * Horizontal three-segment line: up-colored, flat and down-colored parts sized by three counts
 * over a total, drawn over a rounded background. setData turns the counts into fractions, onLayout
 * stores the size and an end radius of half the height, and onDraw paints the background, then the
 * segments as rounded rectangles, then square filler strips at inner joints so only the outer ends
 * look round. The up and down colors are read from QuotationConfigUtils on each draw, while the
 * background color is resolved in updateSkin.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatBackgroundHelper;
import com.jalvirex.skin.widget.helper.SkinCompatHelper;

/**
 * 水平红灰绿三色线
 */
public class HorThreeColorView extends View implements SkinningInterface {

    private RectF rectF;
    private float mRadius, mHeight, mWidth;
    private Paint mPaint;
    /**
     * Fractions of the total set by setData; all start at 0, so only the background draws until
     * data arrives.
     */
    private float firstPercent, secondPercent, thirdPercent;//分别是值/总量的数值
    private int defBgColorResID;//背景颜色索引
    private int defBgColor = 0;//用于记录defBgColorResID对应的color，主要用于皮肤更换时再次设置defBgColor的值
    private int flatColor;

    private SkinCompatBackgroundHelper mBackgroundTintHelper;


    public HorThreeColorView(Context context) {
        this(context, null);
    }

    public HorThreeColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorThreeColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context,AttributeSet attrs) {
        // Without attributes updateSkin is not called here, so defBgColor stays 0 until the skin
        // framework calls it.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorThreeColorView);
            defBgColorResID = a.getResourceId(R.styleable.HorThreeColorView_horThreeDefBgColor, 0);
            a.recycle();
            updateSkin();
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        rectF = new RectF();
        // The flat segment uses this fixed color, not a skin resource, so updateSkin does not
        // change it.
        flatColor = Color.parseColor("#cccccc");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Half the height gives fully round ends, e.g. height 8 gives radius 4.
        mRadius = mHeight / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rectF.set(0, 0, mWidth, mHeight);
        //先绘制底色
        mPaint.setColor(defBgColor);
        canvas.drawRoundRect(rectF, mRadius, mRadius, mPaint);
        float firstRectEndX =0;
        // A segment is skipped when its fraction is exactly 0, so an empty category shows no stub.
        if (firstPercent!=0) {//绘制第一块区域块
            firstRectEndX = mWidth * firstPercent;
            mPaint.setColor(QuotationConfigUtils.sPriceUpColorInt);
            rectF.set(0,0,firstRectEndX,mHeight);
            canvas.drawRoundRect(rectF, mRadius, mRadius, mPaint);
        }
        float secondRectEndX =firstRectEndX;
        if (secondPercent!=0) {//绘制第中间区域块
            // Segments are laid end to end: width 300 with counts 3, 2 and 5 of 10 gives the first
            // ending at 90 and the second at 150.
            secondRectEndX = mWidth * secondPercent + firstRectEndX;
            mPaint.setColor(flatColor);
            rectF.set(firstRectEndX, 0, secondRectEndX, mHeight);
            canvas.drawRoundRect(rectF, mRadius, mRadius, mPaint);
        }
        if (thirdPercent!=0) {//绘制第三区域块直接从第二个尾部到于背景矩形尾部
            mPaint.setColor(QuotationConfigUtils.sPriceDownColorInt);
            // The third segment runs to the full width rather than to its own fraction, so it
            // absorbs any rounding gap; in the example it covers 150 to 300.
            rectF.set(secondRectEndX,0, mWidth, mHeight);
            canvas.drawRoundRect(rectF, mRadius, mRadius, mPaint);
        }

        //绘制头尾衔接处的填充矩形小条，避免直接凸显圆角矩形的圆角效果
        if ( firstPercent != 0 && (secondPercent!= 0||thirdPercent!= 0)) {
            mPaint.setColor(QuotationConfigUtils.sPriceUpColorInt);
            rectF.set(firstRectEndX-mRadius, 0, firstRectEndX, mHeight);
            canvas.drawRect(rectF, mPaint);
        }
        // The middle segment gets a strip on each side that touches a drawn neighbour.
        if ( secondPercent != 0) {
            if (firstPercent!=0) {
                mPaint.setColor(flatColor);
                rectF.set(firstRectEndX, 0, firstRectEndX + mRadius, mHeight);
                canvas.drawRect(rectF, mPaint);
            }
            if (thirdPercent!= 0) {
                mPaint.setColor(flatColor);
                rectF.set(secondRectEndX-mRadius, 0, secondRectEndX, mHeight);
                canvas.drawRect(rectF, mPaint);
            }
        }
        // Squares the third segment's left end, one radius inward from secondRectEndX.
        if (thirdPercent!= 0 && (firstPercent!= 0 ||secondPercent!= 0)) {
            mPaint.setColor(QuotationConfigUtils.sPriceDownColorInt);
            rectF.set(secondRectEndX, 0, secondRectEndX+mRadius, mHeight);
            canvas.drawRect(rectF, mPaint);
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
        if (SkinCompatHelper.checkResourceId(defBgColorResID) != 0) {
            defBgColor = mResources.getColor(defBgColorResID);
        }
        invalidate();
    }

    /**
     * 设置数据
     *
     * @param sum 总量
     * @param v1  前红量
     * @param v2  灰量
     * @param v3  后绿量
     */
    public void setData(int sum, int v1, int v2, int v3) {
        // A zero total is ignored and the previous fractions stay; counts are cast to float first,
        // so 1 of 3 gives about 0.333 rather than 0.
        if (sum != 0) {
            firstPercent = (float) v1 / sum;
            secondPercent= (float) v2 / sum;
            thirdPercent = (float) v3 / sum;
            invalidate();
        }
    }
}
