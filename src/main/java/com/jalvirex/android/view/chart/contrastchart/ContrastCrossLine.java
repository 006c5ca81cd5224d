/*
 * Draws a touch-driven crosshair over a chart: a horizontal price line with a value label, a
 * vertical line with an optional time label, and dots on the data under the finger. lineMove turns
 * touch events into the shared pointF position, stored relative to the left padding, and toggles
 * isShow. draw then reads pointF and picks one of three data sources by chartShowType: the
 * pointList series, candleList offset by drawIndex, or the multi-line crossDataBean for type 22.
 * Each branch turns the touch x into a clamped data index, maps the value to a y coordinate, draws
 * through the private helpers and reports the index to the CrossLineCallBack. Data must be set
 * through the setters before a visible draw, and any exception while drawing is printed and ends
 * that frame.
 */
package com.jalvirex.android.view.chart.contrastchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastLineBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: ContrastCrossLine
 * @Description:对比图分时十字线
 */

public class ContrastCrossLine extends ViewContainer
{
    /**
     * Dot radius in pixels, passed straight to Canvas.drawCircle.
     */
    private int      radius        = 5;
    private boolean  isShowPoint   = true;
    private boolean  isShowLatitude   = true;
    private boolean  isShowLongitude  = true;
    /**
     * Off by default; when on, the time label under the chart is drawn and the vertical line is
     * extended 30 px to reach it.
     */
    private boolean  isShowLongituteRect  = false;
    /**
     * Gates crossLineHideCallBack while hidden; the candle branch of draw sets it back to true on
     * every visible draw.
     */
    private boolean  isShowHide  = true;
    /**
     * Touch position written by lineMove; x is relative to the left padding, so the helpers that
     * draw at x add PADING_LEFT back.
     */
    private PointF   pointF        = new PointF();
    private Paint    linePaint     = null;
    private Paint    pointPaint    = null;
    private Paint    rectPaint     = null;
    private Paint    textPaint     = null;
    /**
     * Defaults only; restBaseColor replaces the line, background and text colors with any non-zero
     * theme values.
     */
    private int      lineColor     = Color.parseColor("#555555");
    private int      pointColor    = Color.parseColor("#999999");
    private int      rectColor     = Color.parseColor("#99000000");
    private int      textColor     = Color.parseColor("#ffffff");

    /**
     * Series for the pointList chart types, one value per slot counted from the left edge.
     */
    private float[] pointList   = {};
    /**
     * Time labels read with the same index as pointList.
     */
    private List<String> pointTimeList = new ArrayList<>();
    /**
     * Candles for the candle branch; the on-screen slot index is offset by drawIndex to reach the
     * matching entry.
     */
    private List<CandleLine.CandleLineBean> candleList = new ArrayList<>();
    private CrossLineCallBack mCrossLineCallBack;
    /**
     * Position of the first visible candle within candleList.
     */
    private int drawIndex;

    /**
     * Source for chart type 22: dates, a shared min and max, and one zdf series per line.
     */
    private ContrastChartBean crossDataBean;

    /**
     * Builds a hidden cross line with a fixed value range and slot count, without a Context.
     */
    public ContrastCrossLine(float YMin, float YMax, int showNumbers)
    {
        this.YMin = YMin;
        this.YMax = YMax;
        this.showNumbers = showNumbers;
        this.isShow = false;
        initPaint();
    }

    /**
     * Starts hidden like the other constructor but leaves YMin, YMax and showNumbers as they are.
     */
    public ContrastCrossLine(Context context)
    {
        super(context);
        this.isShow = false;
        initPaint();
    }

    @Override
    public void restBaseColor()
    {
        super.restBaseColor();
        // A theme color of 0 means unset and keeps the current value.
        lineColor = mCrossLineColor == 0 ? lineColor : mCrossLineColor;
        rectColor = mCrossBgColor == 0 ? rectColor : mCrossBgColor;
        textColor = mCrossTvColor == 0 ? textColor : mCrossTvColor;
        if (linePaint != null) linePaint.setColor(lineColor);
        // pointPaint takes the line color, not pointColor, so dots drawn after this match the
        // lines.
        if (pointPaint != null) pointPaint.setColor(lineColor);
        if (rectPaint != null) rectPaint.setColor(rectColor);
        if (textPaint != null) textPaint.setColor(textColor);

    }

