/*
 * Keeps the scroll and zoom state of a chart drawn as a row of equal-width cells, one per data
 * item, and turns touch gestures and swipe calls into changes of that state. The visible window is
 * drawIndex (first item), drawEnd (exclusive end), showNumbers, cellWidth and startX, the x of the
 * first drawn cell, which goes negative when that cell is partly scrolled off the left edge.
 * Scrolls, swipes and spring-back all go through startMoving, which splits a pixel move into whole
 * cells plus a leftover offset and handles pulling past either end. Pinches and zoomIn/zoomOut
 * change cellWidth, pick an anchor cell that keeps its screen position, and rebuild the window
 * around it through calculateFixLrNums and setDrawData. A pinch-centred anchor uses the cell that
 * the last draw found under the pinch centre. Listeners hear of new index ranges, edge stops and
 * zoom limits through the optional callbacks.
 */
package com.jalvirex.android.view.chart.viewbeans;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.jalvirex.android.view.chart.interfaces.ChartDatasChangedCallBack;
import com.jalvirex.android.view.chart.interfaces.DrawBeforeCallBack;
import com.jalvirex.android.view.chart.interfaces.Swipe2LineInterface;
import com.jalvirex.android.view.chart.interfaces.ZoomMoveCallBack;
import com.jalvirex.android.view.chart.interfaces.ZoomStopCallBack;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 图表基础类
 * 包含：图表展示收缩，手势移动和缩放，
 */
public abstract class ViewContainer implements GestureDetector.OnGestureListener,Swipe2LineInterface {
    //基础属性
    protected Context mContext;
    protected float coordinateHeight = 0;
    //图表宽度
    protected float coordinateWidth = 0;
    //坐标系Y轴最大值
    protected float YMax = 0;
    //坐标系Y轴最小值
    protected float YMin = 0;
    //图表展示类型
    protected int stockType;
    /**
     * Selects the width rule in setCellWidth: types 1, 11, 19, 20, 26 and 27 always split the
     * width evenly over showNumbers.
     */
    protected int chartShowType;
    /**
     * When false, draw returns at once without updating drawEnd or the pinch-centre cell.
     */
    protected boolean isShow = true;
    protected boolean isHorizontal = false;
    //当前绘制K线开始索引
    protected int drawIndex = 0;
    //默认显示K线数
    int defaultShowNumbers = 100;
    //需要计算数据中的最大值，最小值
    boolean isCalculateDataExtremumber = true;
    //K线图默认显示条数
    public static final int KLINE_DEFAULT_SHOW_NUMBER = 200;
    //基础属性


    /**
     * 坐标系width/MIN_KLINE_NUM=K线图最大直径
     * 坐标系width/MAX_KLINE_NUM=K线图最小直径
     */
    private final int MIN_KLINE_NUM = 20;
    /**
     * With a 1000 px chart the two limits keep cellWidth between 4 and 50 px, see
     * adjustZoomInOutResult.
     */
    private final int MAX_KLINE_NUM = 250;


    /**
     * Direction of the zoom step in progress; ZOOM_IN and ZOOM_OUT keep setDrawData from lowering
     * showNumbers, and NORMAL leaves the anchor type in zoomInOutProcessor unchanged.
     */
    enum ZoomInOutStatus{
        NORMAL, ZOOM_IN, ZOOM_OUT;
    }
    /**
     * Which edge a scroll has pulled past; moveInScreenStartRecove reads it on finger up to decide
     * which way to spring back.
     */
    enum MoveInScreenStatus{
        NORMAL, MOVE_LEFT_IN_SCREEN, MOVE_RIGHT_IN_SCREEN;
    }
    /**
     * Screen x of the left edge of the anchor cell, the cell that stays in place while the width
     * changes.
     */
    protected float fixedCellX;
    /**
     * Data index of the anchor cell.
     */
    protected int fixedIndex;
    /**
     * Cells drawn left and right of the anchor, each rounded up and capped by the items that exist
     * on that side; showNumbers is their sum plus one.
     */
    protected int leftCount;
    protected int rightCount;
    protected int showNumbers;

    //手动触发事件
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int ZOOM = 2;
    /**
     * Touch mode: MOVE after the first finger goes down, ZOOM once another finger joins, NONE when
     * one lifts; only ZOOM lets ACTION_MOVE resize.
     */
    private int mode = NONE;
    /**
     * Change in finger spacing, in pixels, that must build up before another pinch resize step is
     * applied.
     */
    private static final int MIN_FINGER_DISTANCE = 10;
    /**
     * Finger spacing at the last applied resize step, the baseline for the next
     * MIN_FINGER_DISTANCE check.
     */
    private float distance = 0;


    protected int maHeight = 0;
    //是否显示MA线
    protected boolean isShowMANumber = false;
    //k线绘制横向的坐标文字信息颜色
    protected int mCoordinateTextColor = 0xFF666666;
    /**
     * Rebuilds the window from the anchor: startX is the anchor x minus leftCount cells and
     * drawIndex is fixedIndex minus leftCount. Example: fixedCellX 495, leftCount 50 and cell 10
     * give startX -5, and fixedIndex 300 gives drawIndex 250. If the window is narrower than the
     * chart, showNumbers becomes the cell count that fills the width, rounded up (1000/12 = 83.33
     * gives 84); while zooming it is only raised, never lowered. When cellWidth is 0 only startX
     * changes.
     */
    private void setDrawData(){
        startX = fixedCellX - leftCount*getCellWidth();
        if(getCellWidth()>0){
            drawIndex = fixedIndex-leftCount;
            if(showNumbers*getCellWidth() < coordinateWidth){
                float num = coordinateWidth/getCellWidth();
                int max;
                if(existDecimal(num)){
                    max = (int)num + 1;
                }else{
                    max = (int)num;
                }
                if(zoomInOutStatus==ZoomInOutStatus.ZOOM_OUT||zoomInOutStatus==ZoomInOutStatus.ZOOM_IN){
                    if(max > showNumbers){
                        showNumbers = max;
                    }
                }else{
                    showNumbers = max;
                }
            }
        }
        // Reports drawEnd as last computed by draw or a move; this method does not change it.
        if(datasChangedCallBack!=null){
            datasChangedCallBack.drawStartEndIndex(drawIndex, drawEnd);
        }
    }

