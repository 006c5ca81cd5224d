/*
 * Draws one series of values as a polyline over the chart area kept by ViewContainer, and can fill
 * the region under the line with a vertical gradient. Data comes in as a float array or a double
 * array. draw refreshes the cell width, uses the float array whenever it is set, and walks the
 * visible range from drawIndex to drawEnd. Each walk rebuilds two reused Paths and skips missing
 * values while keeping their x slot. A coordinate helper maps each value to pixels from YMin, YMax
 * and the chart height. The fill gradient is built only in setCoordinateHeight, so fill colours
 * must be set before the height arrives.
 */
package com.jalvirex.android.view.chart.viewbeans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.view.MotionEvent;

import java.util.List;

/**
 * 折线线图控件(基本控件之一)
 *
 */
public class BrokenLine extends ViewContainer {
    /**
     * Width of one x slot in pixels, refreshed from getCellWidth at the start of every draw.
     */
    private float xPointWidth; //x轴方向点间的距离
    /**
     * 折线点的数据
     */
    private List<float[]> brokenLineData;
    /**
     * Values for the float path; when non-null it takes precedence over dataListDouble in draw.
     */
    private float[] dataListFloat;
    /**
     * Values for the double path, drawn only while dataListFloat is null.
     */
    private double[] dataListDouble;
    /**
     * When true, draw still runs the base drawing but returns before building or drawing any path.
     */
    private boolean isHideLine = false;

    //K 线系列图标特殊属性
    /**
     * 画线的paint
     */
    private Paint linePaint = null;
    /**
     * 画线下方背景的paint
     */
    private Paint backgroundPaint = null;

    /**
     * Turns on the area fill under the line; setLineFillColor and setFill change it.
     */
    private boolean isFill = false;
    /**
     * Gradient colours for the fill, read only when setCoordinateHeight builds the shader.
     */
    private int startColor = Color.WHITE;
    private int endColor = Color.BLACK;
    private float lineWidth = 1f;
    private int lineColor = Color.BLACK;
    /**
     * Both paths are reused across frames and reset at the start of each drawing pass.
     */
    private Path backgroundPath;
    private Path linePath;
    private int backgroundPathIndex = -1;
    private int[] colors;
    /**
     * Scratch point written by the coordinate helpers; it keeps the last plotted position between
     * points and across frames, and the fill's closing step reads it.
     */
    private PointF point;
    /**
     * When false, a value of exactly zero counts as missing for the chart show types named in the
     * validity checks.
     */
    private boolean mNeedDrawZeroPoint = false;
    /**
     * In this class only AVERAGE is checked, and only for show type 27.
     */
    private DrawBrokenType drawBrokenType;

    /**
     * 用于表示需要绘制什么样子的点线
     */
    public enum DrawBrokenType {
        PRICE,AVERAGE,OTHER
    }

    /**
     * 动点状态折线构造器
     */
    public BrokenLine() {
        super();
        // Paths and paints must exist before any draw, so every constructor runs init and
        // initPaint or chains to one that does.
        init();
        initPaint();
    }

    /**
     * 自定义坐标系范围的构造器
     *
     * @param yMax 坐标系y轴最大值
     * @param yMin 坐标系y轴最小值
     */
    public BrokenLine(float yMax, float yMin) {
        super();
        // Fixes the value range used to map data to y pixels.
        YMax = yMax;
        YMin = yMin;
        init();
        initPaint();
    }

    /**
     * 构造器
     * @param drawBrokenType 可以用于标识需要画哪种类型的点
     */
    public BrokenLine(DrawBrokenType drawBrokenType){
        super();
        this.drawBrokenType = drawBrokenType;
        init();
        initPaint();
    }

    /**
     * 带麻杆图的折线图的构造器
     *
     * @param isShowMANumber 是否显示麻朾图（是：true，否：false）
     * @param maHeight       显示当前柱状图的高度
     */
    public BrokenLine(boolean isShowMANumber, int maHeight) {
        // Chains to the no-argument constructor, so paths and paints are created once before the
        // MA settings are applied.
        this();
        this.isShowMANumber = isShowMANumber;
        this.maHeight = maHeight;
    }