    /**
     * Called from both constructors, so the setters can use the paints without null checks.
     */
    private void initPaint()
    {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(0.6f);
        linePaint.setColor(lineColor);
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(pointColor);
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setColor(rectColor);
        textPaint = new Paint();
        // Text size is in pixels and shared by both labels, whose boxes are a fixed 30 px tall.
        textPaint.setTextSize(24);
        textPaint.setColor(textColor);
    }

    @Override
    public void draw(Canvas canvas)
    {
        try
        {
            // While hidden nothing is drawn; only the hide callback may run.
            if (isShow)
            {
                // A failed check throws into the outer catch, so no part of the crosshair is drawn
                // for this frame.
                checkParameter();
                // chart types drawn from pointList
                if(chartShowType == 1 || chartShowType == 11 ||
                   chartShowType == 19 ||
                   chartShowType == 20 ||
                   chartShowType == 26 || chartShowType == 27)
                {
                    // Slot width is the area right of the padding split into showNumbers slots;
                    // e.g. width 1010, padding 10 and 250 slots give 4 px, so x = 41 falls into
                    // slot 10.
                    float item_width = (coordinateWidth - PADING_LEFT) / showNumbers;
                    int index = (int) (pointF.x / item_width);

                    int length = pointList.length;
                    // With an empty series there is nothing to align to, so nothing is drawn and
                    // no callback fires.
                    if(length == 0)
                    {
                        return;
                    }
                    if (isShowLatitude)
                    {
                        float y;
                        try
                        {
                            // A touch past the last value pins the index to the last entry, so a
                            // series shorter than the screen still shows its end value.
                            if (pointF.x >= length * item_width)
                            {
                                index = length - 1;
                                // Maps the value into the middle 90% of the height: YMin lands at
                                // 95%, YMax at 5%; e.g. height 200, range 10..20 and value 15 give
                                // 0.5 * 180 + 10 = 100.
                                y = (1 - (pointList[index] - YMin) / (YMax - YMin)) * coordinateHeight * 0.9f + coordinateHeight * 0.05f;
                            } else
                            {
                                y = (1 - (pointList[index] - YMin) / (YMax - YMin)) * coordinateHeight * 0.9f + coordinateHeight * 0.05f;
                            }

                        } catch (NumberFormatException e)
                        {
                            y = pointF.y;
                        }
                        drawLatitude(canvas, y);
                        // Right-half positions put the price label at the left edge and left-half
                        // positions at the right edge, so label and vertical line sit on opposite
                        // halves.
                        if (index > showNumbers / 2)
                        {
                            drawLatitudeRect(canvas, y, NumberUtils.format(pointList[index], stockType), false);
                        } else
                        {
                            drawLatitudeRect(canvas, y, NumberUtils.format(pointList[index], stockType), true);
                        }
                    }
                    if (isShowLongitude)
                    {
                        float x;
                        if(pointF.x >= length * item_width)
                        {
                            index = length - 1;
                            // Centers the line in its slot: slot 10 of width 4 gives x = 42 before
                            // PADING_LEFT is added.
                            x = index * item_width + item_width / 2;
                        } else
                        {
                            x = (index) * item_width + item_width / 2;
                        }
                        drawLongitude(canvas, x);
                    }
                    if(isShowPoint)
                    {
                        float x = 0;
                        float y = 0;
                        // Repeats the clamp so the dot's position does not depend on whether the
                        // latitude or longitude parts ran.
                        if (pointF.x >= length * item_width)
                        {
                            index = length - 1;
                            x = (length - 1) * item_width + item_width / 2;
                        }else
                        {
                            x = (index) * item_width + item_width / 2;
                        }
                        try
                        {
                            if (x >= length * item_width)
                            {
                                y = (1 - (pointList[length - 1] - YMin) / (YMax - YMin)) * coordinateHeight * 0.9f + coordinateHeight * 0.05f;
                            } else
                            {
                                y = (1 - (pointList[index] - YMin) / (YMax - YMin)) * coordinateHeight * 0.9f + coordinateHeight * 0.05f;
                            }
                        } catch (NumberFormatException e)
                        {
                            y = pointF.y;
                        }
                        drawCircle(canvas, x, y);
                        if(isShowLongituteRect && pointTimeList != null)
                        {
                            // Uses the dot's clamped index, so pointTimeList must line up with
                            // pointList.
                            drawLongitudeRect(canvas, pointTimeList.get(index), x);
                        }
                        if(mCrossLineCallBack != null)
                        {
                            // Reports the index into pointList, not an absolute candle index.
                            mCrossLineCallBack.crossLineShowCallBack(index);
                        }
                    }
                }else if(chartShowType != 22)
                {
                    // Re-arms the hide callback whenever candles are shown.
                    isShowHide = true;
                    float item_width = (coordinateWidth - PADING_LEFT) / showNumbers;

                    int length = candleList.size();
                    int index = (int) (pointF.x / item_width);

                    float y;
                    // Clamps the slot to 0 on the left, to the last slot when candles fill the
                    // screen, else to the last candle; e.g. 40 candles over 60 slots with touch
                    // slot 50 gives 39.
                    if(index < 0)
                    {
                        index = 0;
                    }else if(length >= showNumbers && index > showNumbers - 1)
                    {
                        index = showNumbers - 1;
                    }else if(length < showNumbers && index >= length)
                    {
                        index = length - 1;
                    }
                    CandleLine.CandleLineBean tickbean = null;
                    if (isShowLatitude)
                    {
                        float latestPrice = 0;
                        try
                        {
                            if (pointF.x >= length * item_width)
                            {
                                // Reads the candle at screen slot plus drawIndex.
                                tickbean = candleList.get(index + drawIndex);
                                float highPrice;
                                float lowPrice;
                                // highPrice and lowPrice are the body top and bottom, and the
                                // choice below takes the close either way: open 10, close 8 picks
                                // lowPrice 8; open 8, close 10 picks highPrice 10.
                                if(tickbean.getClosePrice() >= tickbean.getOpenPrice())
                                {
                                    highPrice = tickbean.getClosePrice();
                                }else
                                {
                                    highPrice = tickbean.getOpenPrice();
                                }
                                if(tickbean.getClosePrice() <= tickbean.getOpenPrice())
                                {
                                    lowPrice = tickbean.getClosePrice();
                                }else
                                {
                                    lowPrice = tickbean.getOpenPrice();
                                }

                                if(tickbean.getOpenPrice() > tickbean.getClosePrice())
                                {
                                    latestPrice = lowPrice;
                                    // Unlike the pointList branch, this maps over the full height
                                    // with no 5% margins.
                                    y = (1 - (latestPrice - YMin) / ((YMax - YMin))) * coordinateHeight;
                                }else
                                {
                                    latestPrice = highPrice;
                                    y = (1 - (latestPrice - YMin) / ((YMax - YMin))) * coordinateHeight;
                                }

                            } else
                            {
                                tickbean = candleList.get(index + drawIndex);
                                float highPrice;
                                float lowPrice;
                                if(tickbean.getClosePrice() >= tickbean.getOpenPrice())
                                {
                                    highPrice = tickbean.getClosePrice();
                                }else
                                {
                                    highPrice = tickbean.getOpenPrice();
                                }
                                if(tickbean.getClosePrice() <= tickbean.getOpenPrice())
                                {
                                    lowPrice = tickbean.getClosePrice();
                                }else
                                {
                                    lowPrice = tickbean.getOpenPrice();
                                }

                                if(tickbean.getOpenPrice() > tickbean.getClosePrice())
                                {
                                    latestPrice = lowPrice;
                                    y = (1 - (latestPrice - YMin) / ((YMax - YMin))) * coordinateHeight;
                                }else
                                {
                                    latestPrice = highPrice;
                                    y = (1 - (latestPrice - YMin) / ((YMax - YMin))) * coordinateHeight;
                                }
                            }

                        } catch (NumberFormatException e)
                        {
                            y = pointF.y;
                        }
                        drawLatitude(canvas, y);
                        if(index > showNumbers/2)
                        {
                            drawLatitudeRect(canvas, y, NumberUtils.format(latestPrice, stockType), false);
                        }else
                        {
                            drawLatitudeRect(canvas, y, NumberUtils.format(latestPrice, stockType), true);
                        }
                    }

                    float x;
                    if (isShowLongitude)
                    {
                        if (pointF.x >= length * item_width)
                        {
                            // Past the data the line sits on the centre of the last candle: 40
                            // candles of 4 px give x = 158.
                            x = length * item_width - item_width / 2;
                            index = length - 1;
                        } else
                        {
                            if (index == 0)
                            {
                                x = item_width / 2;
                            } else
                            {
                                x = index * item_width + item_width / 2;
                            }
                        }
                        drawLongitude(canvas, x);
                        // The time label comes from the candle read for the price line, so it is
                        // absent when isShowLatitude is off.
                        if(isShowLongituteRect && tickbean != null)
                        {
                            drawLongitudeRect(canvas, tickbean.getCandleTime(), x);
                        }
                    }
                    if(mCrossLineCallBack != null)
                    {
                        // Reports the absolute candle index, offset by drawIndex.
                        mCrossLineCallBack.crossLineShowCallBack(index + drawIndex);
                    }
                }else
                {
                    int size = crossDataBean.getDates().size();
                    // Type 22 puts points on grid lines from the left edge to the right, so
                    // showNumbers points span showNumbers - 1 gaps; e.g. a 400 px span with 5
                    // points gives 100 px gaps.
                    float item_width = (coordinateWidth - PADING_LEFT) / (showNumbers - 1);
                    // Truncation gives the point at or left of the touch; x = 160 starts at index
                    // 1.
                    int index = (int) (pointF.x / item_width);
                    float x = pointF.x;
                    //纵向
                    if (isShowLongitude)
                    {
                        // Past the last date the line pins to the last point, (size - 1) gaps from
                        // the left.
                        if (pointF.x >= (size - 1) * item_width)
                        {
                            index = size - 1;
                            x = (size - 1) * item_width;
                        } else
                        {
                            // snap to the nearer data point
                            if (pointF.x - index * item_width > item_width / 2)
                            {
                                // The remainder 60 exceeds half a gap of 50, so x = 160 moves to
                                // index 2 and x = 200.
                                index++;
                            }
                            x = index * item_width;
                        }
                        drawLongitude(canvas, x);
                    }
                    if (isShowPoint)
                    {
                        // Snapping is done here only when the vertical line did not already do it,
                        // and the extra clamp keeps the index inside the dates.
                        if (!isShowLongitude)
                        {
                            if (pointF.x - index * item_width > item_width / 2)
                            {
                                index++;
                            }
                            if (index > size - 1)
                            {
                                index = size - 1;
                            }
                            x = index * item_width;
                        }
                        float MinPrice = crossDataBean.getYMinPrice();
                        float MaxPrice = crossDataBean.getYMaxPrice();
                        // HashMap iteration order is unspecified, so overlapping dots may stack in
                        // any order.
                        HashMap<String, ContrastLineBean> lines = crossDataBean.getLines();

                        for (String key : lines.keySet())
                        {
                            ContrastLineBean lineBean = lines.get(key);
                            if (lineBean.isNeedShow())
                            {
                                // Every line's zdf value is scaled by the bean's shared min and
                                // max with the same 5% margins, so all lines share one axis.
                                float y = (1 - (lineBean.getZdf()[index] - MinPrice) / (MaxPrice - MinPrice)) * coordinateHeight * 0.9f + coordinateHeight * 0.05f;
                                // Recolors the shared point paint per line; it keeps the last
                                // line's color afterwards.
                                pointPaint.setColor(lineBean.getLineColor());
                                drawCircle(canvas, x, y);
                            }
                        }
                        if(isShowLongituteRect && crossDataBean.getDates() != null && crossDataBean.getDates().size() > 0)
                        {
                            drawLongitudeRect(canvas, crossDataBean.getDates().get(index), x);
                        }
                    }
                    if(mCrossLineCallBack != null)
                    {
                        mCrossLineCallBack.crossLineShowCallBack(index);
                    }
                }
            }else if(isShowHide && mCrossLineCallBack != null)
            {
                mCrossLineCallBack.crossLineHideCallBack();
            }
        } catch (Exception e)
        {
            // Any exception, including a failed check or an index outside the data, stops drawing
            // here and keeps whatever was already drawn.
            e.printStackTrace();
        }
    }

