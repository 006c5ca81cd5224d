/*
 * Draws one open-high-low-close bar per visible data item of a K-line chart. Each bar is a
 * vertical high-to-low line at the centre of its cell, with a tick for the open price on the left
 * and one for the close price on the right. draw walks the inherited visible range
 * drawIndex..drawEnd and maps each price to a y coordinate using YMin/YMax and the coordinate
 * height. When MA numbers are shown, the top maHeight pixels are left free for them. The bar
 * colour comes from comparing close with open. setDataList must supply data before drawing.
 */
package com.jalvirex.android.view.chart.viewbeans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.jalvirex.android.aqf.utils.QuotationConfigUtils;

import java.util.List;

/**
 * K线图的标注对象,YMax与YMin表示该标注线所在的基础坐标系的纵向（y轴）边界值。
 */
public class Boll extends ViewContainer {
    /**
     * 代表一个柱子填充色
     */
    private Paint fillPaint = null;
    /**
     * 代表一个柱子的边框
     */
    private Paint strokePaint = null;
    /**
     * 是否实心，默认为true  true 实体柱    false 空心柱子
     */
    private boolean isFill = true;
    /**
     * 柱间隔
     */
    private float space = 0f;
    /**
     * 将要绘制的包含最高价格opend , high ,close, last 的数据对象
     */
    private List<CandleLine.CandleLineBean> dataList;
    /**
     * 绘制一根k线占用的宽度
     */
    private float bollWidth;
    /**
     * 正在缩放K线的标志
     */
    private boolean isZooming = false;
    /**
     * 涨的颜色
     */
    private int upColor;
    /**
     * 跌的颜色
     */
    private int downColor;
    /**
     * 平的颜色
     */
    private int evenColor;
    //1-1/4 处的坐标
    private PointF openPoint;
    // 3-4 处的右下点坐标
    private PointF closePoint;
    // 作线顶点的坐标
    private PointF highLeftTopPoint;
    // 右线底点的坐标
    private PointF lowRightBottomPoint;

    public Boll() {
        // Calls the base constructor first and then creates the paints and the reusable points
        // that draw relies on.
        super();
        initPaint();
    }

    /**
     * @param YMax 人为设置的Y轴最大值
     * @param YMin 人为设置的Y轴最小值
     */
    public Boll(float YMax, float YMin) {
        // Price bounds are set by hand here; the implicit super() still runs first.
        this.YMax = YMax;
        this.YMin = YMin;
        initPaint();
    }

    public Boll(boolean isShowMANumber, int maHeight) {
        // Delegates to the no-argument constructor so the paints exist before the MA band settings
        // are stored.
        this();
        this.maHeight = maHeight;
        this.isShowMANumber = isShowMANumber;
    }

