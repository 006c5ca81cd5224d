/*
 * Base layout for chart views that holds their style settings: colors, coordinate text size, line
 * width, candle width and touch and click flags. Each color has a value field and a resource-ID
 * field. Every constructor first sets hard-coded default colors; the two constructors that take
 * attributes then read resource IDs and flags from XML and call updateSkin. updateSkin replaces a
 * default with the skin's color only for IDs that SkinCompatHelper accepts, and calling it again
 * later re-reads the colors from the active skin. The Context-only constructor skips both steps
 * and keeps the defaults.
 */
package com.jalvirex.android.view.quotationchartviews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.chart.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatHelper;

/**
 * 基础图形控件
 * 图形控件具备的通用功能，初始化读取配置的样式等
 *
 */
public abstract class BaseChartView extends LinearLayout implements SkinningInterface {
    protected boolean isHorizontal = false;
    /**
     * 坐标文字颜色
     */
    protected int mCoorTextColor;
    /**
     * Zero means no skin color was given, so mCoorTextColor keeps its default.
     */
    protected int mCoorTextColorID;
    /**
     * 坐标线颜色
     */
    protected int mCoordLineColor;
    protected int mCoordLineColorID;

    /**
     * 十字线颜色
     */
    protected int mCrossLineColor;
    protected int mCrossLineColorID;
    /**
     * 十字线的选中框颜色
     */
    protected int mCrossRectBg;
    protected int mCrossRectBgID;

    /**
     * 十字线的选中的文字颜色
     */
    protected int mCrossRectTv;
    /**
     * The time-share line colors start from parsed hex defaults, which updateSkin overrides only
     * when an ID is set.
     */
    protected int timeSharePriceLineColorID      = 0;
    protected int timeSharePriceLineColor        = Color.parseColor("#2277CC");
    /**
     * 20 applies only when no attributes are passed; a layout that omits this attribute gets 30
     * instead.
     */
    protected int timeSharePriceFillAlpha        = 20;
    protected int timeShareAvgLineColorID        = 0;
    protected int timeShareAvgLineColor          = Color.parseColor("#FF860E");
    /**
     * A raw 2 when no attributes are passed, otherwise 1dp converted to pixels unless it is set in
     * XML.
     */
    protected float brokenLineWidth        = 2;
    /**
     * Defaults to the shared config value; it can be overridden by the removeCrossTime attribute.
     */
    protected long mRemoveCrossTime = QuotationConfigUtils.sCrossLineDismissTime;
    protected int mCrossRectTvID;

    /**
     * 缺口背景颜色
     */
    protected int queKouColor;
    protected int queKouColorID;

    protected float coordinateTextSize;

    /**
     * 是否固定蜡烛宽度
     */
    protected boolean isFixedCandleWidth = false;
    /**
     * 蜡烛的固定宽度
     */
    protected int candleCustomWidth = -1;

    protected boolean isMeasured = true;

    /**
     * 是否需要显示主图展开和副图展开扩展按钮
     */
    protected boolean isShowExpendImg = false;

    /**
     * 是否需要支持触摸事件
     */
    protected boolean isNeedSupportTouch = true;

    protected boolean isNeedSupportClick = true;

    public BaseChartView(Context context) {
        super(context);
        initBaseColor();
    }