    /**
     * 带麻杆图的折线图的构造器
     * @param isShowMANumber 是否显示麻朾图（是：true，否：false）
     * @param maHeight 显示当前柱状图的高度
     * @param drawBrokenType 需要画哪种类型的点
     */
    public BrokenLine(boolean isShowMANumber,int maHeight,DrawBrokenType drawBrokenType){
        this();
        this.isShowMANumber = isShowMANumber;
        this.maHeight = maHeight;
        this.drawBrokenType = drawBrokenType;
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        // Starts at the default width of 1; setLineColor(int, float) changes it later.
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(Color.BLACK);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
        // Once setCoordinateHeight installs a gradient shader, the shader supplies the fill colour
        // in place of this one.
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    private void init() {
        point = new PointF();
        backgroundPath = new Path();
        linePath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        // Any exception, such as an index past the end of the data array, is caught here so the
        // frame skips its line instead of crashing.
        try {
            // Base drawing runs first, then the cell width is refreshed so the path builders use
            // the current value.
            super.draw(canvas);
            if (chartShowType == 22) {
                xPointWidth = getCellWidth(); //返回左X轴数轴的间距长度
            } else {
                xPointWidth = getCellWidth();
            }
            if (isHideLine) {
                return;
            }
            if (dataListFloat != null) {
                drawByPathFloat(canvas, drawEnd);
            } else {
                drawByPathDouble(canvas, drawEnd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and draws the line from dataListFloat for indices drawIndex up to end. nullCount is
     * the slot counter: it advances for every non-negative index, valid or not. A missing value
     * leaves its x slot empty, and the line runs straight on to the next valid point. Example:
     * drawIndex 5 with NaN at index 5 and 3.0 at index 6 plots index 6 in slot 1.
     */
    private void drawByPathFloat(Canvas canvas, int end) {
        linePath.reset();
        backgroundPath.reset();
        // Reserves room for about showNumbers points so appending does not keep growing the path.
        linePath.incReserve(showNumbers);
        backgroundPath.incReserve(showNumbers);

        if (isFill) {
            // The fill starts at the bottom-left corner so the closed shape runs along the
            // baseline.
            backgroundPath.moveTo(PADING_LEFT, coordinateHeight);//移动到左下角起点
        }
        // True until the first valid point, which must start the path with moveTo rather than
        // lineTo.
        boolean moveToStartPath = true;
        int nullCount = 0;
        for (int mIndex = drawIndex; mIndex < end; mIndex++) {
            // Negative indices occur when drawIndex is below zero; they are skipped without
            // advancing the slot counter, so slot 0 is the first non-negative index.
            if (mIndex < 0) {
                continue;
            }
            float brokenfloat = dataListFloat[mIndex];
            boolean isNotValidate = false;
            // For these show types zero counts as missing unless isNeedDrawZeroPoint(true) was
            // called; every type treats NaN and Float.MIN_VALUE as missing.
            if (chartShowType == 1 || chartShowType == 11 || chartShowType == 22 || chartShowType == 19 || chartShowType == 26 || chartShowType == 27) {
                if (Float.isNaN(brokenfloat) || brokenfloat == Float.MIN_VALUE || (brokenfloat == 0 && !mNeedDrawZeroPoint)) {
                    isNotValidate = true;
                }
            } else {
                if (Float.isNaN(brokenfloat) || brokenfloat == Float.MIN_VALUE) {
                    isNotValidate = true;
                }
            }
            if (isNotValidate) {
                nullCount++;
                continue;
            }
            // mIndex selects the value and nullCount the x slot; the helper writes the result into
            // the shared point.
            getCoordinatePointFloat(point, mIndex, nullCount, end);
            if (moveToStartPath) {
                linePath.moveTo(point.x, point.y);
                moveToStartPath = false;
            } else {
                // For show type 27 with AVERAGE, only indices below 242 are joined on the line;
                // later points are left off the line but still added to the fill outline.
                if (chartShowType == 27 && drawBrokenType == DrawBrokenType.AVERAGE){
                    if (mIndex<242){
                        linePath.lineTo(point.x, point.y);
                    }
                } else {
                    // For show type 11 the line is split into groups of showNumbers/5 points.
                    // After each index where mIndex + 1 is a multiple of the group size, the path
                    // so far is drawn and cleared, and the next valid point starts a new path with
                    // moveTo. Example: showNumbers 100 gives group 20, so flushes follow indices
                    // 19, 39, 59 and so on; below 5, group is 0 and nothing is split.
                    if (chartShowType == 11){
                        int colorChangeFlag = mIndex;
                        int group = showNumbers/5;
                        linePath.lineTo(point.x, point.y);
                        // 每满一段就先画出并重新开始一条路径
                        if (group > 0 && (colorChangeFlag + 1) % group == 0){
                            linePaint.setPathEffect(new CornerPathEffect(10));
                            canvas.drawPath(linePath,linePaint);
                            linePath.reset();
                            moveToStartPath = true;
                        }
                    } else {
                        linePath.lineTo(point.x, point.y);
                    }
                }
            }
            // The fill outline follows every valid point, including ones not joined on the line.
            if (isFill) {
                backgroundPath.lineTo(point.x, point.y);
            }
            // Valid points also advance the slot counter, keeping x aligned with the index.
            nullCount++;
        }
        // The fill is closed down to the baseline under the last plotted point and is drawn before
        // the line so the line stays on top. If no point was valid in this pass, point still holds
        // a position from an earlier pass.
        if (isFill) {
            backgroundPath.lineTo(point.x, coordinateHeight); // 最后连到最后一个点下方的底边
            backgroundPath.close();//封闭
            canvas.drawPath(backgroundPath, backgroundPaint);
        }
        // Radius 10 rounds the joins between segments; the effect stays on linePaint for later
        // frames.
        linePaint.setPathEffect(new CornerPathEffect(10));
        canvas.drawPath(linePath, linePaint);
    }

    /**
     * Same walk as drawByPathFloat but over dataListDouble. It has no type 11 splitting, no type
     * 27 cutoff and no path reservation. It sets no corner effect, so the line uses whatever path
     * effect linePaint already carries.
     */
    private void drawByPathDouble(Canvas canvas, int end) {
        backgroundPath.reset();
        linePath.reset();
        if (isFill) {
            backgroundPath.moveTo(PADING_LEFT, coordinateHeight);//移动到左下角起点

        }
        boolean moveToStartPath = true;
        int nullCount = 0;
        for (int mIndex = drawIndex; mIndex < end; mIndex++) {
            if (mIndex < 0) {
                continue;
            }
            double brokenfloat = dataListDouble[mIndex];
            boolean isNotValidate = false;
            if (chartShowType == 1 || chartShowType == 11 || chartShowType == 22 || chartShowType == 19 || chartShowType == 26 || chartShowType == 27) {
                // The double value is compared with Float.MIN_VALUE widened to double, so both
                // arrays use the same missing-value marker.
                if (Double.isNaN(brokenfloat) || brokenfloat == Float.MIN_VALUE || (brokenfloat == 0 && !mNeedDrawZeroPoint)) {
                    isNotValidate = true;
                }
            } else {
                if (Double.isNaN(brokenfloat) || brokenfloat == Float.MIN_VALUE) {
                    isNotValidate = true;
                }
            }
            if (isNotValidate) {
                nullCount++;
                continue;
            }
            getCoordinatePointDouble(point, mIndex, nullCount, end);
            if (moveToStartPath) {
                linePath.moveTo(point.x, point.y);
                moveToStartPath = false;
            } else {
                linePath.lineTo(point.x, point.y);
            }
            if (isFill) {
                backgroundPath.lineTo(point.x, point.y);
            }
            nullCount++;
        }
        if (isFill) {
            if (point != null)
                backgroundPath.lineTo(point.x, coordinateHeight); // 最后连到最后一个点下方的底边
            backgroundPath.close();//封闭
            canvas.drawPath(backgroundPath, backgroundPaint);
        }
        canvas.drawPath(linePath, linePaint);
    }

    @Override
    public int getDataSize() {
        // Reports the length of whichever array is set; if both are set the result is 0.
        if (dataListDouble == null && dataListFloat == null) {
            return 0;
        } else if (dataListDouble == null) {
            return dataListFloat.length;
        } else if (dataListFloat == null) {
            return dataListDouble.length;
        }
        return 0;
    }

    @Override
    public void cleanData() {
        // After this, getDataSize returns 0.
        dataListFloat = null;
        dataListDouble = null;
    }

    /**
     * Maps one value to pixel coordinates. The argument named nullCount is the data index and
     * skeep is the x slot. Most show types centre the point in its slot, x = xPointWidth * skeep +
     * xPointWidth / 2 + PADING_LEFT + startX, while type 22 uses the slot's left edge. Example:
     * cell width 10, slot 3 and zero offsets give x 35, or 30 for type 22.
     */
    private void getCoordinatePointFloat(PointF point, int nullCount, int skeep, int end) {
        float y1_y = 0;
        float xValues_x = 0, xValue_y;
        float dataValues_Y = dataListFloat[nullCount];
        if (chartShowType == 1 || chartShowType == 11 || chartShowType == 19 || chartShowType == 26 || chartShowType == 27) {
            xValues_x = (xPointWidth * skeep + xPointWidth / 2) + PADING_LEFT;
            // y is inverted so YMax maps to the top: YMin 0, YMax 100, height 200 and value 25
            // give (1 - 0.25) * 200 = 150. When YMax equals YMin the division gives NaN or
            // infinity, and the point is placed at half height.
            xValue_y = (1 - (dataValues_Y - YMin) / (YMax - YMin)) * coordinateHeight;
            y1_y = xValue_y;
            if (Float.isNaN(xValue_y) || Float.isInfinite(xValue_y)) {
                y1_y = (float) (coordinateHeight * 0.5);
            }
        } else if (chartShowType == 22) {
            xValues_x = xPointWidth * skeep + PADING_LEFT;
            xValue_y = (float) ((1 - (dataValues_Y - YMin) / (YMax - YMin)) * coordinateHeight);
            y1_y = xValue_y;
            if (Float.isNaN(xValue_y) || Float.isInfinite(xValue_y)) {
                y1_y = (float) (coordinateHeight * 0.5);
            }
        } else if (isShowMANumber) {
            xValues_x = (xPointWidth * skeep + xPointWidth / 2) + PADING_LEFT;
            // With the MA area shown, values map into the band from maHeight down to
            // coordinateHeight: maHeight 20, height 200 and value 25 of 0..100 give 0.75 * 180 +
            // 20 = 155. The fallback is half height shifted down by maHeight.
            xValue_y = (1 - (dataValues_Y - YMin) / (YMax - YMin)) * (coordinateHeight - maHeight) + maHeight;
            y1_y = xValue_y;
            if (Float.isNaN(xValue_y) || Float.isInfinite(xValue_y)) {
                y1_y = (float) (coordinateHeight * 0.5) + maHeight;
            }
        } else {
            xValues_x = (xPointWidth * skeep + xPointWidth / 2) + PADING_LEFT;
            xValue_y = (1 - (dataValues_Y - YMin) / (YMax - YMin)) * coordinateHeight;
            y1_y = xValue_y;
            if (Float.isNaN(xValue_y) || Float.isInfinite(xValue_y)) {
                y1_y = (float) (coordinateHeight * 0.5);
            }
        }

        point.set(xValues_x + startX, y1_y);
    }

    /**
     * Double counterpart of getCoordinatePointFloat with the same branches; the arithmetic runs in
     * double and is narrowed to float only when the point is set.
     */
    private void getCoordinatePointDouble(PointF point, int nullCount, int skeep, int end) {
        double y1_y = 0;
        float xValues_x = 0;
        double xValue_y;
        double dataValues_Y = dataListDouble[nullCount];
        if (chartShowType == 1 || chartShowType == 11 || chartShowType == 19 || chartShowType == 26 || chartShowType == 27) {
            xValues_x = (xPointWidth * skeep + xPointWidth / 2) + PADING_LEFT;
            xValue_y = (1 - (dataValues_Y - YMin) / (YMax - YMin)) * coordinateHeight;
            y1_y = xValue_y;
            if (Double.isNaN(xValue_y) || Double.isInfinite(xValue_y)) {
                y1_y = (float) (coordinateHeight * 0.5);
            }
        } else if (chartShowType == 22) {
            xValues_x = (float) (xPointWidth * skeep + PADING_LEFT);
            xValue_y = (1 - (dataValues_Y - YMin) / (YMax - YMin)) * coordinateHeight;
            y1_y = xValue_y;
            if (Double.isNaN(xValue_y) || Double.isInfinite(xValue_y)) {
                y1_y = (float) (coordinateHeight * 0.5);
            }
        } else if (isShowMANumber) {
            xValues_x = (float) ((xPointWidth * skeep + xPointWidth / 2) + PADING_LEFT);
            xValue_y = (1 - (dataValues_Y - YMin) / (YMax - YMin)) * (coordinateHeight - maHeight) + maHeight;
            y1_y = xValue_y;
            if (Double.isNaN(xValue_y) || Double.isInfinite(xValue_y)) {
                y1_y = (float) (coordinateHeight * 0.5) + maHeight;
            }
        } else {
            xValues_x = (float) ((xPointWidth * skeep + xPointWidth / 2) + PADING_LEFT);
            xValue_y = (1 - (dataValues_Y - YMin) / (YMax - YMin)) * coordinateHeight;
            y1_y = xValue_y;
            if (Double.isNaN(xValue_y) || Double.isInfinite(xValue_y)) {
                y1_y = (float) (coordinateHeight * 0.5);
            }
        }
        point.set((float) xValues_x + startX, (float) y1_y);
    }

    //--------------设置线的属性---------------

    /**
     * 设置画线的颜色
     *
     * @param color 画线的颜色
     */
    public void setLineColor(int color) {
        // Changes only the paint colour; the lineColor field is left as it was.
        linePaint.setColor(color);
    }

    /**
     * K 线图
     *
     * @param lineColor 画线的颜色
     * @param lineWidth 线的宽度, 例如: 1.5f
     */
    public void setLineColor(int lineColor, float lineWidth) {
        // Keeps the fields and the paint in step.
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        linePaint.setColor(this.lineColor);
        linePaint.setStrokeWidth(this.lineWidth);
    }

    /**
     * 设置颜色集合
     *
     * @param colors 颜色集合
     */
    public void setLineColors(int[] colors) {
        this.colors = colors;
    }

    /**
     * Sets the gradient colours and fill alpha like setLineFillColor but does not turn the fill
     * on; the new colours take effect only at the next setCoordinateHeight.
     */
    public void setBackgroundPaintDetails(int pathIndex, int startColor, int endColor, int backgroundColorAlpha) {
        this.backgroundPathIndex = pathIndex;
        this.startColor = startColor;
        this.endColor = endColor;
        backgroundPaint.setAlpha(backgroundColorAlpha);
    }

    /**
     * 给线下面的区域设置颜色渐变样式
     *
     * @param startColor           开始颜色
     * @param endColor             结束颜色
     * @param backgroundColorAlpha 区域透明度 ,例如: 70
     */
    public void setLineFillColor(int startColor, int endColor, int backgroundColorAlpha) {
        // Enables the fill; the colours reach the paint only when setCoordinateHeight next builds
        // the gradient, so call this before the height is set.
        isFill = true;
        this.startColor = startColor;
        this.endColor = endColor;
        backgroundPaint.setAlpha(backgroundColorAlpha);
    }

    /**
     * 给线下面的区域设置颜色
     *
     * @param startColor           颜色
     * @param backgroundColorAlpha 区域透明度 ,例如: 70
     */
    public void setLineFillColor(int startColor, int backgroundColorAlpha) {
        // Equal start and end colours give a solid fill.
        setLineFillColor(startColor, startColor, backgroundColorAlpha);
    }

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        // Builds a top-to-bottom gradient over the new height from startColor to endColor; the
        // alpha set by the fill setters still applies on top of the shader.
        super.setCoordinateHeight(coordinateHeight);
        //k 线渐变色区域, 渲染器在控件高度已知后设置
        Shader mShader = new LinearGradient(0, 0, 0, coordinateHeight, startColor, endColor, Shader.TileMode.MIRROR);
        backgroundPaint.setShader(mShader);
    }

    public List<float[]> getBrokenLineData() {
        return brokenLineData;
    }

    public void setBrokenLineData(List<float[]> brokenLineData) {
        this.brokenLineData = brokenLineData;
    }

    public float[] getDataListFloat() {
        return dataListFloat;
    }

    /**
     * 单独画折线不与其他折线发生关联
     *
     * @param dataListFloat 数据
     */
    public void setDataListFloat(float[] dataListFloat) {
        // A non-null array resets the base values; setting null leaves them as they were.
        this.dataListFloat = dataListFloat;
        if (dataListFloat != null)
            resetBaseValues();
    }

    public double[] getDataListDouble() {
        return dataListDouble;
    }

    public void setDataListDouble(double[] dataListDouble) {
        // Same rule as setDataListFloat; this array is drawn only while the float array is null.
        this.dataListDouble = dataListDouble;
        if (dataListDouble != null)
            resetBaseValues();
    }

    public void setHideLine(boolean isHideLine) {
        this.isHideLine = isHideLine;
    }

    public void setFill(boolean isFill) {
        this.isFill = isFill;
    }

    public boolean isFill() {
        return isFill;
    }

    /**
     * Lets zero be drawn as a real value for the show types that otherwise treat it as missing.
     */
    public void isNeedDrawZeroPoint(boolean isNeedDrawZeroPoint) {
        this.mNeedDrawZeroPoint = isNeedDrawZeroPoint;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }

    @Override
    public void checkParameter() {

    }

    @Override
    public void onMoveInScreenRecove() {

    }

    @Override
    public void onFlingAnimator(float value, float fraction,
                                int xDirectInterval) {

    }
}
