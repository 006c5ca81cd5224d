/*
 * Draws a crosshair cursor over a candle or line chart and drives it from touch events. It can
 * also draw a position-cost line, an ex-rights info box and a tappable time label. On ACTION_DOWN,
 * touchEvent stores the touch point in pointF and either shows the cursor at once (mode 1) or
 * after a 350 ms delay (mode 0). ACTION_MOVE updates pointF and asks for a redraw, and ACTION_UP
 * hides the cursor at once or after a configured delay. draw maps pointF.x to a cell index through
 * startX and getCellWidth, clamps it, stores the result in mCrossPosition and reports it to the
 * registered callbacks. In mode 1 the left/right/reset methods change mCrossPosition directly and
 * set flags so that draw uses the stored position instead of the touch point.
 */
package com.jalvirex.android.view.chart.viewbeans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.chart.R;
import com.jalvirex.android.view.chart.interfaces.CrossCursorMoveCallBack;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.interfaces.ICrossLineCursor;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastChartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart layer that starts hidden; show/hide, touch handling and drawing all share pointF,
 * mCrossPosition, drawIndex and the mode flags held here, and hiding also hides every CrossLine
 * added through bindingSubCrossLine.
 */
public class CrossLine extends ViewContainer {

    /**
     * Both the delayed-show and delayed-hide runnables are posted here on the main looper, and
     * each show/hide path removes them first so a stale one cannot fire later.
     */
    private Handler longClickHandler = new Handler(Looper.getMainLooper()); //长按事件处理器
    private Paint linePaint = null;     //横竖线
    private Paint dashLinePaint = null; //虚线
    private Paint pointPaint = null;    //圆点
    private Paint rectPaint = null;     //矩形
    private Paint textPaint = null;     //文字
    private Paint bonusRectPaint = null; //除权除息信息框
    private Paint bonusInfoPaint = null; //除权除息信息
    /**
     * Reset and reconfigured on each drawPositionPrice call, because the hidden-cursor branch adds
     * a dash effect to it.
     */
    private Paint positionPricePaint = null; //持仓成本画笔 在十字光标（cross）的增加
    private Paint rectPaint2 = null;
    private Paint positionTextPaint = null;
    private float RECT_TEXT_SIZE;       //十字光标边框文字大小

    private int lineColor = 0xff555555; //十字光标横竖线颜色
    private int rectColor = 0x99000000; //十字光标边框背景色
    private int textColor = 0xffffffff; //十字光标边框文字颜色

    /**
     * Touch point with x already shifted left by PADING_LEFT; setPointF(float, float) clamps x
     * into the chart width, while y is clamped later in draw.
     */
    private PointF pointF = new PointF();

    //十字光标（cross）的增加
    private Path positionPricePath;
    private PathEffect effects;
    /**
     * Y values for the line-chart branch of draw, indexed by on-screen cell; an empty array makes
     * that branch return before drawing anything.
     */
    private float[] pointList = new float[]{};//十字光标y轴数据
    /**
     * Time labels read with the same cell index as pointList when the point marker is shown.
     */
    private List<String> pointTimeList = new ArrayList<String>();//x轴数据
    /**
     * Candle data for the candle branch; a cell index is turned into a list position by adding
     * drawIndex.
     */
    private List<CandleLine.CandleLineBean> candleList = new ArrayList<CandleLine.CandleLineBean>();//蜡烛图数据
    private int radius = 5;         //十字光标折点半径
    private boolean isShowPoint = true; //是否显示折点
    private boolean isShowLatitude = true;  //是否显示纬度
    private boolean isShowLongitude = true; //是否显示经度
    private boolean isShowLongituteRect = true; //是否显示经度矩形
    /**
     * Set when a touch hides the cursor, so touchEvent keeps returning true for the rest of that
     * gesture; cleared by resetInit and mHideRunnable.
     */
    private boolean isNowHide = false;
    /**
     * Set to true on each candle-branch draw; while the cursor is hidden it gates the
     * crossLineHideCallBack call.
     */
    private boolean isShowHide = true;
    private ContrastChartBean crossDataBean;    //叠加交易品种查看相应时间节点的数据
    private float positionPrice = -1;           //持仓成本线价格
    private Bitmap mCostPriceBg;                //持仓成本背景
    /**
     * Absolute data index of the cursor; -1 until the first draw or move call assigns it.
     */
    private int mCrossPosition = -1;            //十字光标位置
    /**
     * Set on a second finger going down; showCrossLine returns at once while it is true, and the
     * next ACTION_DOWN clears it through resetInit.
     */
    private boolean isHasPointerDown = false;         //是否有多指按下（用来处理多点触碰十字光标）
    private List<CrossLine> bindingCrossList = new ArrayList<>();
    /**
     * Set to -1 or 1 by the move methods and back to 0 by resetInit; any non-zero value makes draw
     * place the vertical line from mCrossPosition instead of pointF.
     */
    private int cursorMoveDirection = 0;        //0不动，-1向左，1向右

    /**
     * When true, draw also uses the stored mCrossPosition; set by keepCursorSite and cleared by
     * the move/reset methods and ACTION_DOWN.
     */
    private boolean isKeepCursorStite = false;    //保持当前十字光标的坐标点，不自动定位
    /**
     * Index of the first data item shown on screen; cell index + drawIndex gives the data index.
     */
    private int drawIndex;                      //从原点开始绘制数据起点
    /**
     * Upper bound for mCrossPosition in rightMoveCursor.
     */
    private int endIndex;                       //最后数据索引
    /**
     * Used in ACTION_UP to tell a tap shorter than 300 ms from a long press.
     */
    private long downTime;                      //down事件记录时间

    private int mShowMode;//0表示跟手显示模式，1表示光标游移锁定模式

    //光标游移状态接口回调
    private CrossCursorMoveCallBack cursorMoveCallBack;
    private ICrossLineCursor mICrossLineCursor;                 //十字光标位置与数据对象回调，同时通知外层根据十字光标（cross）位置进行状态改变
    private CrossLineCallBack mCrossLineCallBack;               //十字光标显示位置与隐藏回调
    private CrossLineShowHide mCrossLineShowHide;               //十字光标显示消失回调

    private RequestInvalidateView mInvalidateViewCallback;
    /**
     * Set when ACTION_DOWN lands on the time label box with history support on; it makes
     * ACTION_MOVE ignore the gesture and is cleared on ACTION_UP/CANCEL.
     */
    private boolean isIntercepted;
    private CrossLineClick crossLineClick;

