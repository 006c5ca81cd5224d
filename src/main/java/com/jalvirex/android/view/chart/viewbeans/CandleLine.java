/*
 * Draws the candlestick series of a quotation chart onto a Canvas supplied by the ViewContainer
 * base class. Each draw call first shades up to queKou unfilled price gaps. It then walks the
 * visible index range drawIndex..drawEnd, drawing each candle's body and wicks, the labels for the
 * visible high and low, optional buy/sell icons and a marker for bars flagged bIsXR. Vertical
 * positions come from mapping prices linearly between YMin and YMax onto coordinateHeight, and
 * horizontal ones from startX, PADING_LEFT and the cell width. setDataList must come before
 * setBuySellList, which copies signal flags onto the candles already held, and fling scrolling
 * runs through a ValueAnimator that reports per-frame pixel deltas to a listener.
 */
package com.jalvirex.android.view.chart.viewbeans;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.chart.R;
import com.jalvirex.android.view.chart.interfaces.IFlingAnimatorListener;
import com.jalvirex.android.view.chart.interfaces.IMoveInScreenRecoveListener;
import com.jalvirex.android.view.quotationchartviews.bean.BuySellPointBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情控件、柱形
 *
 */
public class CandleLine extends ViewContainer
{
    /**
     * Marker icons decoded once in init; the Left/Right pair labels the visible high and low, and
     * which one is used depends on whether the label extends right or left of the candle.
     */
    private Bitmap mKchartIconLeft, mKchartIconRight, mKchartIconT;
    /**
     * The Rotate variants are drawn when a signal icon is moved to the opposite side of its candle
     * from where that signal type is normally placed.
     */
    private Bitmap mKchartIconBuy, mKchartIconSell, mKchartIconBuyRotate, mKchartIconSellRotate, mKchartIconTRotate;//买卖点位图
    private int mPriceOffset; //价格文字与图标的间距
    private Paint bonusPaint = null;// 画除权的画笔
    private Paint textPaint = null;
    private Paint.FontMetrics fm;
    private Paint qkPaint = null;//缺口画笔
    private RectF qkRect;//缺口矩形对象
    private RectF candleRectF;//柱子矩形对象

    private Paint candlePaint = null;//蜡烛线画笔
    private boolean isFill = true;//是否是实心矩形
    /**
     * Indexed directly by drawIndex..drawEnd in draw and by the gap walk, so drawEnd must not
     * exceed its size.
     */
    private List<CandleLineBean> dataList = new ArrayList<>();
    private List<BuySellPointBean> buySellList = new ArrayList<>();
    private IFlingAnimatorListener iFlingAnimatorListener;
    private IMoveInScreenRecoveListener iMoveInScreenRecoveListener;
    private boolean isHideCandle;//是否隐藏蜡烛
    /**
     * Horizontal inset on each side of a candle body; draw recomputes it as candleWidth /
     * spaceProportion whenever it is still 0 or not smaller than the cell width.
     */
    private float space = 0;//柱子间隙
    private int upColor, downColor, evenColor;//日k柱子涨跌平颜色
    /**
     * Both flags are cleared at the start of each draw, so only the first candle matching the
     * visible high or low gets a label per frame.
     */
    private boolean isHadDrawHeightPrice = false;//是否画过局部价格最高点,防止画两遍
    private boolean isHadDrawLowPrice = false;//是否画过局部价格最低点，防止画两遍

    /**
     * Maximum number of gaps shaded per frame, counted from the right-most visible bar backwards.
     */
    private int queKou = 3;// 缺口个数
    /**
     * Recomputed in draw as showNumbers / 2; labels for candles at slots up to this value extend
     * to the right, later ones to the left. With showNumbers 60 it is 30, so slot 30 labels
     * rightwards and slot 31 leftwards.
     */
    private int showMidNumber = 2;// 中间左边的个数 ,其实是显示个数/2, 如果超出 则画到右边
    /**
     * Cached from getCellWidth at the start of draw; every x coordinate in this class is a
     * multiple of it plus offsets.
     */
    private float candleWidth;//跟控件CellWidth相同
    /**
     * Vertical inset in pixels applied to each gap rectangle; init overwrites this initial 1 with
     * 2.
     */
    private int queKouPadding = 1;

    private boolean isShowBuySellPoint = false;
    /**
     * Last animated value seen by the fling animator, used to turn absolute animator values into
     * per-frame deltas.
     */
    private float preAnimatedValue = 0;
    /**
     * Set when the latest animation frame moved against the fling direction; it suppresses
     * animEnd.
     */
    private boolean isAnimatorError = false;