    /**
     * Exclusive end index of the visible items, set through drawToEndIndex in draw and in the move
     * helpers.
     */
    protected int drawEnd;
    //是否显示隐藏的功能
    boolean isShowHide = true;
    float YMaxFlow;
    float YMinFlow;
    protected int PADING_LEFT = 0;
    protected int SUB_VIEW_INFO_HEIGHT = 0;
    protected int mCoordinatesLineColor;
    protected int mCrossLineColor;
    protected int mCrossBgColor;
    //十字光标字体颜色
    protected int mCrossTvColor;
    /**
     * Centre x and data index of the cell under the pinch centre, found by draw;
     * zoomInOutProcessor anchors POINTER_CENTER zooms on them.
     */
    protected float towPoCenterCellCenterX;
    protected int towPoCenterCellIndex;
    /**
     * Midpoint x of the two fingers, recorded when the second finger goes down.
     */
    protected float towPoCenterX;
    int spaceProportion = 8;

    public void setOnDrawBeforeCallBack (DrawBeforeCallBack callBack){
        this.beforeCallBack=callBack;
    }
    //构造方法
    public ViewContainer(Context context){
        this.mContext = context;
        init();
    }

    public ViewContainer(){
        init();
    }

    /**
     * Anchor type of the last zoom step; kept when a step runs with NORMAL status.
     */
    protected FixedType mFixedType;
    /**
     * Set to ZOOM_MAX or ZOOM_MIN when the width hits a limit, which blocks further zoom that way
     * until a zoom the other way resets it to NORMAL or setZoomInOutResult changes it.
     */
    private ZoomInOutResult zoomInOutResult = ZoomInOutResult.NORMAL;
    protected ZoomInOutStatus zoomInOutStatus = ZoomInOutStatus.NORMAL;
    private MoveInScreenStatus moveInScreenStatus = MoveInScreenStatus.NORMAL;

    private DrawBeforeCallBack beforeCallBack;
    private ZoomStopCallBack zoomStopCallBack;
    private ZoomMoveCallBack zoomMoveCallBack;
    private ChartDatasChangedCallBack datasChangedCallBack;


    public enum ZoomInOutResult {
        NORMAL,ZOOM_MAX, ZOOM_MIN;
    }

    public abstract void onMoveInScreenRecove();

    /**
     * Receives from onFling a start of 0, the signed distance to travel in pixels and a duration
     * in milliseconds of at least 200.
     */
    public abstract void onFlingAnimator(float from, float to, int defaultDuration);

    /**
     * Runs in both constructors, so showNumbers starts at defaultShowNumbers (100); a later
     * setDefaultShowNumbers does not change showNumbers.
     */
    private void init(){
        showNumbers=defaultShowNumbers;
    }

    public void cleanData(){
    }

    /**
     * Returns 0 unless overridden; every bound in this class, from scroll clamps and edge checks
     * to paging and fling limits, is taken from it.
     */
    public int getDataSize(){
        return 0;
    }

    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


    /**
     * k线绘制
     */
    public void draw(Canvas canvas) {
        // checkParameter is an empty hook here; setCellWidth is rerun with the current width so
        // the fixed-split chart types and a zero width get their computed width before the window
        // is measured.
        if(!isShow) return;
        checkParameter();
        setCellWidth(cellWidth);
        drawEnd = drawToEndIndex(drawIndex);
        if(datasChangedCallBack!=null){
            datasChangedCallBack.drawStartEndIndex(drawIndex,drawEnd-1);
        }
        int count = 0;
        // Default when no drawn cell holds the pinch centre: index 0 and the centre of a cell
        // drawn at x 0.
        towPoCenterCellIndex = 0;
        towPoCenterCellCenterX = getCellWidth()/2.0f;
        // Finds the drawn cell whose span holds towPoCenterX. Example: startX -5, cell 10 and
        // centre 37 stop at count 4, span 35 to 45, giving index drawIndex+4 and centre x 40.
        for (int index = drawIndex; index < drawEnd; index++) {
            if(towPoCenterX>=startX+count*getCellWidth()&&towPoCenterX<=startX+(count+1)*getCellWidth()){
                towPoCenterCellIndex = index;
                towPoCenterCellCenterX = startX+count*getCellWidth()+getCellWidth()/2.0f;
                break;
            }
            count++;
        }
        // Runs after the window and pinch cell are settled, so the callback sees this frame's
        // values.
        if(beforeCallBack!=null){
            beforeCallBack.onDrawBefore();
        }
    }


    public void release(){

    }

    public void restBaseColor(){

    }


    public boolean onDown(MotionEvent e) {
        // startX at touch start; moveInScreenStartRecove uses it to choose between an instant and
        // an animated spring back on the right side.
        downStartX = startX;
        isScrolling = false;
        isFling = false;
        return false;
    }