    /**
     * Last rectangle drawn by drawLongitudeRectByTimeShare, reused each frame and hit-tested in
     * touchEvent; it stays empty until that label has been drawn once.
     */
    private RectF mCacheHisTimeShareRectf;

    //是否支持历史分时功能
    private boolean isSupportHistoryChart;
    //历史分时右侧箭头图标
    private Bitmap mRightArrowIcon;

    /**
     * Sets the value range and the number of visible cells directly, then builds paints; the
     * cursor starts hidden.
     */
    public CrossLine(float yMin, float yMax, int showNumbers) {
        super();
        YMin = yMin;
        YMax = yMax;
        this.showNumbers = showNumbers;
        isShow = false;
        initPaint();
    }

    /**
     * Builds paints from the context-based base state; the cursor starts hidden.
     */
    public CrossLine(Context context) {
        super(context);
        isShow = false;
        initPaint();
    }

    /**
     * 控制是否支持历史分时功能
     * @param supportHistoryChart
     */
    public void setSupportHistoryChart(boolean supportHistoryChart) {
        isSupportHistoryChart = supportHistoryChart;
    }

    /**
     * Re-reads the theme colors set by the base class, where a zero theme value keeps the current
     * color, and pushes them into the five cursor paints; the bonus and position paints keep their
     * fixed colors.
     */
    @Override
    public void restBaseColor() {
        super.restBaseColor();
        this.lineColor = (mCrossLineColor == 0 ? lineColor : mCrossLineColor);
        this.rectColor = (mCrossBgColor == 0 ? rectColor : mCrossBgColor);
        this.textColor = (mCrossTvColor == 0 ? textColor : mCrossTvColor);
        if (this.linePaint != null) {
            this.linePaint.setColor(lineColor);
        }
        if (this.dashLinePaint != null) {
            this.dashLinePaint.setColor(lineColor);
        }
        if (this.pointPaint != null) {
            this.pointPaint.setColor(lineColor);
        }
        if (this.rectPaint != null) {
            this.rectPaint.setColor(rectColor);
        }
        if (this.textPaint != null) {
            this.textPaint.setColor(textColor);
        }
    }