    /**
     * The touch point is rejected only when both coordinates are negative; lineMove keeps x at 0
     * or above.
     */
    @Override
    public void checkParameter()
    {
        if (showNumbers < 0)
        {
            throw new IllegalArgumentException("showNumbers must be larger than 0");
        }
        if (coordinateHeight <= 0)
        {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (coordinateWidth <= 0)
        {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
        if (pointF.x < 0 && pointF.y < 0)
        {
            throw new IllegalArgumentException("pointF.x pointF.y,must bigger than -1");
        }
    }

    private void drawLatitude(Canvas canvas, float y)
    {
        // Spans from the left padding to coordinateWidth, the same x range the labels are kept
        // within.
        canvas.drawLine(PADING_LEFT, y, coordinateWidth, y, linePaint);

    }

    /**
     * Draws a 30 px box centered on y with 30 px padding on both sides of the text, anchored to
     * coordinateWidth when rightFlag is set, otherwise to PADING_LEFT; e.g. text 60 px wide gives
     * a 120 px box with text starting 30 px in.
     */
    private void drawLatitudeRect(Canvas canvas, float y, String verticalValue, boolean rightFlag)
    {
        float DlongTextWidth = textPaint.measureText(verticalValue);
        {//右边
            if (rightFlag)
            {
                // Near the top the box is pinned to 0..30 so it stays on screen, with the baseline
                // at 23 to keep the text inside it.
                if (y - (15) <= 0)
                {
                    canvas.drawRect(coordinateWidth - DlongTextWidth - (30) * 2, 0, coordinateWidth, 30, rectPaint);
                    canvas.drawText(verticalValue, coordinateWidth - DlongTextWidth - (30) * 1, 23, textPaint);
                } else
                {
                    canvas.drawRect(coordinateWidth - DlongTextWidth - (30) * 2, y - (15), coordinateWidth, y + (15), rectPaint);
                    canvas.drawText(verticalValue, coordinateWidth - DlongTextWidth - (30) * 1, y + 8,
                            textPaint);
                }
            } else
            {
                if (y - (15) <= 0)
                {
                    canvas.drawRect(PADING_LEFT, 0, DlongTextWidth + (30) * 2 + PADING_LEFT, 30, rectPaint);
                    canvas.drawText(verticalValue, PADING_LEFT + 30, 23, textPaint);
                } else
                {
                    canvas.drawRect(PADING_LEFT, y - (15), (DlongTextWidth + (30) * 2) + PADING_LEFT, y + (15),
                            rectPaint);
                    canvas.drawText(verticalValue, PADING_LEFT + 30, y + 8, textPaint);
                }
            }
        }
    }

    private void drawLongitude(Canvas canvas, float x)
    {
        // Adds PADING_LEFT because x is relative to the padding; with the time label on, the line
        // runs 30 px further to meet its box.
        canvas.drawLine(x + PADING_LEFT, 0, x + PADING_LEFT, coordinateHeight + (isShowLongituteRect ? 30 : 0), linePaint);

    }

    /**
     * Centers a 30 px box under the chart on x with 20 px padding each side, shifted to stay
     * between PADING_LEFT and coordinateWidth; null or empty times draw nothing.
     */
    private void drawLongitudeRect(Canvas canvas, String dragTime, float x)
    {
        if (dragTime != null && !"".equals(dragTime))
        {
            float Dlong = 30;
            float DlongTextWidth = textPaint.measureText(dragTime);
            float DlongTextHalfWidth = DlongTextWidth / 2;
            float DlongRectStartX = x - DlongTextHalfWidth + PADING_LEFT - 20;
            float Dlongtextheight = (float) getHeightPaint(textPaint);
            float DlongRectEndX = x + DlongTextHalfWidth + PADING_LEFT + 20;
            // E.g. padding 10, x = 5 and text 80 px wide give a start of -45, so the box moves to
            // 10..130.
            if (DlongRectStartX < PADING_LEFT)
            {
                DlongRectStartX = PADING_LEFT;
                DlongRectEndX = DlongRectStartX + DlongTextWidth + 20 * 2;
            } else if (DlongRectEndX > coordinateWidth)
            {
                DlongRectStartX = coordinateWidth - DlongTextWidth - 20 * 2;
                DlongRectEndX = coordinateWidth;
            }
            canvas.drawRect(DlongRectStartX, coordinateHeight, DlongRectEndX, coordinateHeight + Dlong, rectPaint);
            // Baseline sits at the box top plus the full text height plus 2 px.
            canvas.drawText(dragTime, DlongRectStartX + 10 * 2, coordinateHeight + Dlongtextheight + 2, textPaint);
        }
    }

    private double getHeightPaint(Paint paint)
    {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this is the full line height, rounded up to whole pixels.
        return Math.ceil(fm.descent - fm.ascent);
    }

    private void drawCircle(Canvas canvas, float x, float y)
    {
        // Shifts x by the padding like drawLongitude; y is already in chart coordinates.
        canvas.drawCircle(x + PADING_LEFT, y, radius, pointPaint);
    }

    /**
     * Down shows the crosshair, move tracks it, up or cancel hides it; this only updates state and
     * triggers no redraw itself.
     */
    public void lineMove(MotionEvent e)
    {
        switch (e.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                setShow(true);
                // Stores x relative to the left padding, never below 0.
                pointF.x = Math.max(0, e.getX() - PADING_LEFT);
                if (pointF.x >= coordinateWidth + PADING_LEFT)
                {
                    pointF.x = coordinateWidth;
                }
                pointF.y = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                pointF.x = e.getX() - PADING_LEFT;
                // When the finger leaves the range, x is pinned and the method returns before
                // updating y, so y keeps its last value.
                if(pointF.x <= 0)
                {
                    pointF.x = 0;
                    return;
                }else if(pointF.x >= coordinateWidth + PADING_LEFT)
                {
                    pointF.x = coordinateWidth;
                    return;
                }
                pointF.y = e.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hiding lets the next draw fire the hide callback.
                setShow(false);
                break;
            default:
                break;
        }

    }

    public int getRadius()
    {
        return radius;
    }

    public void setRadius(int radius)
    {
        this.radius = radius;
    }

    public void setPointF(PointF pointF)
    {
        // Stored, not copied, so later lineMove calls write into the caller's PointF.
        this.pointF = pointF;
    }

    public void setLineColor(int lineColor)
    {
        this.lineColor = lineColor;
        // Applies at once, but restBaseColor replaces it with any non-zero theme line color.
        linePaint.setColor(lineColor);
    }

    public void setPointList(float[] pointList)
    {
        this.pointList = pointList;
    }

    public void setPointColor(int pointColor)
    {
        this.pointColor = pointColor;
        // pointPaint is also recolored by restBaseColor and, for type 22, by each line, so this
        // color can be replaced.
        pointPaint.setColor(pointColor);
    }

    public void setShowPoint(boolean isShowPoint)
    {
        this.isShowPoint = isShowPoint;
    }

    public void setShowLatitude(boolean isShowLatitude)
    {
        this.isShowLatitude = isShowLatitude;
    }

    public void setShowLongitude(boolean isShowLongitude)
    {
        this.isShowLongitude = isShowLongitude;
    }

    public void setCandleList(List<CandleLine.CandleLineBean> candleList)
    {
        this.candleList = candleList;
    }

    @Override
    public void onMoveInScreenRecove()
    {

    }

    public void setCrossLineCallBack(CrossLineCallBack crossLineCallBack)
    {
        mCrossLineCallBack = crossLineCallBack;
    }

    @Override
    public void onFlingAnimator(float startPosition, float endPosition, int code)
    {

    }

    @Override
    public void setDrawIndex(int index)
    {
        // Added to the slot index when reading candleList and when reporting to the callback.
        this.drawIndex = index;
    }

    public void setPointTimeList(List<String> l)
    {
        // May be null; draw then skips the time label for the pointList types.
        this.pointTimeList = l;
    }

    @Override
    public boolean isShowHide()
    {
        return isShowHide;
    }

    @Override
    public void setShowHide(boolean showHide)
    {
        // Turning this off silences crossLineHideCallBack until a candle draw sets it again.
        isShowHide = showHide;
    }

    public void setCrossDataBean(ContrastChartBean crossDataBean)
    {
        // Needed before a visible draw for chart type 22; its dates, lines and price range are
        // read on each draw.
        this.crossDataBean = crossDataBean;
    }
}