    /**
     * 加载之前的数据，如果当前加载的数据是所有数据则不加载
     * @return 是否触发了加载
     */
    public boolean loadMoreDatas(){
        // Pages only when the view rests on the first item and the data holds more items than fit
        // on screen; the listener does the loading.
        if(zoomMoveCallBack!=null&&drawIndex==0&&getDataSize()>showNumbers){
            zoomMoveCallBack.pageLoadChart();
            return true;
        }
        return false;
    }


    /**
     * Moves the chart past or back from its left edge by shifting startX alone: a negative move, a
     * finger pulling right at the first item, raises startX and opens a gap, while a positive one
     * closes it. drawIndex is only clamped, not advanced.
     */
    private void leftMoveInScreenAndBack(float move){
        if(move==0) return;
        drawIndex = adjustDrawIndex(drawIndex);
        startX-=move;//坐标逆向：传入负数（手指左滑），startX应该为正数。
        if(datasChangedCallBack!=null){
            datasChangedCallBack.drawStartEndIndex(drawIndex,drawEnd);
        }
    }

    /**
     * Turns the pixel move into a fractional item position and splits it into drawIndex and a
     * leftover offset. Example: cell 10, startX -5, drawIndex 40 and move 15 give 0.5 + 40 + 1.5 =
     * 42, so drawIndex 42 and startX 0. When drawIndex lands on dataSize - showNumbers,
     * adjustStartX right-aligns the last cell; at index 0 it sets startX to 0.
     */
    private void rightMoveInScreenAndBack(float move){
        if(move==0) return;
        float movePro = move/getCellWidth();
        float num = Math.abs(startX)/getCellWidth() + drawIndex + movePro;
        int mDrawION = (int)num;
        float diffW = num - mDrawION;
        startX = -diffW*getCellWidth();
        drawIndex = mDrawION;
        drawEnd = drawToEndIndex(drawIndex);
        startX = adjustStartX(drawIndex, startX);
        if(datasChangedCallBack!=null){
            datasChangedCallBack.drawStartEndIndex(drawIndex, drawEnd-1);
        }
    }

    /**
     * Same split as above. Example: cell 10, startX 0, drawIndex 40 and move 25 give drawIndex 42
     * and startX -5.
     */
    private void normalMoveOnScreen(float move){
        if(move==0) return;
        float movePro = move/getCellWidth();
        float num = drawIndex - startX/getCellWidth() + movePro;
        int mDrawION = (int)num;
        float diffW = num - mDrawION;
        startX = -diffW*getCellWidth();
        drawIndex = mDrawION;
        drawIndex = adjustDrawIndex(drawIndex);
        drawEnd = drawToEndIndex(drawIndex);
        // At either clamped end the leftover offset is dropped: 0 at the start, right-aligned at
        // the end.
        startX = adjustStartX(drawIndex, startX);
        if(datasChangedCallBack!=null){
            datasChangedCallBack.drawStartEndIndex(drawIndex, drawEnd-1);
        }
    }

    /**
     * Last value the spring-back animator reported; each frame moves only by the change since
     * then.
     */
    private float preAnimatedValue =0;

