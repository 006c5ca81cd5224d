/*
 * Draws a 3 by 3 grid of dots that previews a gesture pattern, with the pattern's dots in the
 * highlight colour. setPatternPwd turns a hex string into cell indexes, marks them in
 * selectedCells and requests a redraw. onLayout sizes each cell to a third of the view and renders
 * the two dot bitmaps, and onDraw places one bitmap per cell. The colour setters only affect
 * bitmaps built by a later layout change, so they should be called before the view is laid out.
 */
package com.android.thinkive.gesturelock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.android.thinkive.gesturelock.util.ByteUtils;

/**
 * 定制手势密码的Indicator指定特定的View显示手绘密码区域
 */

public class LockPatternIndicator extends View {

    /**
     * 日志输出标志
     **/
    private static final String LOG_TAG = "GestureLock";

    private String patternPwd;

    private Paint paint;
    /**
     * 每个格子的宽和高
     **/
    private int cellWidth, cellHeight;

    /**
     * 未被选中和选中状态的圆点位图
     **/
    private Bitmap defaultBitmap, highlightBitmap;

    private int bitmapWidth, bitmapHeight;

    /**
     * 手绘密码区域高亮色和默认色
     */
    private int highlightColor, defaultColor;

    /**
     * Indexed [row][column]. A true cell is drawn with highlightBitmap, a false one with
     * defaultBitmap.
     */
    private boolean[][] selectedCells = new boolean[3][3];

    /**
     * The preferred width and height in pixels that onMeasure passes to measureDimension.
     */
    private final int DEFAULT_SIZE = 40;

    // 做matrix变化时的临时对象
    private Matrix matrix = new Matrix();