    private void initPaint() {
        // Colours come from the shared quotation config strings; Color.parseColor throws if any of
        // them is not a valid colour string.
        upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        evenColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(3);
        fillPaint.setColor(Color.parseColor("#1199EE"));
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(0.3f);
        strokePaint.setColor(Color.parseColor("#1199EE"));
        strokePaint.setStyle(Paint.Style.STROKE);

        // The four points are allocated once and overwritten for every bar, so draw creates no
        // objects per bar.
        lowRightBottomPoint = new PointF();
        highLeftTopPoint = new PointF();
        openPoint = new PointF();
        closePoint = new PointF();

    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
            // The cell width is re-read on every draw, so zooming or resizing changes the bar
            // width on the next frame.
            bollWidth = getCellWidth();
            space = bollWidth / 20;
            // index counts only the bars actually drawn, so the first non-negative data index
            // lands in the first cell whatever drawIndex is.
            int index = 0;
            for (int i = drawIndex; i < drawEnd; i++) {
                // Negative indices in the visible range are skipped without taking a cell.
                if (i >= 0) {
                    CandleLine.CandleLineBean currentCandleLine = dataList.get(i);
                    resetPaintColor(currentCandleLine);
                    //画线底线点
                    getHighLeftTopPoint(highLeftTopPoint, currentCandleLine, index);
                    getLowRightBottomPoint(lowRightBottomPoint, currentCandleLine, index);
                    canvas.drawLine(highLeftTopPoint.x, highLeftTopPoint.y, lowRightBottomPoint.x, lowRightBottomPoint.y, fillPaint);
                    //画开盘左边
                    getOpenLeftTopPoint(openPoint, currentCandleLine, index);
                    getCloseRightBottomPoint(closePoint, currentCandleLine, index);
                    // The open tick runs from 1/4 to 1/2 of the cell, ending on the centre line.
                    // With cellWidth 40 it spans x+10 to x+20.
                    canvas.drawLine(openPoint.x, openPoint.y, openPoint.x + bollWidth / 4, openPoint.y, fillPaint);
                    // The close tick runs from the centre back out to 3/4 of the cell; with
                    // cellWidth 40 that is x+20 to x+30.
                    canvas.drawLine(closePoint.x - bollWidth / 4, closePoint.y, closePoint.x, closePoint.y, fillPaint);
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetPaintColor(CandleLine.CandleLineBean currentCandleLine) {
        // An unchanged close uses the sign of zdf to break the tie: zero or positive counts as up,
        // negative as down.
        if (currentCandleLine.getClosePrice() == currentCandleLine.getOpenPrice()) {
            if (currentCandleLine.getZdf() >= 0) {
                fillPaint.setColor(upColor);
                if (isFill)
                    fillPaint.setStyle(Paint.Style.FILL);
                else
                    fillPaint.setStyle(Paint.Style.STROKE);
            } else {
                fillPaint.setColor(downColor);
                fillPaint.setStyle(Paint.Style.FILL);
            }
        } else if (currentCandleLine.getClosePrice() > currentCandleLine.getOpenPrice()) {//实体为涨
            fillPaint.setColor(upColor);
            // Only up bars honour isFill; down bars always use FILL.
            if (isFill)
                fillPaint.setStyle(Paint.Style.FILL);
            else
                fillPaint.setStyle(Paint.Style.STROKE);
        } else {//实体为跌
            fillPaint.setColor(downColor);
            fillPaint.setStyle(Paint.Style.FILL);
        }
    }

    private void getOpenLeftTopPoint(PointF point, CandleLine.CandleLineBean currentCandleLine, int index) {
        // The tick is anchored a quarter cell in, offset by the left padding and then by the
        // scroll offset startX.
        float pointX = index * bollWidth + bollWidth / 4 + PADING_LEFT;
        float pointY = 0;
        // Maps the price linearly so that YMax sits at the top and YMin at the bottom. With YMin
        // 10, YMax 20, price 15, height 200 and maHeight 20, the result is (1 - 0.5) * 180 + 20 =
        // 110.
        if (isShowMANumber)
            pointY = (1 - (currentCandleLine.getOpenPrice() - YMin) / (YMax - YMin)) * (coordinateHeight - maHeight) + maHeight;
        else
            pointY = (1 - (currentCandleLine.getOpenPrice() - YMin) / (YMax - YMin)) * coordinateHeight;
        point.set(pointX + startX, pointY);
    }

    private void getCloseRightBottomPoint(PointF point, CandleLine.CandleLineBean currentCandleLine, int index) {
        // Anchored three quarters into the cell, so the close tick drawn leftward from here meets
        // the centre line.
        float pointX = index * bollWidth + bollWidth / 4 * 3 + PADING_LEFT;
        float pointY = 0;
        if (isShowMANumber)
            pointY = (1 - (currentCandleLine.getClosePrice() - YMin) / (YMax - YMin)) * (coordinateHeight - maHeight) + maHeight;
        else
            pointY = (1 - (currentCandleLine.getClosePrice() - YMin) / (YMax - YMin)) * coordinateHeight;
        point.set(pointX + startX, pointY);
    }

    private void getHighLeftTopPoint(PointF point, CandleLine.CandleLineBean currentCandleLine, int index) {
        // The high and low ends share the cell centre, so the line between them is vertical. With
        // cellWidth 40 and index 2, x is 80 + 20 + PADING_LEFT + startX.
        float pointX = index * bollWidth + bollWidth / 2 + PADING_LEFT;
        float pointY = 0;
        if (isShowMANumber)
            pointY = (1 - (currentCandleLine.getHeightPrice() - YMin) / (YMax - YMin)) * (coordinateHeight - maHeight) + maHeight;
        else
            pointY = (1 - (currentCandleLine.getHeightPrice() - YMin) / (YMax - YMin)) * coordinateHeight;
        point.set(pointX + startX, pointY);
    }

    private void getLowRightBottomPoint(PointF point, CandleLine.CandleLineBean currentCandleLine, int index) {
        float pointX = index * bollWidth + bollWidth / 2 + PADING_LEFT;
        float pointY = 0;
        if (isShowMANumber)
            pointY = (1 - (currentCandleLine.getLowPrice() - YMin) / (YMax - YMin)) * (coordinateHeight - maHeight) + maHeight;
        else
            pointY = (1 - (currentCandleLine.getLowPrice() - YMin) / (YMax - YMin)) * coordinateHeight;
        point.set(pointX + startX, pointY);
    }

    private float getPointY1(float num) {
        return (1 - (num - YMin) / (YMax - YMin)) * coordinateHeight;
    }

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        // Only stores the height; draw reads it on the next frame to scale every y coordinate.
        this.coordinateHeight = coordinateHeight;
    }

    @Override
    public int getDataSize() {
        // Returns 0 before any data is set, so callers that size the visible range see an empty
        // chart.
        return dataList == null ? 0 : dataList.size();
    }

    public boolean isFill() {
        return isFill;
    }

    public void setFill(boolean isFill) {
        // The style takes effect at once, but resetPaintColor sets it again for every bar during
        // draw.
        this.isFill = isFill;
        if (isFill) {
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
        }
    }


    @Override
    public void onFlingAnimator(float flingX, float lastX, int direction) {

    }

    @Override
    public void onMoveInScreenRecove() {

    }

    public List<CandleLine.CandleLineBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CandleLine.CandleLineBean> dataList) {
        // The base values are recomputed only for non-null data; passing null clears the list but
        // leaves the earlier base values in place.
        this.dataList = dataList;
        if (dataList != null)
            resetBaseValues();
    }

    @Override
    public void checkParameter() {
    }
}