    /**
     * Springs the chart back after a finger lifts from an overscroll, then clears isFling.
     */
    public void moveInScreenStartRecove() {
        if(moveInScreenStatus==MoveInScreenStatus.MOVE_LEFT_IN_SCREEN||moveInScreenStatus==MoveInScreenStatus.MOVE_RIGHT_IN_SCREEN){
            preAnimatedValue = 0;
            //执行回弹
            ValueAnimator o = null;
            if(moveInScreenStatus==MoveInScreenStatus.MOVE_LEFT_IN_SCREEN){
                //只能向右回弹
                if(isHasLrRecove){
                    float absStartX = Math.abs(startX);
                    float size = coordinateWidth/10f;
                    if(absStartX>size){//说明只有到达预期值时才发生自动移动加载缓存
                        startMoving(absStartX-size,true);
                        loadMoreDatas();
                    }else{
                        startMoving(absStartX,true);
                    }
                }else loadMoreDatas();
            }else if(moveInScreenStatus==MoveInScreenStatus.MOVE_RIGHT_IN_SCREEN){
                //只能向左回弹
                float size = -(coordinateWidth-startX-(getDataSize()-drawIndex)*getCellWidth());
                // If the drag began with startX at 0 the correction is applied at once, otherwise
                // it runs as a 200 ms decelerating animation.
                if(downStartX==0){
                    startMoving(size,true);
                    o = null;
                }else{
                    o = ValueAnimator.ofFloat(0,size);
                }
            }
            if(o!=null){
                o.setDuration(200);
                o.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        // Feeds only the change since the last frame, because startMoving takes
                        // relative moves.
                        startMoving(value-preAnimatedValue,true);
                        preAnimatedValue = value;
                    }
                });
                o.setInterpolator(new DecelerateInterpolator());
                o.start();
            }
        }
        isFling = false;
    }

    /**
     * Allows pulling past either end and springing back; when false startMoving zeroes any move
     * that would open a gap.
     */
    private boolean isHasLrRecove = false;

    public void setIsHasBorderKickBack(boolean isHasLrRecove) {
        this.isHasLrRecove = isHasLrRecove;
    }



    /**
     * Applies a signed pixel move, positive toward later items, then notifies listeners. With
     * isHasHori true it checks the edges first; swipe calls pass false and get only the clamped
     * normal move. Any exception is printed and swallowed, keeping whatever state had already
     * changed.
     */
    public void startMoving(float dDt, boolean isHasHori){
        // Nothing scrolls when every item already fits on screen, or for a zero move.
        if(getDataSize()<=drawEnd-drawIndex) return;
        if(dDt==0) return;
        boolean isFlagMoveInScreen = false;
        float multiple = 1;
        try {
            if(isHasHori){
                // Left edge: moving back while at the first item, or any positive move while a
                // left gap is open. Pulling further out is damped to a quarter; closing the gap
                // runs at full speed.
                if((dDt<0&&drawIndex<=0)||(dDt>0&&startX>0)){
//				向左滑动，不溢出，startX应该为负数，画布应向右移动
//				向右滑动，如果溢出，那么x坐标为正数，画布应该向右移动。
                    moveInScreenStatus = MoveInScreenStatus.MOVE_LEFT_IN_SCREEN;
                    if(!isHasLrRecove){
                        if(dDt<0) dDt = 0;
                    }
                    if(dDt>0&&startX>0){
                    }else multiple = 0.25f;
                    leftMoveInScreenAndBack(dDt*multiple);
                }else if((dDt>0&&drawEnd==getDataSize())||(dDt<0&&drawEnd-drawIndex<showNumbers)){
//                    判断是否溢出需要按照最后一根K线的位置计算。
//				    向左滑动，溢出，那么x坐标负数值会大于首个K线绘制位置
//					向右滑动，不溢出，那么x坐标正数值小于首个K线绘制位置
                    moveInScreenStatus = MoveInScreenStatus.MOVE_RIGHT_IN_SCREEN;
                    // Right edge: moving forward when the last item is drawn, or moving back while
                    // fewer than showNumbers items show. A backward move then runs at full speed
                    // and everything else is damped to a quarter; with bounce off, forward moves
                    // become zero.
                    if(!isHasLrRecove){
                        if(dDt>0) dDt = 0;
                    }
                    if(dDt<0&&drawEnd-drawIndex<showNumbers){
                    }else multiple = 0.25f;
                    rightMoveInScreenAndBack(dDt*multiple);
                }else{
                    moveInScreenStatus = MoveInScreenStatus.NORMAL;
                    isFlagMoveInScreen = true;
                }
            }else isFlagMoveInScreen = true;
            // Normal moves, and every move with isHasHori false, go through normalMoveOnScreen
            // undamped.
            if(isFlagMoveInScreen) normalMoveOnScreen(multiple*dDt);
            if(zoomStopCallBack!=null){
                // The listener gets the move with its sign flipped, and edge checks run only when
                // this listener is set.
                zoomStopCallBack.moveIng(-dDt);
                checkMoveState();
            }
            if(zoomMoveCallBack!=null) zoomMoveCallBack.calacCoordinates();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clamps to 0..dataSize-showNumbers; the upper bound is applied last, so with fewer items than
     * showNumbers (50 against 100) the result is -50.
     */
    private int adjustDrawIndex(int index){
        int tempIndex = index;
        tempIndex = tempIndex<0?0:tempIndex;
        int maxIndex = getDataSize()-showNumbers;
        tempIndex = tempIndex>maxIndex?maxIndex:tempIndex;
        return tempIndex;
    }

    /**
     * At the last window start the items are right-aligned: showNumbers 101, cell 10 and width
     * 1000 give startX -10, so the last cell ends at 1000. At index 0 startX is 0, which wins when
     * both hold.
     */
    private float adjustStartX(int index, float startX){
        float tempStartX = startX;
        tempStartX = index==getDataSize()-showNumbers?coordinateWidth-showNumbers*getCellWidth():tempStartX;
        tempStartX = index==0?0:tempStartX;
        return tempStartX;
    }

    /**
     * Exclusive end: drawIndex plus showNumbers, or plus the item count when that is smaller,
     * capped at the item count. Example: 300 items, showNumbers 100 and drawIndex 250 give 350,
     * capped to 300.
     */
    private int drawToEndIndex(int drawIndex){
        int n;
        if(getDataSize()>showNumbers){
            n = drawIndex + showNumbers;
        }else{
            n = drawIndex + getDataSize();
        }
        return n>=getDataSize()?getDataSize():n;
    }

    @Override
    public void swipe2Right(int cellCount) {
        // Moves cellCount whole cells toward later items, skipping edge handling.
        startMoving(getCellWidth()*cellCount, false);
    }

    @Override
    public void swipe2Right() {
        // Moves 5% of the chart width, 50 px for a 1000 px chart.
        float dx = coordinateWidth*0.05f;
        startMoving(dx, false);
    }

    @Override
    public void swipe2Left(int cellCount) {
        // Mirrors swipe2Right toward earlier items, again without edge handling.
        startMoving(getCellWidth()*-1*cellCount, false);
    }
    @Override
    public void swipe2Left() {
        float dx = -coordinateWidth*0.05f;
        startMoving(dx, false);
    }


    /**
     * 放大
     */
    public boolean zoomIn(){
        // Widens cells by 6% per call, up to the limit, then re-anchors. After zoomInOutProcessor
        // a second anchor is set here and wins: the last visible cell (drawEnd-1 from the last
        // draw or move) pinned to the right edge if the items from drawIndex onward overflow the
        // chart, else item 0 at the left. Always returns true; at the limit only zoomInStop fires.
        zoomInOutStatus = ZoomInOutStatus.ZOOM_IN;
        if(zoomInOutResult!=ZoomInOutResult.ZOOM_MAX){
            zoomInOutResult = ZoomInOutResult.NORMAL;
            setCellWidth(adjustZoomInOutResult(getCellWidth()*1.06f));
            zoomInOutProcessor();
            // Uses the new width. Example: 100 items from drawIndex 20 at 12 px need 960 px, less
            // than a 1000 px chart, so item 0 is pinned left.
            if((getDataSize()-drawIndex)*getCellWidth()>coordinateWidth){
                fixedIndex = drawEnd-1;
                fixedCellX = coordinateWidth - cellWidth;
            }else{
                mFixedType = FixedType.LEFT;
                fixedIndex = 0;
                fixedCellX = 0;
            }
            calculateFixLrNums(fixedIndex, fixedCellX);
            if(zoomStopCallBack!=null){
                zoomStopCallBack.zoomIng();
            }
            if(zoomMoveCallBack!=null)
                zoomMoveCallBack.calacCoordinates();
        }else{
            if(zoomStopCallBack!=null){
                zoomStopCallBack.zoomInStop();
            }
        }
        return true;
    }

    /**
     * 缩小
     */
    public boolean zoomOut(){
        // Same steps as zoomIn, but narrows cells by 6% and reports zoomOutStop at the minimum
        // width.
        zoomInOutStatus = ZoomInOutStatus.ZOOM_OUT;
        if(zoomInOutResult!=ZoomInOutResult.ZOOM_MIN){
            zoomInOutResult = ZoomInOutResult.NORMAL;
            setCellWidth(adjustZoomInOutResult(getCellWidth()*0.94f));
            zoomInOutProcessor();
            if((getDataSize()-drawIndex)*getCellWidth()>coordinateWidth){
                fixedIndex = drawEnd-1;
                fixedCellX = coordinateWidth - cellWidth;
            }else{
                mFixedType = FixedType.LEFT;
                fixedIndex = 0;
                fixedCellX = 0;
            }
            calculateFixLrNums(fixedIndex, fixedCellX);
            if(zoomStopCallBack!=null){
                zoomStopCallBack.zoomIng();
            }
            if(zoomMoveCallBack!=null)zoomMoveCallBack.calacCoordinates();
        }else{
            if(zoomStopCallBack!=null){
                zoomStopCallBack.zoomOutStop();
            }
        }
        return true;
    }
    /**
     * Clamps a proposed width to between coordinateWidth/250 and coordinateWidth/20 and records
     * the limit hit. Example: width 1000 and a proposed 53 give 50 and ZOOM_MAX; 3.8 gives 4 and
     * ZOOM_MIN. A width in between resets the flag.
     */
    private float adjustZoomInOutResult(float cellWidth){
        if(cellWidth>=coordinateWidth/(float)MIN_KLINE_NUM){
            cellWidth = coordinateWidth/(float)MIN_KLINE_NUM;
            zoomInOutResult = ZoomInOutResult.ZOOM_MAX;
        }else if(cellWidth<=coordinateWidth/(float)MAX_KLINE_NUM){
            cellWidth = coordinateWidth/(float)MAX_KLINE_NUM;
            zoomInOutResult = ZoomInOutResult.ZOOM_MIN;
        } else{
            zoomInOutResult = ZoomInOutResult.NORMAL;
        }
        return cellWidth;
    }

    /**
     * Distance between the first two pointers; the padding terms cancel. If a pointer index is
     * invalid the exception is printed and the components already computed, else 0, are used.
     */
    private float spacing(MotionEvent event) {
        float x = 0;
        float y = 0;
        try {
            x = event.getX(0) - PADING_LEFT - (event.getX(1) - PADING_LEFT);
            y = event.getY(0) - event.getY(1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    public void onTouchEvent(MotionEvent event){
        // Masking drops the pointer index so multi-touch down and up actions match their cases.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            // 只有一个点
            case MotionEvent.ACTION_DOWN:
                mode = MOVE;
                break;
            // 有手指抬起，第2个手指仍在屏幕上， mode = NONE
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            // 又多了一个手指点击屏幕， mode = ZOOM
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the pinch baseline; a third still resets distance
                // and mode.
                if(event.getPointerCount()==2){
                    zoomInOutStatus = ZoomInOutStatus.NORMAL;
                    onTowPointerTapDown(event);
                }
                distance = spacing(event);
                mode = ZOOM;
                break;
            // 点击的点移动
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM && (event.getPointerCount() == 2)) {
                    float newDist = spacing(event);
                    float spacing = newDist - distance;
                    // Acts only after the spacing has changed by 10 px since the last step, then
                    // moves the baseline.
                    if (Math.abs(spacing) >= MIN_FINGER_DISTANCE) {
                        distance = newDist;
                        if(spacing<0)
                            zoomInOutStatus = ZoomInOutStatus.ZOOM_OUT;
                        else if(spacing>0)
                            zoomInOutStatus = ZoomInOutStatus.ZOOM_IN;
                        else  zoomInOutStatus = ZoomInOutStatus.NORMAL;
                        // The new width comes from the spacing at pinch start, not from the last
                        // step; if a limit blocks it, the matching stop callback fires instead.
                        if(onTowPointerTapMove(event)){
                            zoomInOutProcessor();
                            if(zoomStopCallBack!=null){
                                zoomStopCallBack.zoomIng();
                            }
                        }else if(zoomInOutStatus == ZoomInOutStatus.ZOOM_OUT&&zoomStopCallBack!=null){
                            zoomStopCallBack.zoomOutStop();
                        }else if(zoomInOutStatus == ZoomInOutStatus.ZOOM_IN&&zoomStopCallBack!=null){
                            zoomStopCallBack.zoomInStop();
                        }

                        if(zoomMoveCallBack!=null)zoomMoveCallBack.calacCoordinates();
                    }
                }
                break;
            // 最后一个点up
            case MotionEvent.ACTION_UP:
                // Spring-back runs only for plain drags; a fling or a pinch skips it.
                if(!isFling&&zoomInOutStatus==ZoomInOutStatus.NORMAL){
                    moveInScreenStartRecove();
                }
                zoomInOutStatus = ZoomInOutStatus.NORMAL;
                break;
            default:
                break;
        }

    }



    private float downStartX;

    /**
     * Single-finger scrolls move the chart by distanceX with edge handling, so a finger moving
     * left brings in later items. The timestamp lets onFling accept only flings that follow a
     * scroll within 20 ms.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if(e2.getPointerCount() ==1){
            isScrolling = true;
            scrollEventTimeMillis = System.currentTimeMillis();
            startMoving(distanceX,true);
        }else {
            isScrolling = false;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    private long scrollEventTimeMillis;
    protected boolean isScrolling=false;
    protected boolean isFling=false;

    /**
     * Ignored unless a scroll was seen in the last 20 ms, and only one fling runs until onDown or
     * spring-back clears isFling. Travel is the swipe length scaled by width/800, times speed over
     * 2400 px/s, times 0.6; duration is travel divided by that speed ratio, at least 200 ms.
     * Example: width 800, swipe 300 px at 4800 px/s give 300 × 2 × 0.6 = 360 px and 180 ms, raised
     * to 200.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if(System.currentTimeMillis()-scrollEventTimeMillis>20){
            isFling = false;
            return false;
        }
        if(!isFling){
            isFling = true;
            float u = 2400f;
            velocityX = Math.abs(velocityX);
            // Finger moved left by over 20 px: travel is positive, toward later items, capped at
            // the width of the items from drawIndex on plus a fifth of the chart width. Swipes of
            // 20 px or less start nothing and clear isFling.
            if(e1.getX()-e2.getX()>20&&velocityX>0){
                float mMax= (getDataSize()-drawIndex)*getCellWidth()+coordinateWidth/(float)5;
                float defaultSpSpace = coordinateWidth/(float)800;
                int allLongS = (int)(defaultSpSpace*Math.abs(e2.getX()-e1.getX()));
                float v = velocityX;
                float velocity = (allLongS*v/u)*0.6f;
                velocity = velocity>mMax?mMax:velocity;
                int duration = (int)(velocity/(v/u));
                duration = duration<200?200:duration;
                onFlingAnimator(0, velocity, duration);
            }else if(e2.getX()-e1.getX()>20&&velocityX>0){
                // Finger moved right: capped at drawIndex+1 cells plus a fifth of the width, and
                // passed negated.
                float mMax= (drawIndex+1)*getCellWidth()+coordinateWidth/(float)5;
                float defaultSpSpace = coordinateWidth/(float)800;
                int allLongS = (int)(defaultSpSpace*Math.abs(e2.getX()-e1.getX()));
                float v = velocityX;
                float velocity = (allLongS*v/u)*0.6f;
                velocity = velocity>mMax?mMax:velocity;
                int duration = (int)(velocity/(v/u));
                duration = duration<200?200:duration;
                onFlingAnimator(0, -velocity, duration);
            }else isFling = false;
        }
        return false;
    }

    /**
     * 放大缩小
     */
    private double firstTowPDistance;
    private float firstCellWidth;
    /**
     * Records the pinch baseline of finger distance, cell width and centre x. Returns false.
     */
    public boolean onTowPointerTapDown(MotionEvent event){
        firstTowPDistance = hypot(event);
        firstCellWidth = getCellWidth();
        towPoCenterX = towPoCenterX(event);
        return false;
    }


    /**
     * Sets the width from the baseline and the total change in spread. Spreading uses the change
     * over a tenth of the width (width 1000, 200 to 300 px apart gives +1, doubling the cells);
     * squeezing uses the relative change (200 to 100 gives -0.5, halving them). Returns false with
     * no change when no baseline width exists or the limit that way was already hit.
     */
    public boolean onTowPointerTapMove(MotionEvent event){
        if(firstCellWidth>0){
            double secondDistance = hypot(event);
            float model = 0;
            double distance = secondDistance - firstTowPDistance;
            if(distance>0){
                if(zoomInOutResult!=ZoomInOutResult.ZOOM_MAX){
                    zoomInOutResult = ZoomInOutResult.NORMAL;
                    model = (float)(distance/(coordinateWidth/10f));
                }
            }else{
                if(zoomInOutResult!=ZoomInOutResult.ZOOM_MIN){
                    zoomInOutResult = ZoomInOutResult.NORMAL;
                    model = (float)(distance/firstTowPDistance);
                }
            }
            if(zoomInOutResult == ZoomInOutResult.NORMAL){
                setCellWidth(adjustZoomInOutResult(firstCellWidth*(1+model)));
                return true;
            }
        }
        return false;
    }

    private double hypot(MotionEvent event){
        float x0 = (float) event.getX(0);
        float y0 = (float) event.getY(0);
        float x1 = (float) event.getX(1);
        float y1 = (float) event.getY(1);
        double disX = x0-x1;
        double disY = y0-y1;
        return Math.hypot(disX, disY);
    }

    /**
     * Midpoint x of pointers 0 and 1, computed as x0 - (x0 - x1)/2.
     */
    private float towPoCenterX(MotionEvent event){
        float x0 = (float) event.getX(0);
        float x1 = (float) event.getX(1);
        float x2 = x0-x1;
        return x0-x2/2f;
    }

    public void setCoordinateHeight(float coordinateHeight) {
        this.coordinateHeight = coordinateHeight;
    }

    public void setCoordinateWidth(float coordinateWidth) {
        this.coordinateWidth = coordinateWidth;
    }

    public void setYMax(float yMax) {
        YMax = yMax;
    }

    public void setYMin(float yMin) {
        YMin = yMin;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getChartShowType() {
        return chartShowType;
    }

    public void setChartShowType(int chartShowType) {
        this.chartShowType = chartShowType;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isHorizontal() {
        return isHorizontal;
    }

    public void setIsHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public float getCoordinateWidth() {
        return coordinateWidth;
    }

    public int getDrawIndex() {
        return drawIndex;
    }

    public void setDrawIndex(int drawIndex) {
        // Taken as given, without clamping, and reported with the current drawEnd.
        this.drawIndex = drawIndex;
        if(datasChangedCallBack!=null){
            datasChangedCallBack.drawStartEndIndex(drawIndex, drawEnd);
        }
    }

    public void setDefaultShowNumbers(int defaultShowNumbers) {
        this.defaultShowNumbers = defaultShowNumbers;
    }

    public void resetBaseValues() {
        // Clears the width so the next setCellWidth recomputes it, then anchors item 0 at the left
        // when there are fewer items than showNumbers, else item dataSize-showNumbers at x 0 with
        // no cells left of it. With the width just cleared, setDrawData only sets startX to 0 and
        // notifies, unless getCellWidth is overridden.
        cellWidth = 0;
        if((getDataSize()-showNumbers)<0){
            mFixedType = FixedType.LEFT;
            fixedIndex = 0;
            leftCount = 0;
            rightCount = getDataSize() - 1;
            fixedCellX = 0;
        }else{
            mFixedType = FixedType.RIGHT;
            fixedIndex = getDataSize()-showNumbers;
            leftCount = 0;
            rightCount = showNumbers-1;
            fixedCellX = 0;
        }
        setDrawData();
    }


    public void setCalculateDataExtremumber(boolean isNeed){
        this.isCalculateDataExtremumber = isNeed;
    }

    public void setZoomStopCallBack(ZoomStopCallBack mChartTouchCallback) {
        this.zoomStopCallBack = mChartTouchCallback;
    }

    public void setZoomMoveCallBack(ZoomMoveCallBack zoomMoveCallBack) {
        this.zoomMoveCallBack = zoomMoveCallBack;
    }
    public void setDatasChangedCallBack(ChartDatasChangedCallBack datasChangedCallBack) {
        this.datasChangedCallBack = datasChangedCallBack;
    }
    public int getShowNumbers() {
        return showNumbers;
    }

    public void setShowNumbers(int showNumbers) {
        this.showNumbers = showNumbers;
    }
    private boolean isPageLoading = false;

    public void setPageLoading(boolean isPageLoading) {
        this.isPageLoading = isPageLoading;
    }

    /**
     * First nonzero cell width since the width was last 0; the base for realZoomOutRatio.
     */
    protected float defCellWidth = 0;
    private float cellWidth = 0;
    protected float startX = 0;
    /**
     * Current width over defCellWidth: 12 px against a 10 px default gives 1.2.
     */
    protected float realZoomOutRatio = 1;

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public void setPADING_LEFT(int pADING_LEFT) {
        PADING_LEFT = pADING_LEFT;
    }

    public boolean isShowHide() {
        return isShowHide;
    }

    public void setShowHide(boolean isShowHide) {
        this.isShowHide = isShowHide;
    }

    public void setYMaxFlow(float yMaxFlow) {
        YMaxFlow = yMaxFlow;
    }

    public void setYMinFlow(float yMinFlow) {
        YMinFlow = yMinFlow;
    }

    public void setCoordinatesLineColor(int mCoordinatesLineColor) {
        this.mCoordinatesLineColor = mCoordinatesLineColor;
    }

    public void setCrossLineColor(int mCrossLineColor) {
        this.mCrossLineColor = mCrossLineColor;
    }

    public void setCrossBgColor(int mCrossBgColor) {
        this.mCrossBgColor = mCrossBgColor;
    }

    public void setSUB_VIEW_INFO_HEIGHT(int SUB_VIEW_INFO_HEIGHT) {
        this.SUB_VIEW_INFO_HEIGHT = SUB_VIEW_INFO_HEIGHT;
    }

    public void setCrossTvColor(int mCrossTvColor) {
        this.mCrossTvColor = mCrossTvColor;
    }

    /**
     * 是否显示K线上面的MA信息
     * @return true/false
     */
    public boolean isShowMANumber() {
        return isShowMANumber;
    }

    public void setShowMANumber(boolean isShowMANumber) {
        this.isShowMANumber = isShowMANumber;
    }

    public int getMaHeight() {
        return maHeight;
    }

    public void setMaHeight(int maHeight) {
        this.maHeight = maHeight;
    }

    public float getCellWidth() {
        return cellWidth;
    }

    public void setCellWidth(float cellWidth) {
        //这些图表类型始终按显示条数均分宽度
        if(chartShowType==1
                || chartShowType==11
                || chartShowType==19
                || chartShowType==20
                || chartShowType==26
                || chartShowType==27)
            this.cellWidth = (coordinateWidth-PADING_LEFT)/showNumbers;
        else{
            if(cellWidth==0&&coordinateWidth>0&&showNumbers!=0)
                this.cellWidth = (coordinateWidth-PADING_LEFT)/showNumbers;
            else this.cellWidth = cellWidth;
        }
        // A zero result clears defCellWidth so the next nonzero width becomes the new default. For
        // the listed types the argument is ignored: 1000 px, no padding and 100 items give 10 px;
        // other types take the argument, or that split when it is 0 and the chart has size and
        // items.
        if(this.cellWidth==0){
            defCellWidth = 0;
        }else if(defCellWidth==0){
            defCellWidth = this.cellWidth;
        }
        if(this.cellWidth>0&&defCellWidth>0){
            realZoomOutRatio = this.cellWidth/defCellWidth;
        }
    }
    public void resetCellWidth(){
        cellWidth = 0;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    /**
     * Chooses the anchor for a zoom step from the direction and the new width, sets its index and
     * x, then rebuilds the window. Zooming out centres on the pinch while items overflow both
     * sides of it, else pins the start left if the items before the anchor fit, else pins the last
     * item right; zooming in centres on the pinch when all items are wider than the chart, else
     * pins left.
     */
    private void zoomInOutProcessor() {
        if(zoomInOutStatus == ZoomInOutStatus.ZOOM_OUT){
            if(fixedIndex*cellWidth>fixedCellX&&(getDataSize()-fixedIndex)*cellWidth>coordinateWidth-fixedCellX){
                mFixedType = FixedType.POINTER_CENTER;
            }else if(fixedIndex*cellWidth<=fixedCellX){
                mFixedType = FixedType.LEFT;
            }else{
                mFixedType = FixedType.RIGHT;
            }
        }else if(zoomInOutStatus == ZoomInOutStatus.ZOOM_IN){
            if(getDataSize()*cellWidth>coordinateWidth){
                mFixedType = FixedType.POINTER_CENTER;
            }else{
                mFixedType = FixedType.LEFT;
            }
        }
        if(mFixedType==FixedType.LEFT){
            fixedIndex = 0;
            fixedCellX = 0;
        }else if(mFixedType==FixedType.RIGHT){
            fixedIndex = getDataSize() - 1;
            fixedCellX = coordinateWidth - cellWidth;
        }else if(mFixedType==FixedType.POINTER_CENTER){
            fixedIndex = towPoCenterCellIndex;
            // The pinch cell keeps its centre on screen: its left edge sits half the new width
            // left of the centre draw recorded.
            fixedCellX = towPoCenterCellCenterX-cellWidth/2;
        }
        calculateFixLrNums(fixedIndex, fixedCellX);
    }

    /**
     * Anchor choices: the last item at the right edge, item 0 at the left edge, or the cell under
     * the pinch centre.
     */
    enum FixedType{
        RIGHT, LEFT, POINTER_CENTER;
    }

    /**
     * 计算定点左右两边的数量
     */
    private void calculateFixLrNums(int fixedIndex, float fixedCellX){
        // Counts cells that fit left and right of the anchor, rounded up so partly visible cells
        // count, and caps them by the items on each side. Example: width 1000, cell 10, anchor x
        // 495 and index 300 of 400 items give 49.5 and 49.5, both rounded to 50, caps of 300 and
        // 99, and showNumbers 101.
        float mLeftFixPro,mRightFixPro,tempMax;
        mLeftFixPro = fixedCellX/cellWidth;
        mRightFixPro = (coordinateWidth-fixedCellX-cellWidth)/cellWidth;
        leftCount = existDecimal(mLeftFixPro)?(int)mLeftFixPro+1:(int)mLeftFixPro;
        rightCount = existDecimal(mRightFixPro)?(int)mRightFixPro+1:(int)mRightFixPro;
        tempMax = getDataSize() - fixedIndex -1;
        if(leftCount>fixedIndex){
            leftCount=fixedIndex;
        }
        if(rightCount>tempMax){
            rightCount = (int)tempMax;
        }
        showNumbers = leftCount + rightCount +1;
        setDrawData();

    }

    /**
     * Tells whether a value has a fractional part after rounding to two places half-up, so 49.996
     * counts as whole and 49.5 does not. Zero, infinity and NaN return false.
     */
    public boolean existDecimal(float model){
        if(Float.isInfinite(model)||Float.isNaN(model))return false;
        if(model==0) return false;
        BigDecimal b = new BigDecimal(model);
        float mm = b.setScale(2, RoundingMode.HALF_UP).floatValue();
        return mm-(int)mm!=0;
    }


    public void checkParameter(){
    }
    /**
     * Reports which ends the window touches: only the start, only the end, or both; nothing when
     * it touches neither.
     */
    public void checkMoveState(){
        if(zoomStopCallBack!=null){
            if(drawIndex==0&&getDataSize()!=drawEnd){
                zoomStopCallBack.moveLeftStop();
            }else if(drawIndex!=0&&getDataSize()==drawEnd){
                zoomStopCallBack.moveRightStop();
            }else if(drawIndex==0&&getDataSize()==drawEnd){
                zoomStopCallBack.moveLeftRightStop();
            }
        }


    }

    /**
     * Lets callers clear or force the zoom limit flag that zoomIn, zoomOut and pinches check.
     */
    public void setZoomInOutResult(ZoomInOutResult zoomInOutResult) {
        this.zoomInOutResult = zoomInOutResult;
    }

    public int getCoordinateTextColor() {
        return mCoordinateTextColor;
    }

    public void setCoordinateTextColor(int color) {
        this.mCoordinateTextColor = color;
    }

}