    /**
     * Creates every paint, the dash effects and both bitmaps once; text sizes are converted from
     * sp with ScreenUtil so they scale with the user's font setting.
     */
    private void initPaint() {
        RECT_TEXT_SIZE = ScreenUtil.spToPx(mContext, 9);

        this.lineColor = (mCrossLineColor == 0 ? lineColor : mCrossLineColor);
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(2);
        this.linePaint.setColor(lineColor);

        this.dashLinePaint = new Paint();
        this.dashLinePaint.setStyle(Paint.Style.FILL);
        this.dashLinePaint.setColor(lineColor);
        this.dashLinePaint.setStrokeWidth(3);
        // Dash pattern of 10 px on and 10 px off, used for the dashed vertical line shown in mode
        // 1 while the cursor is hidden.
        this.dashLinePaint.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 10));

        this.pointPaint = new Paint();
        this.pointPaint.setAntiAlias(true);
        this.pointPaint.setStyle(Paint.Style.FILL);
        this.pointPaint.setColor(lineColor);

        this.rectColor = (mCrossBgColor == 0 ? rectColor : mCrossBgColor);
        this.rectPaint = new Paint();
        this.rectPaint.setAntiAlias(true);
        this.rectPaint.setStyle(Paint.Style.FILL);
        this.rectPaint.setColor(rectColor);

        this.textColor = (mCrossTvColor == 0 ? textColor : mCrossTvColor);
        this.textPaint = new Paint();
        this.textPaint.setTextSize(RECT_TEXT_SIZE);
        this.textPaint.setColor(textColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);

        this.bonusInfoPaint = new Paint();
        this.bonusInfoPaint.setTextSize(ScreenUtil.spToPx(mContext, 10));
        this.bonusInfoPaint.setColor(0xffffffff);
        this.bonusInfoPaint.setAntiAlias(true);
        this.bonusInfoPaint.setStyle(Paint.Style.FILL);

        this.bonusRectPaint = new Paint();
        this.bonusRectPaint.setTextSize(ScreenUtil.spToPx(mContext, 10));
        this.bonusRectPaint.setColor(0xfff5a623);
        this.bonusRectPaint.setAntiAlias(true);
        this.bonusRectPaint.setStyle(Paint.Style.FILL);
        this.positionPricePaint = new Paint();
        this.positionTextPaint = new Paint();
        this.positionTextPaint.setTextSize(ScreenUtil.spToPx(mContext, 8));
        this.positionTextPaint.setColor(Color.parseColor("#ffffff"));
        this.positionPricePath = new Path();
        // Short 3 px on / 3 px off pattern for the cost line drawn while the cursor is hidden.
        effects = new DashPathEffect(new float[]{3, 3}, 1);
        //持仓成本 bgbitmap
        mCostPriceBg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.hq_chart_costprice);

        // Starts empty, so an early ACTION_DOWN cannot match the label hit test.
        mCacheHisTimeShareRectf = new RectF();
        //历史分时图标显示
        mRightArrowIcon=BitmapFactory.decodeResource(mContext.getResources(),R.drawable.hq_crossline_history_chart_right_arrow);
    }

    @Override
    public void checkParameter() {
    }

    /**
     * While shown, draws the cost line with its badge and then the crosshair; while hidden, draws
     * the dashed cost line and, in mode 1, a dashed vertical line; any exception is caught and
     * printed so one failed frame does not reach the caller.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
            if (isShow) {
                checkParameter();
                //持仓成本
                drawPositionPrice(canvas, true);
                //绘制区域
                if (chartShowType != 1 && chartShowType != 11 && chartShowType != 19 && chartShowType != 20 && chartShowType != 26 && chartShowType != 27) {
                    isShowHide = true;
                    int size = candleList.size();
                    int index;
                    float offsetX;
                    float lineX;
                    float cellWidth = getCellWidth();
                    CandleLine.CandleLineBean candleLineBean = null;
                    // Example: startX 0, cellWidth 10 and pointF.x 37 give index 3.
                    index = ((int) ((pointF.x - startX) / cellWidth));
                    // Only the first matching clamp applies; with 100 candles, showNumbers 60 and
                    // index 75, the second branch sets index to 59.
                    if (index < 0) {
                        index = 0;
                    } else if (size >= showNumbers && index > showNumbers - 1) {
                        index = showNumbers - 1;
                    } else if (size < showNumbers && index > size) {
                        index = size - 1;
                    } else if (size == index) {
                        index = size - 1;
                    } else if (index >= candleList.size() - drawIndex) {
                        index = candleList.size() - drawIndex - 1;
                    }
                    if (isShowLatitude) {
                        //绘制十字光标纬线与矩形
                        float y = pointF.y;
                        float rectValue = 0;
                        // Keeps the horizontal line inside the plot, so a drag above or below it
                        // pins to the top or bottom edge.
                        if (y > coordinateHeight) { //Y轴大于当前最大值时，取最小值
                            y = this.coordinateHeight;
                        } else if (y < 0) {  //Y轴小于当前最小值时，去大值
                            y = 0;
                        }
                        int i = drawIndex + index;
                        // If no candle exists at drawIndex + index, the label value stays 0 and
                        // candleLineBean stays null, which skips the time label and bonus box
                        // below.
                        if (i < candleList.size()) {
                            candleLineBean = candleList.get(i);
                            // Converts y back to a price: YMax 20, YMin 10, height 200 and y 50
                            // give 20 - 10 * 50 / 200 = 17.5.
                            rectValue = YMax - (YMax - YMin) * y / coordinateHeight;
                        }
                        drawLatitude(canvas, y);
                        // The price label sits on the right edge while the cursor is in the left
                        // half of the cells and moves to the left edge in the right half, so it
                        // stays away from the cursor.
                        if(index > showNumbers/2){
                            drawLatitudeRect(canvas, y, NumberUtils.format(rectValue, stockType),false);
                        } else {
                            drawLatitudeRect(canvas, y, NumberUtils.format(rectValue, stockType),true);
                        }
                    }

                    // Follows the finger only when no move method has run and keepCursorSite has
                    // not been called; otherwise the stored position is drawn.
                    if (cursorMoveDirection == 0 && !isKeepCursorStite) {
                        //绘制十字光标经线与矩形
                        if (isShowLongitude) {
                            offsetX = pointF.x - startX;
                            // Past the last candle, the line snaps to the centre of the last cell:
                            // 5 candles at width 10 give lineX 45 and index 4.
                            if (offsetX >= size * cellWidth) {
                                lineX = size * cellWidth - cellWidth / 2f;
                                index = size - 1;
                            } else {
                                lineX = index * cellWidth + cellWidth / 2f;
                            }
                            //绘制十字光标纬线
                            drawLongitude(canvas, startX + lineX);
                            //绘制X轴信息弹窗
                            if (isShowLongituteRect && candleLineBean != null) {
                                String time = candleLineBean.getCandleTime();
                                drawLongitudeRectByTimeShare(canvas, time,lineX + startX);
                            }
                            if (candleLineBean != null && candleLineBean.getbIsXR()) {
                                drawBonusIssueInfo(canvas, candleLineBean);
                            }
                        }
                        // Stores the absolute index that the move methods and the callbacks work
                        // from.
                        mCrossPosition = drawIndex + index;
                    } else {
                        // Rebuilds the line position from the stored index: mCrossPosition 45,
                        // drawIndex 40 and cellWidth 10 give lineX 55.
                        lineX = cellWidth * (mCrossPosition - drawIndex) + cellWidth / 2f;
                        //绘制十字光标纬线
                        drawLongitude(canvas, startX + lineX);
                        if (isShowLatitude) {
                            // The candle is re-read only when the horizontal line is shown;
                            // otherwise the value from above is used, which is null when that line
                            // is off.
                            candleLineBean = candleList.get(mCrossPosition);
                        }
                        if (isShowLongituteRect && candleLineBean != null) {
                            String time = candleLineBean.getCandleTime();
                            drawLongitudeRectByTimeShare(canvas, time,lineX + startX);
                        }
                        if (candleLineBean != null && candleLineBean.getbIsXR()) {
                            drawBonusIssueInfo(canvas, candleLineBean);
                        }
                    }

                    boolean isShowPoint = this.isShowPoint;

                    // Both callbacks run on every visible frame, so listeners see each position
                    // change while dragging or stepping.
                    if (mCrossLineCallBack != null) {
                        mCrossLineCallBack.crossLineShowCallBack(mCrossPosition);
                    }
                    //通知层绘制十字光标所在位置的数据（十字光标跟随手指或游移定点移动回调）
                    if (mICrossLineCursor != null) {
                        mICrossLineCursor.onShowCrossLineCursor(mShowMode, mCrossPosition);
                    }
                } else {
                    float lineX;
                    float offsetX;
                    float cellWidth = getCellWidth();
                    // Unlike the candle branch, this index is not clamped here; the checks below
                    // pick the last point when the touch is past the data.
                    int index = (int) ((pointF.x - startX) / cellWidth);

                    int length = pointList.length;
                    if (length == 0) {
                        return;
                    }
                    //绘制十字光标纬线与矩形
                    if (isShowLatitude) {
                        float y;
                        float rectValue;
                        try {
                            // Past the data, the last point is used; y comes from the value: YMin
                            // 10, YMax 20, value 12.5 and height 200 give (1 - 0.25) * 200 = 150.
                            if (pointF.x < length * cellWidth) {
                                rectValue = pointList[index];
                                y = (1 - (rectValue - YMin) / (YMax - YMin)) * this.coordinateHeight;
                            } else {
                                index = length - 1;
                                rectValue = pointList[index];
                                y = (1 - (rectValue - YMin) / (YMax - YMin)) * this.coordinateHeight;
                            }
                        } catch (NumberFormatException e) {
                            rectValue = pointList[index];
                            y = pointF.y;
                        }
                        drawLatitude(canvas, y);
                        // Same left/right placement of the price label as in the candle branch.
                        if(index > showNumbers/2){
                            drawLatitudeRect(canvas, y, NumberUtils.format(rectValue, stockType),false);
                        } else {
                            drawLatitudeRect(canvas, y, NumberUtils.format(rectValue, stockType),true);
                        }
                    }

                    //绘制十字光标经线与矩形

                    if (cursorMoveDirection == 0 && !isKeepCursorStite) {
                        if (isShowLongitude) {
                            offsetX = pointF.x - startX;
                            if (offsetX >= length * cellWidth) {
                                index = length - 1;
                                lineX = index * cellWidth + cellWidth / 2f;
                            } else {
                                lineX = index * cellWidth + cellWidth / 2f;
                            }
                            //绘制十字光标纬线
                            drawLongitude(canvas, lineX + startX);
                        }

                        // In this branch the stored position is the on-screen cell index itself,
                        // without drawIndex added.
                        mCrossPosition = index;
                    } else {
                        // Converts the stored position back to an on-screen cell by subtracting
                        // drawIndex.
                        index = mCrossPosition - drawIndex;
                        //绘制十字光标纬线
                        drawLongitude(canvas, index * cellWidth + cellWidth / 2f + startX);
                    }

                    //绘制折点
                    if (isShowPoint) {
                        float x;
                        float y;
                        float rectValue;
                        offsetX = pointF.x;
                        // The marker x snaps to the centre of the last cell once the touch passes
                        // the data, matching the vertical line.
                        if (offsetX >= length * cellWidth) {
                            x = (length - 1) * cellWidth + cellWidth / 2f;
                        } else {
                            x = index * cellWidth + cellWidth / 2f;
                        }
                        try {
                            if (x >= length * cellWidth) {    //x大于Poin大长度
                                rectValue = pointList[length - 1];
                                y = (1 - (rectValue - YMin) / (YMax - YMin)) * this.coordinateHeight;
                            } else {
                                rectValue = pointList[index];
                                y = (1 - (rectValue - YMin) / (YMax - YMin)) * this.coordinateHeight;
                            }
                        } catch (NumberFormatException e) {
                            rectValue = pointF.y;
                            y = pointF.y;
                        }

                        drawCircle(canvas, x, y);
                        //绘制X轴弹窗
                        if (isShowLongituteRect && pointTimeList != null) {
                            String time = pointTimeList.get(index);
                            drawLongitudeRect(canvas, time, x + startX);
                        }
                    }

                    //十字光标位置回调
                    if (mCrossLineCallBack != null) {
                        mCrossLineCallBack.crossLineShowCallBack(mCrossPosition);
                    }
                    if (mICrossLineCursor != null) {
                        mICrossLineCursor.onShowCrossLineCursor(mShowMode, mCrossPosition);
                    }
                }
            } else {
                //持仓成本线
                drawPositionPrice(canvas, false);
                // In mode 1 the hidden cursor leaves a dashed vertical line at the touch point or
                // at the stored position, and listeners are still told the position.
                if (mShowMode == 1) {
                    if (cursorMoveDirection == 0 && !isKeepCursorStite) {
                        drawDashLongitude(canvas);
                    } else {
                        moveDashLongitude(canvas);
                    }
                    //通知层绘制十字光标所在位置的数据（十字光标跟随手指或游移定点移动回调）
                    if (mICrossLineCursor != null) {
                        mICrossLineCursor.onShowCrossLineCursor(mShowMode, mCrossPosition);
                    }
                } else if (mICrossLineCursor != null) {
                    mICrossLineCursor.onHideCrossLineCursor(mShowMode, mCrossPosition);
                }

                // The hide callback runs on every hidden frame while isShowHide is true.
                if (isShowHide && mCrossLineCallBack != null) {
                    mCrossLineCallBack.crossLineHideCallBack();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats draw's candle-branch clamp for the dashed line, so mCrossPosition is up to date even
     * while the cursor is hidden in mode 1.
     */
    private void drawDashLongitude(Canvas canvas) {
        float lineX;
        float offsetX;
        int size = candleList.size();
        float cellWidth = getCellWidth();
        int index = (int) ((pointF.x - startX) / cellWidth);
        if (index < 0) {
            index = 0;
        } else if (size >= showNumbers && index > showNumbers - 1) {
            index = showNumbers - 1;
        } else if (size < showNumbers && index > size) {
            index = size - 1;
        } else if (size == index) {
            index = size - 1;
        } else if (index >= candleList.size() - drawIndex) {
            index = candleList.size() - drawIndex - 1;
        }

        offsetX = pointF.x - startX;
        if (offsetX >= size * cellWidth) {
            lineX = size * cellWidth - cellWidth / 2f;
            index = size - 1;
        } else {
            lineX = index * cellWidth + cellWidth / 2f;
        }
        mCrossPosition = drawIndex + index;
        drawDashLongitude(canvas, lineX + startX);
    }


    /**
     * Draws the dashed line at the stored mCrossPosition, for use after a move method or
     * keepCursorSite.
     */
    private void moveDashLongitude(Canvas canvas) {
        int index = mCrossPosition - drawIndex;
        float cellWidth = getCellWidth();
        drawDashLongitude(canvas, cellWidth * index + cellWidth / 2f + startX);
    }

    public void setCrossCursorMoveCallBack(CrossCursorMoveCallBack cursorMoveCallBack) {
        this.cursorMoveCallBack = cursorMoveCallBack;
    }

    /**
     * x轴整屏移动时保持cross在当前时间点
     */
    public void keepCursorSite() {
        // The next draw keeps the cursor on its stored data index instead of re-reading the touch
        // point, so the cursor follows its time point while the x axis scrolls.
        isKeepCursorStite = true;
    }

    /**
     * 游移模式左移光标使用
     *
     * @return 返回当前主图十字光标的时间节点
     */
    public int leftMoveCursor(){
        // Stepping only works in mode 1; in mode 0 the current index is returned unchanged.
        if(mShowMode == 0) {
            return mCrossPosition;
        }
        // Steps left, then undoes the step if the new cell centre falls at or left of the chart
        // edge, or clamps to drawIndex; either case reports crossCursorLeftMoveStop.
        mCrossPosition--;
        if (checkBorderSpan(mCrossPosition)) {
            mCrossPosition++;
            //触顶刷屏左移锁定
            if (cursorMoveCallBack != null) {
                cursorMoveCallBack.crossCursorLeftMoveStop();
            }
        } else if (mCrossPosition < drawIndex) {
            mCrossPosition = drawIndex;
            //触顶刷屏左移锁定
            if (cursorMoveCallBack != null) {
                cursorMoveCallBack.crossCursorLeftMoveStop();
            }
        }
        // A non-zero direction makes the next draw use the stored index.
        cursorMoveDirection = -1;
        isKeepCursorStite = false;

        return mCrossPosition;
    }

    /**
     * 游移模式左移光标使用
     * @return 返回当前主图十字光标的时间节点
     */
    public int leftMoveCursor(boolean isShow){
        // Sets visibility first, so the next draw reflects both the new visibility and the step.
        setShow(isShow);
        return leftMoveCursor();
    }

    /**
     * 游移模式右移光标使用
     *
     * @return 返回当前主图十字光标的时间节点
     */
    public int rightMoveCursor(){
        if(mShowMode == 0) {
            return mCrossPosition;
        }
        // Steps right, then undoes the step if the new cell centre falls at or past
        // coordinateWidth, or clamps to endIndex; either case reports crossCursorRightMoveStop.
        mCrossPosition++;
        if (checkBorderSpan(mCrossPosition)) {
            mCrossPosition--;
            //游移光标触底刷屏右移锁定
            if (cursorMoveCallBack != null) {
                cursorMoveCallBack.crossCursorRightMoveStop();
            }
        } else if (mCrossPosition > endIndex) {
            mCrossPosition = endIndex;
            //游移光标触底刷屏右移锁定
            if (cursorMoveCallBack != null) {
                cursorMoveCallBack.crossCursorRightMoveStop();
            }
        }
        cursorMoveDirection = 1;
        isKeepCursorStite = false;
        return mCrossPosition;
    }

    /**
     * 游移模式右移光标使用
     * @return 返回当前主图十字光标的时间节点
     */
    public int rightMoveCursor(boolean isShow){
        setShow(isShow);
        return rightMoveCursor();
    }

    //重置十字光标位置到当前屏第一个位置
    public int resetCursorToFirstPosition() {
        // In mode 0 nothing changes; in mode 1 the cursor jumps to the first visible data index.
        if(mShowMode == 0) {
            return mCrossPosition;
        }
        mCrossPosition = drawIndex;
        // If the first cell centre falls at or left of the edge (for example with a negative
        // startX), the cursor moves one cell right.
        if (checkBorderSpan(mCrossPosition)) {
            mCrossPosition++;
        }
        isKeepCursorStite = false;
        return mCrossPosition;
    }

    //重置十字光标位置到当前屏第一个位置
    public int resetCursorToFirstPosition(boolean isShow) {
        setShow(isShow);
        return resetCursorToFirstPosition();
    }

    /**
     * 十字光标超出左边框界限
     *
     * @return
     */
    public boolean isCrosslineExceedLeft() {
        // True when the stored index is left of the first visible item, for example after the
        // chart scrolled right past it.
        return mCrossPosition - drawIndex < 0;
    }

    /**
     * 绘制十字光标的横线
     *
     * @param canvas
     */
    private void drawLatitude(Canvas canvas, final float y) {
        //绘制直线
        canvas.drawLine(PADING_LEFT, y,
                coordinateWidth, y, linePaint);
    }

    /**
     * 绘制十字光标的纵向的边框矩形
     *
     * @param canvas
     */
    private void drawLatitudeRect(Canvas canvas, final float y, String txt, boolean alignRight) {
        // The label box is textWidth + 30 px wide with the text 15 px in from its edge; it is
        // centred on y unless that would cross the top or bottom of the plot.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textWidth = textPaint.measureText(txt);
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float start = y - textHeight / 2f;
        float end = y + textHeight / 2f;
        RectF rect = new RectF();
        // Pins the box to the top: for a text height of 20 and y 4, start is -6, so the box spans
        // 0 to 20.
        if (start < 0) {
            if(alignRight){
                rect.set(coordinateWidth - textWidth - 30, 0, coordinateWidth, textHeight);
                canvas.drawRoundRect(rect, 5, 5, rectPaint);
                canvas.drawText(txt, coordinateWidth - textWidth - 15, textHeight - fontMetrics.descent, textPaint);
            } else {
                canvas.drawRoundRect(new RectF(PADING_LEFT, 0, PADING_LEFT + textWidth + 30, textHeight), 5, 5, rectPaint);
                canvas.drawText(txt, PADING_LEFT + 15, textHeight - fontMetrics.descent, textPaint);
            }

        } else if (end > coordinateHeight) {
            if(alignRight){
                rect.set(coordinateWidth - textWidth - 30, coordinateHeight - textHeight, coordinateWidth, coordinateHeight);
                canvas.drawRoundRect(rect, 5, 5, rectPaint);
                canvas.drawText(txt, coordinateWidth - textWidth - 15, coordinateHeight - fontMetrics.descent, textPaint);
            } else {
                rect.set(PADING_LEFT, coordinateHeight - textHeight, PADING_LEFT + textWidth + 30, coordinateHeight);
                canvas.drawRoundRect(rect, 5, 5, rectPaint);
                canvas.drawText(txt, PADING_LEFT + 15, coordinateHeight - fontMetrics.descent, textPaint);
            }
        } else {
            if(alignRight){
                rect.set(coordinateWidth - textWidth - 30, start, coordinateWidth, end);
                canvas.drawRoundRect(rect, 5, 5, rectPaint);
                // The baseline at y + fontMetrics.bottom roughly centres the glyphs on the
                // horizontal line.
                canvas.drawText(txt, coordinateWidth - textWidth - 15, y + fontMetrics.bottom, textPaint);
            } else {
                rect.set(PADING_LEFT, start, PADING_LEFT + textWidth + 30, end);
                canvas.drawRoundRect(rect, 5, 5, rectPaint);
                canvas.drawText(txt, PADING_LEFT + 15, y + fontMetrics.bottom, textPaint);
            }
        }
    }

    /**
     * @param index 游移模式判断cross上下左右移动是否触及当前屏显示原点
     * @return
     */
    private boolean checkBorderSpan(int index) {
        // Turns a data index into the pixel x of its cell centre: drawIndex 10, index 9, cellWidth
        // 20, startX 0 and PADING_LEFT 0 give -20 + 10 = -10, so the result is true.
        float x = index - drawIndex;
        x = x * getCellWidth() + getCellWidth() / 2f + startX + PADING_LEFT;
        return x <= 0 || x >= coordinateWidth;
    }

    /**
     * Same edge test for an x that is already in pixels.
     */
    private boolean checkBorderSpan(float x) {
        return x <= 0 || x >= coordinateWidth;
    }

    /**
     * 绘制十字光标的竖向的经线
     *
     * @param canvas
     */
    private void drawLongitude(Canvas canvas, float x) {
        //绘制直线
        canvas.drawLine(x + PADING_LEFT, 0, x + PADING_LEFT,
                coordinateHeight + Coordinates.MARGIN_BOTTOM, linePaint);
    }

    /**
     * 绘制十字光标的竖向的经线
     *
     * @param canvas
     */
    private void drawDashLongitude(Canvas canvas, float x) {
        //绘制直线
        canvas.drawLine(x + PADING_LEFT, 0, x + PADING_LEFT,
                coordinateHeight + Coordinates.MARGIN_BOTTOM, dashLinePaint);
    }

    /**
     * 绘制十字光标的横向的边框矩形
     *
     * @param canvas
     */
    private void drawLongitudeRect(Canvas canvas, String txt, float cX) {
        // Empty text draws nothing; otherwise the box is centred on cX + PADING_LEFT, padded 15 px
        // on each side, and shifted to stay within PADING_LEFT and coordinateWidth.
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        float textWidth = textPaint.measureText(txt);
        float offset = textWidth / 2f;
        float start = cX - offset + PADING_LEFT - 15;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float end = cX + offset + PADING_LEFT + 15;
        if (start < PADING_LEFT) {
            start = PADING_LEFT;
            end = PADING_LEFT + textWidth + 30;
        } else if (end > coordinateWidth) {
            start = coordinateWidth - textWidth - 30;
            end = coordinateWidth;
        }

        // Centres the box vertically in the MARGIN_BOTTOM band under the plot: a margin of 40 and
        // a text height of 24 put its top at coordinateHeight + 8.
        float rectTop = coordinateHeight + (Coordinates.MARGIN_BOTTOM - Math.abs(fontMetrics.bottom - fontMetrics.top)) / 2;
        float rectBottom = rectTop + Math.abs(fontMetrics.bottom - fontMetrics.top);
        RectF rect = new RectF(start, rectTop, end, rectBottom);
        canvas.drawRoundRect(rect, 5, 5, rectPaint);
        canvas.drawText(txt, start + 15, rectBottom - fontMetrics.bottom, textPaint);
    }

    /**
     * Builds the ex-rights text from the candle time, the per-share values times ten (per ten
     * shares), and the dividend, then draws it on an orange bar at the top left.
     */
    private void drawBonusIssueInfo(Canvas canvas, CandleLine.CandleLineBean candleLineBean) {
        if (candleLineBean == null || !candleLineBean.getbIsXR()) {
            return;
        }
        float bordOffset = 15f;
        StringBuilder builder = new StringBuilder();
        builder.append(candleLineBean.getCandleTime());
        builder.append("(每十股");
        // Per-share values are multiplied by ten for the per-ten-shares wording: 0.3 becomes 3;
        // the conversion part is left out when it is not positive.
        float into = candleLineBean.getfIntoShares() * 10f;
        if (into > 0f) {
            builder.append("转增");
            builder.append(NumberUtils.format(into, 2, true));
            builder.append("股，");
        }
        float bonus = candleLineBean.getfFenHong() * 10f;
        builder.append("红利").append(NumberUtils.format(bonus, 2, true)).append("元)  ");
        String str = builder.toString();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        float textWidth = bonusInfoPaint.measureText(str);
        Paint.FontMetrics fontMetrics = bonusInfoPaint.getFontMetrics();
        float start = PADING_LEFT;
        float end = PADING_LEFT + textWidth + bordOffset;

        // Uses MARGIN_BOTTOM as the band height here too, but measured from y = 0, so the bar sits
        // at the top of the chart rather than under it.
        float rectTop = (Coordinates.MARGIN_BOTTOM - Math.abs(fontMetrics.bottom - fontMetrics.top)) / 2;
        float rectBottom = rectTop + Math.abs(fontMetrics.bottom - fontMetrics.top);

        canvas.drawRect(new RectF(start, rectTop, end, rectBottom), bonusRectPaint);
        canvas.drawText(str, start + bordOffset, rectBottom - fontMetrics.bottom, bonusInfoPaint);
    }

    /**
     * 绘制X轴时间弹窗，支持历史分时时显示分时标识与右侧箭头
     *
     * @param canvas  画布
     * @param txt     当前时间节点
     * @param cX      时间节点的x轴像素
     */
    private void drawLongitudeRectByTimeShare(Canvas canvas, String txt, float cX) {
        // Half of this 16 px width is added to the box so the arrow icon fits after the text.
        float rightBarSize = 16;
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        // With history support on, the first five characters of the time are dropped and a
        // time-share marker is added before the width is measured.
        if(isSupportHistoryChart){
            //去掉时间的前5个字符
            if (txt.length()>5){
                txt=txt.substring(5,txt.length());
            }
            txt=txt+" 分时 ";
        }
        float textWidth = textPaint.measureText(txt);
        float offset = textWidth / 2f;
        float start = cX - offset + PADING_LEFT - 15;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        // Same centring and edge clamps as drawLongitudeRect, with the extra arrow width on the
        // right.
        float end = cX + offset + PADING_LEFT + 15 + rightBarSize/2;
        if (start < PADING_LEFT) {
            start = PADING_LEFT;
            end = PADING_LEFT + textWidth + 30+rightBarSize/2;
        } else if (end > coordinateWidth) {
            start = coordinateWidth - textWidth - 30-rightBarSize/2;
            end = coordinateWidth;
        }

        float rectTop = coordinateHeight + (Coordinates.MARGIN_BOTTOM - Math.abs(fontMetrics.bottom - fontMetrics.top)) / 2;
        float rectBottom = rectTop + Math.abs(fontMetrics.bottom - fontMetrics.top);
        // The drawn box is kept so ACTION_DOWN can test whether the user tapped this label.
        mCacheHisTimeShareRectf.set(start, rectTop, end, rectBottom);
        canvas.drawRoundRect(mCacheHisTimeShareRectf, 5, 5, rectPaint);
        float textStart = start + 15;
        float textBottom = rectBottom - fontMetrics.bottom;
        canvas.drawText(txt, textStart, textBottom, textPaint);

        //有历史分时图标的时候显示右侧箭头
        if(isSupportHistoryChart){
            // The arrow goes right after the measured text, with its top offset from the box top
            // by fontMetrics.bottom.
            canvas.drawBitmap(mRightArrowIcon,textStart+textPaint.measureText(txt),rectTop+fontMetrics.bottom,textPaint);
        }
    }

    /**
     * 绘制十字光照的小圆 折点
     *
     * @param canvas
     * @param cX
     */
    private void drawCircle(Canvas canvas, float cX, float cY) {
        // Shifts x by PADING_LEFT, matching the other drawing helpers, which all take x values
        // relative to the chart area.
        canvas.drawCircle(cX + PADING_LEFT, cY, radius, pointPaint);
    }

    /**
     * 设置触摸点坐标，x轴限制在绘制区域内
     */
    private void setPointF(float x, float y) {
        this.pointF.y = y;
        this.pointF.x = x;

        // Clamps x: a negative x becomes 0, and an x at or past coordinateWidth + PADING_LEFT
        // becomes coordinateWidth.
        if (this.pointF.x <= 0) {
            this.pointF.x = 0;
        } else if (this.pointF.x >= coordinateWidth + PADING_LEFT) {
            this.pointF.x = coordinateWidth;
        }
    }

    /**
     * Does nothing while more than one finger is down; otherwise it cancels pending show/hide
     * runnables, makes the cursor visible, sends a global action, asks for a redraw and calls
     * onShowed.
     */
    public void showCrossLine() {
        if (isHasPointerDown) {
            return;
        }
        longClickHandler.removeCallbacks(mShowRunnable);
        longClickHandler.removeCallbacks(mHideRunnable);
        setShow(true);
        // Sent through GlobalActionBus; hideCrossLine sends the matching ENABLE action.
        GlobalActionBus.getInstance().sendGlobalAction("GLOBAL_ACTION_STOCK_DETAIL_VIEWEVENT_INVALID");
        if (mInvalidateViewCallback != null) {
            mInvalidateViewCallback.onInvalidateAllView();
        }
        if (mCrossLineShowHide != null) {
            mCrossLineShowHide.onShowed();
        }
    }

    /**
     * Also hides each bound CrossLine, which in turn hides its own bound lines, before the redraw
     * and onHided callbacks run.
     */
    public void hideCrossLine() {
        longClickHandler.removeCallbacks(mShowRunnable);
        longClickHandler.removeCallbacks(mHideRunnable);
        setShow(false);
        GlobalActionBus.getInstance().sendGlobalAction("GLOBAL_ACTION_STOCK_DETAIL_VIEWEVENT_ENABLE");
        for (CrossLine crossLine : bindingCrossList) {
            crossLine.hideCrossLine();
        }
        if (mInvalidateViewCallback != null) {
            mInvalidateViewCallback.onInvalidateAllView();
        }
        if (mCrossLineShowHide != null) {
            mCrossLineShowHide.onHided();
        }
    }

    /**
     * Restarts the 350 ms long-press timer, so only the last call counts.
     */
    public void delayShowCrossLine() {
        longClickHandler.removeCallbacks(mShowRunnable);
        longClickHandler.postDelayed(mShowRunnable, 350);
    }

    public void delayHideCrossLine() {
        longClickHandler.removeCallbacks(mHideRunnable);
        // The delay comes from QuotationConfigUtils.sCrossLineDismissTime.
        longClickHandler.postDelayed(mHideRunnable, QuotationConfigUtils.sCrossLineDismissTime);
    }

    private Runnable mShowRunnable = new Runnable() {
        @Override
        public void run() {
            // isFling and isScrolling come from the base class; a fling or scroll that starts
            // within the 350 ms cancels the long-press show.
            if (!isFling && !isScrolling) {
                showCrossLine();
            }
        }
    };

    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideCrossLine();
            // Clears the flag after hiding, so later touches are no longer consumed just because
            // of this hide.
            isNowHide = false;
        }
    };

    /**
     * Clears the per-gesture state on each ACTION_DOWN, dropping any stepping, kept position or
     * multi-touch flag from earlier.
     */
    private void resetInit(){
        cursorMoveDirection = 0;
        isKeepCursorStite = false;
        isNowHide = false;
        isHasPointerDown = false;
    }

    /**
     * Returns true while the cursor is shown or was hidden during this gesture, which tells the
     * caller the event was consumed.
     */
    public boolean touchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The tap test subtracts PADING_LEFT from x; the click is reported only when a
                // listener is set and history support is on, and then bound lines are marked
                // intercepted too.
                if(mCacheHisTimeShareRectf.contains(event.getX()-PADING_LEFT,event.getY())){
                    if (crossLineClick != null&&isSupportHistoryChart) {
                        crossLineClick.onClickBottomLine(true, mCrossPosition);
                        isIntercepted = true;
                        for (CrossLine crossLine : bindingCrossList) {
                            crossLine.setIntercepted(isIntercepted);
                        }
                    }
                }
                if (isIntercepted) {
                    break;
                }
                // Stores the down point before showing, so the first frame draws the cursor under
                // the finger.
                setPointF(event.getX() - PADING_LEFT, event.getY());
                resetInit();
                downTime = System.currentTimeMillis();
                // Mode 1 shows at once; in mode 0 a visible cursor is hidden first and a new
                // long-press show is scheduled.
                if (mShowMode == 1) {
                    longClickHandler.removeCallbacks(mHideRunnable);
                    showCrossLine();
                } else {
                    if (isShow()) {
                        longClickHandler.removeCallbacks(mHideRunnable);
                        hideCrossLine();
                        isNowHide = true;
                    }
                    delayShowCrossLine();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isHasPointerDown = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isIntercepted) {
                    break;
                }
                // Drags move the cursor only while it is visible, so a drag before the long-press
                // delay ends does nothing here.
                if (!isShow()) {
                    break;
                }
                setPointF(event.getX() - PADING_LEFT, event.getY());
                if (mInvalidateViewCallback != null) {
                    mInvalidateViewCallback.onInvalidateAllView();
                }
                if (mCrossLineShowHide != null && isShow) {
                    mCrossLineShowHide.onShowing();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture that tapped the label only clears the flag, so the cursor keeps its
                // current state.
                if (isIntercepted) {
                    isIntercepted = false;
                    break;
                }
                longClickHandler.removeCallbacks(mShowRunnable);
                longClickHandler.removeCallbacks(mHideRunnable);
                // Mode 1 always uses the configured dismiss delay after the finger lifts.
                if (mShowMode == 1) {
                    if (isShow()) {
                        delayHideCrossLine();
                    }
                } else {
                    if (isShow()) {
                        long time = System.currentTimeMillis();
                        long duration = time - downTime;
                        // A touch shorter than 300 ms hides at once; so does a dismiss time of
                        // zero or less; otherwise the hide is delayed.
                        if (duration < 300) {
                            hideCrossLine();
                            isNowHide = true;
                        } else if (QuotationConfigUtils.sCrossLineDismissTime <= 0) {
                            hideCrossLine();
                            isNowHide = true;
                        } else {
                            delayHideCrossLine();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
        }

        if (isShow || isNowHide) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onFlingAnimator(float animatorX, float animatorY, int type) {
    }

    /**
     * The array is stored by reference, so later changes by the caller show up in the next draw.
     */
    public void setPointList(float[] pointList) {
        this.pointList = pointList;
    }

    public void setShowPoint(boolean isShowPoint) {
        this.isShowPoint = isShowPoint;
    }

    public void setShowLatitude(boolean isShowLatitude) {
        this.isShowLatitude = isShowLatitude;
    }

    public void setShowLongitude(boolean isShowLongitude) {
        this.isShowLongitude = isShowLongitude;
    }

    /**
     * Stored by reference; draw reads it with drawIndex as offset.
     */
    public void setCandleList(List<CandleLine.CandleLineBean> candleList) {
        this.candleList = candleList;
    }

    public void setCrossLineCallBack(CrossLineCallBack mCrossLineCallBack) {
        this.mCrossLineCallBack = mCrossLineCallBack;
    }

    public void setCrossLineCursor(ICrossLineCursor mICrossLineCursor) {
        this.mICrossLineCursor = mICrossLineCursor;
    }

    @Override
    public void setDrawIndex(int drawIndex) {
        this.drawIndex = drawIndex;
    }

    /**
     * Sets the upper limit used by rightMoveCursor.
     */
    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    @Override
    public void onMoveInScreenRecove() {
    }

    public void setPointTimeList(List<String> pointTimeList) {
        this.pointTimeList = pointTimeList;
    }

    @Override
    public boolean isShowHide() {
        return isShowHide;
    }

    @Override
    public void setShowHide(boolean showHide) {
        isShowHide = showHide;
    }

    public void setCrossDataBean(ContrastChartBean crossDataBean) {
        this.crossDataBean = crossDataBean;
    }

    public void setPositionPrice(float positionPrice) {
        this.positionPrice = positionPrice;
    }

    /**
     * Lines added here are hidden and intercepted together with this one; adding the same line
     * twice hides it twice.
     */
    public void bindingSubCrossLine(CrossLine subCrossLine) {
        bindingCrossList.add(subCrossLine);
    }

    public void setIntercepted(boolean intercepted) {
        isIntercepted = intercepted;
    }

    /**
     * Changing the mode redraws at once, so the dashed line appears or disappears without waiting
     * for a touch.
     */
    public void setCrossLineMode(int mode) {
        this.mShowMode = mode;
        if (mInvalidateViewCallback != null) {
            mInvalidateViewCallback.onInvalidateAllView();
        }
    }

    public int getCrossLineMode() {
        return mShowMode;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Replaces the point object itself; later setPointF(x, y) calls write into the object passed
     * here.
     */
    public void setPointF(PointF pointF) {
        this.pointF = pointF;
    }

    /**
     * Only the field changes; the paints pick it up when restBaseColor runs with no theme color
     * set.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getRadius() {
        return radius;
    }

    public CrossLineClick getCrossLineClick() {
        return crossLineClick;
    }

    public void setCrossLineClick(CrossLineClick crossLineClick) {
        this.crossLineClick = crossLineClick;
    }

    public void setInvalidateViewRequestListener(RequestInvalidateView listener) {
        mInvalidateViewCallback = listener;
    }

    public void setCrossLineShowHideListener(CrossLineShowHide listener) {
        mCrossLineShowHide = listener;
    }

    /**
     * 绘制持仓成本
     *
     * @param canvas      画布
     * @param isShowChart 是否展示成本信息
     */
    private void drawPositionPrice(Canvas canvas, boolean isShowChart) {
        //以下 持仓成本增加
        if(QuotationConfigUtils.mIsCCCB) {
            // Drawn only when the cost line feature is on and the price is positive and strictly
            // inside YMin..YMax, so the line never leaves the plot.
            if (positionPrice > 0 && positionPrice > YMin && positionPrice < YMax) {
                Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
                positionTextPaint.getFontMetrics(fontMetrics);
                float textHeight = Math.abs(fontMetrics.ascent);
                float bgX = PADING_LEFT;
                // Maps price to pixels: YMin 10, YMax 20, height 200 and price 15 give 200 - 0.5 *
                // 200 = 100.
                float bgY = coordinateHeight - (positionPrice - YMin) / (YMax - YMin) * coordinateHeight;
                // 成本线画笔
                positionPricePaint.reset();
                positionPricePaint.setStrokeWidth(3);
                positionPricePaint.setStyle(Paint.Style.STROKE);
                positionPricePaint.setColor(0xffaec9e9);
                positionPricePaint.setAntiAlias(true);
                // With the cursor shown, draws a badge with the price text and a solid line from
                // the badge's right edge; with it hidden, draws only a dashed line across the
                // width.
                if (isShowChart) {//绘制界面有chart时才绘制背景图pic和文字
                    //背景图片
                    canvas.drawBitmap(mCostPriceBg, bgX, bgY - mCostPriceBg.getHeight() / 2.0f, rectPaint);
                    //成本价文字
                    String txt = NumberUtils.format(positionPrice, stockType);
                    // Centres the price text horizontally on the badge bitmap.
                    float textx = bgX + (mCostPriceBg.getWidth() - positionTextPaint.measureText(txt)) / 2f;
                    float texty = textHeight / 2f + bgY - 1f;
                    canvas.drawText(txt, textx, texty, positionTextPaint);
                    canvas.drawLine(bgX + mCostPriceBg.getWidth(), bgY, coordinateWidth, bgY, positionPricePaint);
                } else {
                    //虚线绘制
                    positionPricePaint.setPathEffect(effects);
                    canvas.drawLine(bgX, bgY, coordinateWidth, bgY, positionPricePaint);
                }
            }
            //以上 持仓成本增加
        }
    }

    /**
     * Listener for taps on the time label; onClickBottomLine gets the stored cursor index.
     */
    public interface CrossLineClick{
        boolean isShowHisPop();
        void onClickBottomLine(boolean canClick, int lastIndex);
    }

    /**
     * Recycles both bitmaps and sets the fields to null.
     */
    @Override
    public void release() {
        super.release();
        if (mCostPriceBg != null) {
            mCostPriceBg.recycle();
            mCostPriceBg = null;
        }
        if(mRightArrowIcon!=null){
            mRightArrowIcon.recycle();
            mRightArrowIcon=null;
        }
    }

    /**
     * Used by show, hide, drag and mode changes to redraw every view tied to this cursor.
     */
    public interface RequestInvalidateView{
        void onInvalidateAllView();
    }

    /**
     * onShowed and onHided follow showCrossLine and hideCrossLine; onShowing runs on each drag
     * while visible.
     */
    public interface CrossLineShowHide {
        void onShowed();
        void onShowing();
        void onHided();
    }
}