    public BaseChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBaseColor();
        initTypeArray(context, attrs);
    }

    public BaseChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBaseColor();
        initTypeArray(context, attrs);
    }

    protected void initBaseColor() {
        // ARGB values: opaque greys, a semi-transparent black for the cross box background and an
        // almost opaque white for its text.
        mCoorTextColor = 0xff666666;
        mCoordLineColor = 0xffcccccc;
        mCrossLineColor = 0xff555555;
        mCrossRectBg = 0x99000000;
        mCrossRectTv = 0xfeffffff;
        queKouColor = 0xffdddddd;
    }

    private void initTypeArray(Context context, AttributeSet attrs) {
        if (null != attrs) {
            // The styled attributes must be recycled once reading is done, which happens after the
            // last read below.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseChartView);
            isHorizontal = typedArray.getBoolean(R.styleable.BaseChartView_isHorizontal, false);
            mCoordLineColorID = typedArray.getResourceId(R.styleable.BaseChartView_coordinatesLineColor, 0);
            isNeedSupportTouch = typedArray.getBoolean(R.styleable.BaseChartView_supportTouch, true);
            isNeedSupportClick = typedArray.getBoolean(R.styleable.BaseChartView_supportClick, true);
            mCrossLineColorID = typedArray.getResourceId(R.styleable.BaseChartView_crossLineColor, 0);
            mCrossRectBgID = typedArray.getResourceId(R.styleable.BaseChartView_crossRectBgColor, 0);
            mCrossRectTvID = typedArray.getResourceId(R.styleable.BaseChartView_crossRectTvColor, 0);
            mCoorTextColorID = typedArray.getResourceId(R.styleable.BaseChartView_coordinatesTextColor, 0);
            // Read as a whole number of pixels; a missing attribute keeps -1.
            candleCustomWidth = typedArray.getDimensionPixelOffset(R.styleable.BaseChartView_candleCustomWidth, -1);
            isShowExpendImg = typedArray.getBoolean(R.styleable.BaseChartView_showExpendImg, false);
            queKouColorID = typedArray.getResourceId(R.styleable.BaseChartView_quekouColor, 0);
            // The default size is 9dp converted to pixels.
            coordinateTextSize = typedArray.getDimension(R.styleable.BaseChartView_coordinatesTextSize, ScreenUtils.dp2px(context,9));
            timeSharePriceLineColorID = typedArray.getResourceId(R.styleable.BaseChartView_timeSharePriceLineColor, 0);
            timeShareAvgLineColorID = typedArray.getResourceId(R.styleable.BaseChartView_timeShareAvgLineColor, 0);
            timeSharePriceFillAlpha = typedArray.getInt(R.styleable.BaseChartView_timeSharePriceFillAlpha, 30);
            brokenLineWidth = typedArray.getDimension(R.styleable.BaseChartView_brokenLineWidth, ScreenUtils.dp2px(context,1));
            // A width of 0 or less leaves candles unfixed.
            if (candleCustomWidth > 0) {
                isFixedCandleWidth = true;
            }
            mRemoveCrossTime = typedArray.getInt(R.styleable.BaseChartView_removeCrossTime, QuotationConfigUtils.sCrossLineDismissTime);
            typedArray.recycle();
        }
        // Runs after the IDs have been read, so that any skin colors override the defaults set by
        // initBaseColor.
        updateSkin();
    }
    @Override
    public void updateSkin() {
        SkinCompatResources skinCompatResources = SkinCompatResources.getInstance();
        // Each color is replaced only when its ID passes the check; otherwise the current value,
        // either the default or an earlier skin color, stays.
        if (SkinCompatHelper.checkResourceId(mCoordLineColorID) != 0) {
            mCoordLineColor = skinCompatResources.getColor(mCoordLineColorID);
        }

        if (SkinCompatHelper.checkResourceId(mCrossLineColorID) != 0) {
            mCrossLineColor = skinCompatResources.getColor(mCrossLineColorID);
        }

        if (SkinCompatHelper.checkResourceId(mCrossRectBgID) != 0) {
            mCrossRectBg = skinCompatResources.getColor(mCrossRectBgID);
        }

        if (SkinCompatHelper.checkResourceId(mCrossRectTvID) != 0) {
            mCrossRectTv = skinCompatResources.getColor(mCrossRectTvID);
        }

        if (SkinCompatHelper.checkResourceId(queKouColorID) != 0) {
            queKouColor = skinCompatResources.getColor(queKouColorID);
        }

        if (SkinCompatHelper.checkResourceId(timeSharePriceLineColorID) != 0) {
            timeSharePriceLineColor = skinCompatResources.getColor(timeSharePriceLineColorID);
        }

        if (SkinCompatHelper.checkResourceId(timeShareAvgLineColorID) != 0) {
            timeShareAvgLineColor = skinCompatResources.getColor(timeShareAvgLineColorID);
        }

        if (SkinCompatHelper.checkResourceId(mCoorTextColorID) != 0) {
            mCoorTextColor = skinCompatResources.getColor(mCoorTextColorID);
        }
    }

    @Override
    public void setSkinning(Resources.Theme theme) {
    }

    public void hideCrossLine(){
    }

    @Override
    public View getView() {
        // Returns this layout itself as the view the skinning interface works with.
        return this;
    }
}