    public LockPatternIndicator(Context context) {
        super(context);
        initDefaults();
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    /**
     * 初始化其他所有未初始化的属性
     */
    private void initDefaults() {

        defaultColor = Color.GRAY;
        highlightColor = Color.BLUE;

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 创建Bitmap对象
     */
    private void createBitmaps() {
        // Both bitmaps are sized from bitmapWidth and bitmapHeight, so this must run after
        // onLayout has set those values.
        defaultBitmap = createDefaultBitmap();
        highlightBitmap = createHighlightBitmap();
    }

    private Bitmap createDefaultBitmap() {
        // Paints a filled circle of diameter bitmapWidth in the default colour on a transparent
        // square bitmap.
        defaultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvasTemp = new Canvas();
        canvasTemp.setBitmap(defaultBitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(defaultColor);
        canvasTemp.drawCircle(bitmapWidth / 2, bitmapHeight / 2,
                bitmapWidth / 2, paint);
        return defaultBitmap;
    }

    private Bitmap createHighlightBitmap() {
        highlightBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvasTemp = new Canvas();
        canvasTemp.setBitmap(highlightBitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(highlightColor);
        canvasTemp.drawCircle(bitmapWidth / 2, bitmapWidth / 2,
                bitmapHeight / 2, paint);
        return highlightBitmap;
    }

    private int measureDimension(int measureSpec, int preferred) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        // For example, EXACTLY 300 gives 300, AT_MOST 300 gives max(300, 40) = 300, and
        // UNSPECIFIED gives the preferred 40.
        int result = preferred;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.max(specSize, preferred);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * 绘制视图中的每个小的方块
     */
    private void drawCell(Canvas canvas, int left, int top,
                            boolean isHightLight) {
        Bitmap bitmapTemp = isHightLight ? highlightBitmap : defaultBitmap;
        int bitMapWidth = bitmapWidth;
        int bitMapHeight = bitmapHeight;
        int centerWidth = cellWidth;
        int centerHeigth = cellHeight;

        // 缩放比例
        float scaleX = Math.min(centerWidth / bitMapWidth, 1.0F);
        // This is integer division. Because the bitmap is 80% of the smaller cell side, each ratio
        // is at least 1, so both scales come out as 1.0F. For example, a 100 px cell and an 80 px
        // bitmap give 100 / 80 = 1, and min(1, 1.0F) = 1.0.
        float scaleY = Math.min(centerHeigth / bitMapHeight, 1.0F);
        // 绘制图片
        int topOffset = (int) ((centerHeigth - bitMapHeight) / 2f);
        // Centres the bitmap in its cell: a 100 px cell and an 80 px bitmap give an offset of 10.
        int leftOffset = (int) ((centerWidth - bitMapWidth) / 2f);

        // 将图片移动到画布的指定位置
        matrix.setTranslate(left + leftOffset, top + topOffset);
        // 以图片中心为基准进行缩放
        matrix.preTranslate(bitmapWidth / 2, bitmapHeight / 2);
        // Matrix operations apply in reverse order of the pre calls. A point is first moved by
        // minus half the bitmap size, then scaled, then moved back by half, then translated into
        // the cell, so the scaling happens about the bitmap's centre.
        matrix.preScale(scaleX, scaleY);
        // XY轴各向图片中心平移长度，使图片根据中心点为基准开始缩放
        matrix.preTranslate(-bitmapWidth / 2, -bitmapHeight / 2);

        // 将图片绘制到画布中
        canvas.drawBitmap(bitmapTemp, matrix, paint);
    }

    public void clearLockPatternIndicator() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                selectedCells[i][j] = false;
            }
        }
    }

    // 排列组合 高亮显示对应的区域
    private void setSelectedCell(String pattern) {
        // Each byte decoded from the string is taken as a cell index from 0 to 8, counted row by
        // row. For example, index 5 gives row 5 / 3 = 1 and column 5 % 3 = 2.
        byte[] byteArray = ByteUtils.hexString2ByteArray(pattern);
        Log.e(LOG_TAG, "bytes length = " + byteArray.length);
        for (int i = 0; i < byteArray.length; i++) {
            byte b = byteArray[i];
            int row = b / 3;
            int column = b % 3;
            // Any index outside 0 to 8 throws IllegalArgumentException before the array is
            // written. A negative byte such as -1 gives column -1 and fails the column check.
            checkRowAndColumn(row, column);
            Log.e(LOG_TAG, "row = " + row + " column = " + column);
            selectedCells[row][column] = true;
        }
    }

    private void checkRowAndColumn(int row, int column) {
        if (row < 0 || row > 2) {
            throw new IllegalArgumentException("row must be in range 0-2");
        }
        if (column < 0 || column > 2) {
            throw new IllegalArgumentException("column must be in range 0-2");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int paddingTop = getPaddingTop();
        final int paddingLeft = getPaddingLeft();

        // Cell (i, j) has its top-left corner at the padding plus i cell heights down and j cell
        // widths across.
        for (int i = 0; i < 3; i++) {
            float topY = paddingTop + i * cellHeight;
            for (int j = 0; j < 3; j++) {
                float leftX = paddingLeft + j * cellWidth;
                drawCell(canvas, (int) leftX, (int) topY, selectedCells[i][j]);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bitmaps are rebuilt only when the bounds change. For example, a 300 by 300 view
        // gives 100 px cells and 80 px dots.
        if (changed) {
            cellWidth = getWidth() / 3;
            cellHeight = getHeight() / 3;
            int width = (int) Math.min(cellWidth, cellHeight);
            bitmapHeight = bitmapWidth = (int) (width * 0.8);
            createBitmaps();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int minimumWidth = DEFAULT_SIZE;
        final int minimumHeight = DEFAULT_SIZE;
        int viewWidth = measureDimension(widthMeasureSpec, minimumWidth);
        int viewHeight = measureDimension(heightMeasureSpec, minimumHeight);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void clear() {
        if (null != defaultBitmap) {
            // After this call the bitmaps exist again only once a later layout change rebuilds
            // them.
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
        if (null != highlightBitmap) {
            highlightBitmap.recycle();
            highlightBitmap = null;
        }
    }

    public void setPatternPwd(String deblocking) {
        this.patternPwd = deblocking;
        // Earlier marks are cleared first, so only the cells of the new pattern stay highlighted.
        clearLockPatternIndicator();

        setSelectedCell(patternPwd);
        // postInvalidate lets this method be called from threads other than the UI thread as well.
        postInvalidate();
    }

    public int getIndicatorHighLightColor() {
        return highlightColor;
    }

    public void setIndicatorHighLightColor(int indicatorHighLightColor) {
        this.highlightColor = indicatorHighLightColor;
    }

    public int getIndicatorDefaultColor() {
        return defaultColor;
    }

    public void setIndicatorDefaultColor(int indicatorDefaultColor) {
        this.defaultColor = indicatorDefaultColor;
    }

}