    public CandleLine(Context context) {
        super(context);
        init();
        initPaint();
    }

    public CandleLine() {
        super();
        init();
        initPaint();
    }

    public CandleLine(float YMin, float YMax) {
        super();
        this.YMin = YMin;
        this.YMax = YMax;
        init();
        initPaint();
    }

    /**
     * Decodes every marker bitmap through mContext, so mContext has to be available by the time
     * the constructors call this.
     */
    private void init() {
        mPriceOffset = (int) ScreenUtil.dpToPx(mContext,3);
        queKouPadding = 2;
        candleRectF = new RectF();
        qkRect = new RectF();

        mKchartIconLeft = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.hq_kchart_height_icon_left);
        mKchartIconRight = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.hq_kchart_height_icon_right);
        mKchartIconBuy = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.hq_kchart_height_icon_buy);
        mKchartIconSell = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.hq_kchart_height_icon_sell);
        mKchartIconBuyRotate = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.hq_kchart_height_icon_buy_rotate);
        mKchartIconSellRotate = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.hq_kchart_height_icon_sell_rotate);
        mKchartIconT = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.hq_kchart_height_icon_t);
        mKchartIconTRotate = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.hq_kchart_height_icon_t_rotate);
    }

    /**
     * The default colors are parsed from QuotationConfigUtils strings; Color.parseColor throws
     * IllegalArgumentException if any of them is not a valid color string.
     */
    private void initPaint() {
        upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        evenColor = Color.parseColor(
                QuotationConfigUtils.sPriceNorColor);

        // Shared stroke width for the candle and gap paints.
        float strokeSize = ScreenUtil.dpToPx(mContext,0.8f);

        candlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        candlePaint.setAntiAlias(true);
        candlePaint.setStrokeWidth(strokeSize);
        candlePaint.setColor(Color.BLACK);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(ScreenUtil.dpToPx(mContext,1.5f));
        textPaint.setTextSize(ScreenUtil.dpToPx(mContext,10));
        textPaint.setColor(Color.parseColor("#ff666666"));

        // Metrics are taken once here from the 10dp text size; drawMinRect uses the ascent to
        // place the low-price label below the low.
        fm = new Paint.FontMetrics();
        textPaint.getFontMetrics(fm);

        qkPaint = new Paint();
        qkPaint.setAntiAlias(true);
        qkPaint.setStrokeWidth(strokeSize);
        qkPaint.setColor(Color.parseColor("#ffdddddd"));

        bonusPaint = new Paint();
        bonusPaint.setTextSize(ScreenUtil.spToPx(mContext, 13));
        bonusPaint.setColor(0xFFDE4B39);
        bonusPaint.setAntiAlias(true);
        bonusPaint.setStyle(Style.FILL);
    }

    /**
     * 设置显示日k柱子之间的缺口颜色
     */
    public void setQueKouColor(int color){
        qkPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // Any exception in the frame, for example an index past the end of dataList, is printed
        // and the rest of that frame is skipped.
        try {
            super.draw(canvas);
            candleWidth = getCellWidth();
            // Example: a cell width of 10 with space 0 gives space = 10 / spaceProportion; a space
            // left over from a wider cell is recomputed once it reaches the new cell width.
            if (space == 0 || space >= getCellWidth()) {
                space =  candleWidth/ spaceProportion;
            }

            showMidNumber = showNumbers/2;
            if (isHadDrawHeightPrice)
                isHadDrawHeightPrice = false;
            if (isHadDrawLowPrice)
                isHadDrawLowPrice = false;
            // count is the on-screen slot; indices below 0 are skipped without advancing it, so
            // the first real bar sits in slot 0.
            int count = 0;
            // 画缺口
            calculationQk(drawIndex,drawEnd,canvas);

            // Gaps are painted before this loop so the candle bodies are drawn on top of the
            // shaded bands.
            for (int i = drawIndex; i < drawEnd; i++) {
                if (i >= 0) {
                    CandleLineBean data = dataList.get(i);
                    if (!isHideCandle) {
                        drawCandle(data, count,canvas);
                    }
                    // The ex-rights marker is drawn even when candles are hidden.
                    drawBonusIssuePointer(data,count,canvas);
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isShowBuySellPoint() {
        return isShowBuySellPoint;
    }

    public void setShowBuySellPoint(boolean showBuySellPoint) {
        isShowBuySellPoint = showBuySellPoint;
    }

    /**
     * 画蜡烛图(日k风格)
     *
     */
    private void drawCandle(CandleLineBean data, int positionX,Canvas canvas) {
        // left and right are only used as the x position and the price passed to the high/low
        // labels.
        float right = 0, left = 0;
        float up = data.getClosePrice() >= data.getOpenPrice() ? data
                .getClosePrice() : data.getOpenPrice(); // 柱体的顶端的值
        float down = data.getClosePrice() <= data.getOpenPrice() ? data
                .getClosePrice() : data.getOpenPrice(); // 柱体的底端的值
        // Only the body's lower edge is clamped to YMin; the wick end from getLowPrice is mapped
        // unclamped.
        if (down <= YMin) {
            down = YMin; // 底部不能小于最小值
        }
        // Prices map linearly so YMax lands at y 0 and YMin at coordinateHeight; with YMin 10,
        // YMax 20 and coordinateHeight 100, a high of 15 gives y 50.
        float topY = (1 - (data.getHeightPrice() - YMin) / (YMax - YMin)) * coordinateHeight; // 最高价的y
        float topCandleY = (1 - (up - YMin) / (YMax - YMin)) * coordinateHeight; // 柱体顶端的y
        float bottomCandleY = (1 - (down - YMin) / (YMax - YMin)) * coordinateHeight; // 柱体底端的y
        float bottomY = (1 - (data.getLowPrice() - YMin) / (YMax - YMin)) * coordinateHeight; // 最低价的y
        // Rising bars use upColor and become hollow when isFill is false; falling bars always use
        // a filled downColor. A bar with close equal to open takes its color from zdf, so zdf 0
        // counts as rising.
        if ((data.getClosePrice()) == (data.getOpenPrice())) {
            // 收盘价等于开盘价，按涨跌幅决定颜色
            if (data.getZdf() >= 0) {
                candlePaint.setColor(upColor);
                if (isFill) {
                    candlePaint.setStyle(Style.FILL);
                } else {
                    candlePaint.setStyle(Style.STROKE);
                }
            } else {
                candlePaint.setColor(downColor);
                candlePaint.setStyle(Style.FILL);
            }
        } else if (data.getClosePrice() > data.getOpenPrice()) {
            candlePaint.setColor(upColor);
            if (isFill) {
                candlePaint.setStyle(Style.FILL);
            } else {
                candlePaint.setStyle(Style.STROKE);
            }
        } else {
            candlePaint.setColor(downColor);
            candlePaint.setStyle(Style.FILL);
        }

        // Three body shapes: when both body edges map to NaN, as when YMax equals YMin and the
        // price equals YMin, a stroke-thin bar is placed at mid height; a flat body is thickened
        // by the stroke width plus 4 pixels so it stays visible; otherwise the body spans the two
        // edges. Each case trims space from both sides of the cell.
        if(Float.isNaN(topCandleY) && Float.isNaN(bottomCandleY)){
            candleRectF.set(startX + candleWidth * (positionX) + space + PADING_LEFT, coordinateHeight/2f,
                    startX + candleWidth * (positionX) + candleWidth - space + PADING_LEFT, coordinateHeight/2f+ candlePaint.getStrokeWidth());// 画蜡烛上下左右部分
        }else if(topCandleY == bottomCandleY){// 蜡烛中没有实体,那么就画横线
            // 添加stroke，否则看不到
            candleRectF.set(startX + candleWidth * (positionX) + space + PADING_LEFT, topCandleY,
                    startX + candleWidth * (positionX) + candleWidth - space + PADING_LEFT, bottomCandleY + candlePaint.getStrokeWidth() + 4);// 画蜡烛上下左右部分
        }else{
            candleRectF.set(startX + candleWidth * (positionX) + space + PADING_LEFT, topCandleY,
                    startX + candleWidth * (positionX) + candleWidth - space + PADING_LEFT, bottomCandleY);// 画蜡烛上下左右部分
        }
        // 画上下阴影线
        float x = startX + candleWidth * (positionX) + candleWidth / 2 + PADING_LEFT;
        // A filled body covers the wick drawn through it, so one line from high to low suffices; a
        // hollow body needs two segments so no line shows inside it.
        if(isFill){
            canvas.drawLine(x, topY, x, bottomY, candlePaint);
        }else{
            canvas.drawLine(x, topY, x, topCandleY, candlePaint);//上影线
            canvas.drawLine(x, bottomCandleY, x, bottomY, candlePaint);
        }
        canvas.drawRect(candleRectF, candlePaint);

        // 画局部价格最大值
        if (data.getHeightPrice() == YMaxFlow && !isHadDrawHeightPrice) {
            // YMaxFlow and YMinFlow come from the base class; the flag keeps a later bar with the
            // same high from drawing a duplicate label in this frame.
            isHadDrawHeightPrice = true;
            right = data.getHeightPrice();
            left = startX + candleWidth * (positionX) + candleWidth / 2 + PADING_LEFT;
            drawMaxRect(canvas,positionX,right, left, topY);
        }
        // 画局部价格最小值
        if (data.getLowPrice() == YMinFlow && !isHadDrawLowPrice) {
            // Same rule for the visible low; its label hangs below bottomY.
            isHadDrawLowPrice = true;
            right = data.getLowPrice();
            left = startX + candleWidth * (positionX) + candleWidth / 2 + PADING_LEFT;
            drawMinRect(canvas,positionX,right, left, bottomY);
        }

        //买卖点图标绘制
        if (isShowBuySellPoint) {
            // The x passed here includes `startX`.
            drawBuySellPoint(canvas, data, positionX, startX + candleWidth * (positionX) + candleWidth / 2 + PADING_LEFT,
                    topY, bottomY);
        }
    }

    /**
     * 绘制除权标志
     */
    private void drawBonusIssuePointer(CandleLineBean data, int positionX, Canvas canvas){
        // Only bars flagged bIsXR get the marker; its baseline sits half a font height above
        // coordinateHeight, near the bottom of the coordinate area.
        if(!data.bIsXR) return;
        // The x adds space to the cell centre, so the marker sits slightly right of the wick
        // before being centred by half its text width.
        float left = PADING_LEFT + startX + positionX * candleWidth + space + candleWidth * 0.5f;
        Paint.FontMetrics fontMetrics = bonusPaint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        canvas.drawText("q", left - bonusPaint.measureText("q") / 2,
                coordinateHeight - fontHeight / 2, bonusPaint);
    }

    /**
     * 绘制买卖点指示
     * 卖点优先画在最高价上方，放不下时画在最低价下方；
     * 买点和T点优先画在最低价下方，放不下时画在最高价上方
     */
    private void drawBuySellPoint(Canvas canvas, CandleLineBean candleLineBean, int positionX, float left, float top, float bottom) {
        // buySellType is filled in by setBuySellList; "1" is handled as sell, "0" as buy, "2" as
        // T, and any other value, including null, draws nothing.
        if ("1".equals(candleLineBean.getBuySellType())) { // 绘制卖点指示
            // y grows downward, so top - height >= 0 means the icon fits above the high and bottom
            // + height <= coordinateHeight means it fits below the low. Example: top 20 with a 30
            // pixel icon fails this test, so the rotated icon goes under the low if there is room
            // there.
            if (top - mKchartIconSell.getHeight() >= 0){
                canvas.drawBitmap(mKchartIconSell, left - mKchartIconSell.getWidth() / 2, top - mKchartIconSell.getHeight(), textPaint);
            } else {
                if (bottom + mKchartIconSell.getHeight() <= coordinateHeight){
                    canvas.drawBitmap(mKchartIconSellRotate, left - mKchartIconSell.getWidth() / 2, bottom, textPaint);
                } else {
                    // When neither side fits, the unrotated icon is drawn above the high anyway,
                    // extending past y 0.
                    canvas.drawBitmap(mKchartIconSell, left - mKchartIconSell.getWidth() / 2, top - mKchartIconSell.getHeight(), textPaint);
                }
            }
        } else if ("0".equals(candleLineBean.getBuySellType())) {
            // Buy icons prefer the space below the low and switch to the rotated icon above the
            // high only when the low side lacks room; with no room on either side they stay below.
            if (bottom + mKchartIconBuy.getHeight() <= coordinateHeight){
                canvas.drawBitmap(mKchartIconBuy, left - mKchartIconBuy.getWidth() / 2, bottom, textPaint);
            } else {
                if (top - mKchartIconBuy.getHeight() >= 0){
                    canvas.drawBitmap(mKchartIconBuyRotate, left - mKchartIconBuy.getWidth() / 2, top - mKchartIconBuy.getHeight(), textPaint);
                } else {
                    canvas.drawBitmap(mKchartIconBuy, left - mKchartIconBuy.getWidth() / 2, bottom, textPaint);
                }
            }
        } else if ("2".equals(candleLineBean.getBuySellType())) {
            // T signals follow the same order as buy signals.
            if (bottom + mKchartIconT.getHeight()  <= coordinateHeight){
                canvas.drawBitmap(mKchartIconT, left - mKchartIconT.getWidth() / 2, bottom, textPaint);
            } else {
                if (top - mKchartIconT.getHeight() >= 0){
                    canvas.drawBitmap(mKchartIconTRotate, left - mKchartIconT.getWidth() / 2, top - mKchartIconT.getHeight(), textPaint);
                } else {
                    canvas.drawBitmap(mKchartIconT, left - mKchartIconT.getWidth() / 2, bottom, textPaint);
                }
            }
        }
    }

    /**
     * 计算缺口
     * @param start 数据开始下标
     * @param end	数据结束下标
     */
    private void calculationQk(int start, int end,Canvas canvas) {
        // Fewer than two bars cannot form a gap.
        if(dataList.size() <= 1) {
            return;
        }
        int end_tmp = end;
        int count = 0;
        // Walks from the right-most visible bar leftwards, comparing each bar with the one before
        // it, which may lie left of start; the walk stops at index 0 or once queKou gaps are
        // drawn.
        for (int i = end_tmp - 1; i >= start; i--) {
            int iPre = i - 1;
            if (iPre < 0) {
                break;
            }
            CandleLineBean pre = dataList.get(iPre);
            CandleLineBean cur = dataList.get(i);
            if (count >= queKou) {
                break;
            }
            // Downward gap: the previous low sits above the current high. The inner loop scans
            // this bar and every later visible one; if any high reaches pre.lowPrice the gap
            // counts as filled. Otherwise tempHight ends as the highest later high, so the band
            // runs from it up to pre.lowPrice. Example: pre low 10, current high 9, later highs
            // 9.2 and 9.5 give a band from 9.5 to 10.
            if (pre.lowPrice > cur.heightPrice) {
                float tempHight = cur.heightPrice;//记录后面数据的最高价
                boolean isOk = true;
                for (int j = i; j < end_tmp; j++) {// 判断缺口是否已经填补了
                    CandleLineBean orgin = dataList.get(j);
                    tempHight = Math.max(tempHight, orgin.heightPrice);// 后面的最大值
                    if (pre.lowPrice <= orgin.heightPrice) {
                        isOk = false;
                        break;
                    }
                }
                if (isOk) {
                    // The band starts at the slot of the bar that opened the gap and runs to
                    // coordinateWidth; start is clamped to 0 to match the slot numbering in draw.
                    float left = (i - Math.max(start, 0)) * candleWidth + space
                            + PADING_LEFT;
                    float right = coordinateWidth;
                    float top = (1 - (pre.lowPrice - YMin) / (YMax - YMin))
                            * coordinateHeight;
                    float bottom = (1 - (tempHight - YMin) / (YMax - YMin))
                            * coordinateHeight;
                    // queKouPadding shrinks the band at both edges; top is the smaller y here
                    // because pre.lowPrice is the higher price.
                    qkRect.set(left + startX, top + queKouPadding,
                            right + startX, bottom - queKouPadding);
                    canvas.drawRect(qkRect, qkPaint);
                    count++;
                }
            } else if (pre.heightPrice < cur.lowPrice) {
                // Upward gap, mirrored: the band runs from pre.heightPrice up to the lowest later
                // low, and any later low at or below pre.heightPrice marks the gap as filled.
                float tempLow = cur.lowPrice;//记录后面数据的最低价
                boolean isOk = true;
                for (int j = i; j < end_tmp; j++) {// 判断缺口是否已经填补了
                    CandleLineBean orgin = dataList.get(j);
                    tempLow = Math.min(tempLow, orgin.lowPrice);// 后面的最小值
                    if (pre.heightPrice >= orgin.lowPrice) {
                        isOk = false;
                        break;
                    }
                }
                if (isOk) {
                    float left = (i - Math.max(start, 0)) * candleWidth + space
                            + PADING_LEFT;
                    float right = coordinateWidth;
                    float top = (1 - (pre.heightPrice - YMin) / (YMax - YMin))
                            * coordinateHeight;
                    float bottom = (1 - (tempLow - YMin) / (YMax - YMin))
                            * coordinateHeight;
                    // Here the later low is the higher price and maps to the smaller y, so it
                    // becomes the rectangle's top.
                    qkRect.set(left + startX, bottom + queKouPadding,
                            right + startX, top - queKouPadding);
                    canvas.drawRect(qkRect, qkPaint);
                    count++;
                }
            }
        }
    }

    /**
     * 显示最大 标识
     */
    private void drawMaxRect(Canvas canvas,int position,float value, float left, float y) {
        // Formats the price with stockType, then picks the side by slot: up to showMidNumber the
        // icon starts at the wick and the text follows to its right, otherwise icon and text are
        // laid out leftwards ending at the wick. The icon is lifted 1.5 icon heights above the
        // high.
        String text = NumberUtils.format(value,stockType);
        float right = textPaint.measureText(text);
        float textH = Math.abs(fm.ascent);
        if (showMidNumber >= position) {
            canvas.drawBitmap(mKchartIconLeft, left, y - mKchartIconRight.getHeight() * 1.5f, textPaint);
            canvas.drawText(text, left + mPriceOffset + mKchartIconRight.getWidth(),
                    y - mKchartIconRight.getHeight() / 2, textPaint);
        }else{
            canvas.drawBitmap(mKchartIconRight, left - mKchartIconRight.getWidth(), y - mKchartIconRight.getHeight() * 1.5f, textPaint);
            canvas.drawText(text, left - mKchartIconRight.getWidth() - mPriceOffset - right,
                    y - mKchartIconRight.getHeight() / 2, textPaint);
        }

    }

    /**
     * 显示最小标识
     */
    private void drawMinRect( Canvas canvas,int position,float value, float left, float y) {
        // Mirror of drawMaxRect below the low: the icon starts half an icon height under bottomY
        // and the text baseline sits one ascent below the low.
        String text = NumberUtils.format(value,stockType);
        float right = textPaint.measureText(text);
        float textH = Math.abs(fm.ascent);
        if (showMidNumber >= position) {
            canvas.drawBitmap(mKchartIconLeft, left, y + mKchartIconRight.getHeight() / 2, textPaint);
            canvas.drawText(text, left + mPriceOffset + mKchartIconLeft.getWidth(),
                    y + textH * 1, textPaint);
        }else {
            canvas.drawBitmap(mKchartIconRight, left - mKchartIconRight.getWidth(), y + mKchartIconRight.getHeight() / 2, textPaint);
            canvas.drawText(text, left - mKchartIconRight.getWidth() - mPriceOffset  - right
                    , y + textH, textPaint);
        }


    }

    /**
     * 设置蜡烛图是否实心
     *
     */
    public void setFill(boolean isFill) {
        this.isFill = isFill;
    }

    /**
     * 涨跌的颜色
     */
    public void setColor(int upColor, int evenColor, int downColor) {
        // Arguments come in up, even, down order.
        this.upColor = upColor;
        this.downColor = downColor;
        this.evenColor = evenColor;
    }

    @Override
    public int getDataSize() {
        // Returns 0 after cleanData has nulled the list.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void cleanData() {
        // getDataSize reports 0 from here until setDataList supplies a new list.
        dataList = null;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }
    public void setEvenColor(int evenColor){ this.evenColor = evenColor; }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public List<CandleLineBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CandleLineBean> dataList) {
        // The list is kept by reference, not copied; resetBaseValues runs only for a non-null
        // list.
        this.dataList = dataList;
        if(dataList != null) {
            resetBaseValues();
        }
    }

    public int getQueKou() {
        return queKou;
    }

    /**
     * Read on the next draw; a value of 0 or less stops the gap walk at its first bar, so no gap
     * is shaded.
     */
    public void setQueKou(int queKou) {
        this.queKou = queKou;
    }

    public float getCandleWidth() {
        return candleWidth;
    }

    @Override
    public void setCalculateDataExtremumber(boolean isCalculateDataExtremumber){
        this.isCalculateDataExtremumber = isCalculateDataExtremumber;
    }


    @Override
    public void release() {
        // Recycles each decoded marker bitmap and nulls its field; the null checks let release run
        // more than once.
        super.release();
        //回收位图
        if(mKchartIconLeft != null){
            mKchartIconLeft.recycle();
            mKchartIconLeft = null;
        }
        if(mKchartIconRight != null){
            mKchartIconRight.recycle();
            mKchartIconRight = null;
        }
        if(mKchartIconBuy != null){
            mKchartIconBuy.recycle();
            mKchartIconBuy = null;
        }
        if(mKchartIconSell != null){
            mKchartIconSell.recycle();
            mKchartIconSell = null;
        }
        if(mKchartIconT != null){
            mKchartIconT.recycle();
            mKchartIconT = null;
        }
        if(mKchartIconBuyRotate != null){
            mKchartIconBuyRotate.recycle();
            mKchartIconBuyRotate = null;
        }
        if(mKchartIconSellRotate != null){
            mKchartIconSellRotate.recycle();
            mKchartIconSellRotate = null;
        }
        if(mKchartIconTRotate != null){
            mKchartIconTRotate.recycle();
            mKchartIconTRotate = null;
        }
    }

    @Override
    public void onFlingAnimator(float from, float to, int duration) {
        // Each update forwards the change since the previous frame rather than the absolute value;
        // preAnimatedValue is reset to 0 here, so the first delta is measured from 0. Example:
        // from 0 to 100 with frames at 10 and 25 gives deltas 10 and 15.
        preAnimatedValue = 0.0f;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        if (valueAnimator != null) {
            valueAnimator.setDuration(duration);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                float animatedValue = (float)animation.getAnimatedValue();
                float pixelValue = animatedValue - preAnimatedValue;
                preAnimatedValue = animatedValue;
                // A delta against the sign of to is dropped and flagged; each frame clears the
                // flag first, so only the last frame decides whether animEnd is sent.
                isAnimatorError = false;
                //处理异常情况
                if ((to > 0 && pixelValue < 0) || (to < 0 && pixelValue > 0)) {
                    isAnimatorError = true;
                    return;
                }
                if (this.iFlingAnimatorListener != null) {
                    this.iFlingAnimatorListener.animUpdated(pixelValue);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // animEnd fires only on a normal end whose last frame was not flagged; cancel
                    // just clears isFling.
                    isFling = false;
                    if (iFlingAnimatorListener != null && !isAnimatorError) {
                        iFlingAnimatorListener.animEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isFling = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    public void checkParameter() {
    }

    @Override
    public void onMoveInScreenRecove() {
        // Only forwards to the listener; nothing happens when none is set.
        if (iMoveInScreenRecoveListener != null) {
            iMoveInScreenRecoveListener.startRecove();
        }
    }

    public void setOnFlingAnimatorListener(IFlingAnimatorListener listener) {
        this.iFlingAnimatorListener = listener;
    }

    public void setOnMoveInScreenRecoveListener(IMoveInScreenRecoveListener listener) {
        this.iMoveInScreenRecoveListener = listener;
    }

    public void setHideCandle(boolean isHideCandle) {
        this.isHideCandle = isHideCandle;
    }

    public List<BuySellPointBean> getBuySellList() {
        return buySellList;
    }

    public void setBuySellList(List<BuySellPointBean> buySellList) {
        // Call after setDataList: for each signal, every candle whose candleTimeStype2 equals the
        // signal's deal date gets that signal's flag as buySellType. Candles with no match keep
        // their previous type, a later signal for the same date overwrites an earlier one, and the
        // cost is signals times candles.
        this.buySellList = buySellList;
        //将买卖信号数据赋值给k线数据
        for (int i = 0; i < buySellList.size(); ++i) {
            BuySellPointBean buySellPointBean = buySellList.get(i);
            for (int j = 0; j < dataList.size(); ++j) {
                CandleLineBean candleLineBean = dataList.get(j);
                if (candleLineBean != null && buySellPointBean != null && (buySellPointBean.getDealDate()).equals(
                        candleLineBean.getCandleTimeStype2())) {
                    candleLineBean.setBuySellType(buySellPointBean.getBuySellFlag());
                }
            }
        }
    }

    /**
     * K线数据实体类
     *
     */
    public static class CandleLineBean implements Cloneable {
        private String candleTimeStype2;//01.图中不显示直接时间 如: 09:31 02.数据分析需要确定的精确时间 如2017-08-02 09:31 日线: 2017-07-29
        /**
         * -1 until set by the six-argument constructor or setIndex.
         */
        private int index = -1; //数据的索引
        private String candleTime;//分时图的时间
        private float heightPrice = 0;//	//最高价格
        private float lowPrice = 0;//	//最低价格
        private float openPrice = 0;//	//开盘
        private float closePrice = 0;//	//收盘
        private float turnover = 0;//	//成交量
        private double zdf = 0;//	//涨跌幅数据
        private float flux = 0;//	//实时最新涨跌额度
        private float zd = 0;//  当前数据涨跌
        private float hsl = 0;//  换手率
        private float amount = 0;// 成交额
        /**
         * 0/0f is NaN, so an unset previous close reads as NaN rather than 0.
         */
        private float lastClose = 0/0f;//昨收

        private float position = 0f;

        private boolean bIsXR = false;
        private String buySellType;
        private float fFenHong;
        private float fIntoShares;

        public void setbIsXR(boolean isXR) { bIsXR = isXR;}
        public boolean getbIsXR() { return bIsXR;}

        public float getfFenHong() { return fFenHong;}
        public void setfFenHong(float fFenHong) { this.fFenHong = fFenHong;}

        public float getfIntoShares() { return fIntoShares;}
        public void setfIntoShares(float fIntoShares) { this.fIntoShares = fIntoShares;}

        public String getCandleTimeStype2() {
            return candleTimeStype2;
        }

        public void setCandleTimeStype2(String candleTimeStype2) {
            this.candleTimeStype2 = candleTimeStype2;
        }

        public String getBuySellType() {
            return buySellType;
        }

        public void setBuySellType(String buySellType) {
            this.buySellType = buySellType;
        }

        public CandleLineBean() {
            super();
        }

        /**
         * 构造 {@code CandleLineBean} 对象
         *
         */
        public CandleLineBean(int index, float heightPrice, float lowPrice,
                              float openPrice, float closePrice, long turnover) {
            // turnover arrives as a long and is stored as a float, which loses precision above
            // 2^24.
            super();
            this.index = index;
            this.heightPrice = heightPrice;
            this.lowPrice = lowPrice;
            this.openPrice = openPrice;
            this.closePrice = closePrice;
            this.turnover = turnover;
        }

        public String getCandleTime() {
            return candleTime;
        }

        public void setCandleTime(String candleTime) {
            this.candleTime = candleTime;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public float getHeightPrice() {
            return heightPrice;
        }

        public void setHeightPrice(float heightPrice) {
            this.heightPrice = heightPrice;
        }

        public float getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(float lowPrice) {
            this.lowPrice = lowPrice;
        }

        public float getOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(float openPrice) {
            this.openPrice = openPrice;
        }

        public float getClosePrice() {
            return closePrice;
        }

        public void setClosePrice(float closePrice) {
            this.closePrice = closePrice;
        }

        public float getTurnover() {
            return turnover;
        }

        public void setTurnover(float turnover) {
            this.turnover = turnover;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public double getZdf() {
            return zdf;
        }

        public void setZdf(double zdf) {
            this.zdf = zdf;
        }



        public float getFlux() {
            return flux;
        }

        public void setFlux(float flux) {
            this.flux = flux;
        }

        public float getZd() {
            return zd;
        }

        public void setZd(float zd) {
            this.zd = zd;
        }

        public float getLastClose() {
            return lastClose;
        }

        public void setLastClose(float lastClose) {
            this.lastClose = lastClose;
        }

        public float getHsl() { return hsl; }

        public void setHsl(float hsl) { this.hsl = hsl; }

        public float getPosition() {
            return position;
        }

        public void setPosition(float position) {
            this.position = position;
        }

        public float getTradeAmount() {
            return tradeAmount;
        }

        public void setTradeAmount(float tradeAmount) {
            this.tradeAmount = tradeAmount;
        }

        public int getTradeVolume() {
            return tradeVolume;
        }

        public void setTradeVolume(int tradeVolume) {
            this.tradeVolume = tradeVolume;
        }

        private float tradeAmount;//成交额
        private int tradeVolume;//成交量

        @Override
        public Object clone() throws CloneNotSupportedException {
            // The super.clone() result is discarded; the copy is a new bean filled through the
            // setters with every field, including the ex-rights, signal and trade values, and its
            // String fields share the same instances.
            super.clone();
            CandleLineBean data = new CandleLineBean();
            data.setLowPrice(getLowPrice());
            data.setClosePrice(getClosePrice());
            data.setHeightPrice(getHeightPrice());
            data.setOpenPrice(getOpenPrice());
            data.setIndex(getIndex());
            data.setTurnover(getTurnover());
            data.setCandleTime(getCandleTime());
            data.setAmount(getAmount());
            data.setFlux(getFlux());
            data.setZd(getZd());
            data.setZdf(getZdf());
            data.setLastClose(getLastClose());
            data.setHsl(getHsl());
            data.setCandleTimeStype2(getCandleTimeStype2());
            data.setBuySellType(getBuySellType());

            data.setPosition(getPosition());
            data.setTradeAmount(getTradeAmount());
            data.setTradeVolume(getTradeVolume());
            data.setbIsXR(getbIsXR());
            data.setfIntoShares(getfIntoShares());
            data.setfFenHong(getfFenHong());

            return data;
        }
    }
}
