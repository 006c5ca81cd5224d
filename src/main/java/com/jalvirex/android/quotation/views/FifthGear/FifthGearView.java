/*
 * Draws a table of quote rows, such as price levels or trade details, as text cells, with an
 * optional title row, shaded rows, a divider line, arrow icons and percentage bars. Row data
 * arrives as RowItemData lists through setRowData or addRowData, or as placeholder rows built by
 * the two showEmptyView methods. onMeasure records the view size and bounds. onDraw then splits
 * the height into equal row slots and hands them to drawTitleData, drawColumnData or
 * drawLowColumnData. Colors come from resource ids read in initAttrs and are resolved by
 * updateSkin. Touches are mapped back to a row index for the click listener. The data setters do
 * not redraw, so callers follow them with notifyDateSetChanged or another invalidate.
 */
package com.jalvirex.android.quotation.views.FifthGear;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatHelper;

import java.util.ArrayList;
import java.util.List;

public class FifthGearView extends View implements SkinningInterface {
    /**
     * Set to true by drawTitleData and to false by onDraw when there is no title. The row drawers
     * use it to push every row down one slot.
     */
    private boolean hasTitle;
    /**
     * Number of cells read from each row. drawTitleData places text only for indexes 0 to 2, and
     * drawLowColumnData also draws index 3.
     */
    private int columnCount = 3;
    /**
     * onDraw overwrites this on every pass with rowsCountReal or the list size. Until the first
     * draw it holds the value given to setRowsCount.
     */
    private int rowsCount = 20;
    /**
     * -1 means the row count follows the list size. Any other value fixes how many rows are drawn
     * and how tall each slot is.
     */
    private int rowsCountReal = -1;
    /**
     * Measured size in pixels, set in onMeasure and used for slot sizes, right alignment and text
     * fitting.
     */
    private int mViewWidth;
    private int mViewHeight;
    private TitleItemData mTitleData;
    public static final int FIFTH_DRAW_TYPE_LOW_MX = 0;  //低分辨率，明细
    public static final int FIFTH_DRAW_TYPE_LOW_WD = 1;  //低分辨率，五档
    private ArrayList<RowItemData> mRowDataList = new ArrayList<RowItemData>(rowsCount);
    /**
     * Value and title text sizes are in pixels. initAttrs replaces these defaults when the view is
     * inflated with attributes.
     */
    private int mTextSize = 18;
    private int mTitleTextSize = 22;
    private int mTextColor;
    private int mTitleTextColor;
    private int mItemBgColor;
    private int mLineColor;
    /**
     * onMeasure overwrites both paddings with the view's own padding, so values from
     * setPaddingLeft or setPaddingRight last only until the next measure.
     */
    private int paddingLeft = 6;
    private int paddingRight = 0;
    /**
     * Index of the row whose top edge gets the divider line; -1 draws none.
     */
    private int mShowDivLineIndex = -1;
    /**
     * View bounds from onMeasure, used as the redraw area in notifyDateSetChanged and as the clip
     * in onDraw.
     */
    private Rect rectF = new Rect();
    /**
     * Selects drawLowColumnData instead of drawColumnData, but only when no title is set.
     */
    private boolean isDrawLow = false;
    private int drawType = FIFTH_DRAW_TYPE_LOW_WD;
    /**
     * Y of the last ACTION_DOWN, read on ACTION_UP to find the touched row.
     */
    float yLower = 0;
    /**
     * Arrow icons drawn beside column 1 in low mode. They are recycled on detach and decoded again
     * on attach.
     */
    private Bitmap mIconUp;
    private Bitmap mIconDown;
    //文字画笔
    private Paint mTextPaint;
    //标题画笔
    private Paint mTitlePaint;
    //分割线画笔
    private Paint mDivLinePaint;
    //背景色画笔
    private Paint mBgRectPaint;

    /**
     * Color resource ids read from XML attributes. They are 0 when an attribute is absent, and
     * updateSkin then uses a default color.
     */
    private int mTextColorID;

    private int mTitleTextColorID;

    private int mLineColorID;

    private int mItemBgColorID;

    //外部set,get 方法
    public void showDivLineIndex(int divIndex) {
        mShowDivLineIndex = divIndex;
    }

    public void setPaddingRight(int paddingRight) {
        // Takes dp and stores pixels.
        this.paddingRight = dp2Px(paddingRight);
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = dp2Px(paddingLeft);
    }

    public FifthGearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FifthGearView(Context context) {
        this(context, null);
    }

    /**
     * Attributes are read before the paints are built, and updateSkin runs last so the colors are
     * resolved against the current skin.
     */
    public FifthGearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        decodeIcons();
        //初始化画笔
        mTextPaint = new Paint();
        initPaint(mTextPaint);
        mTitlePaint = new Paint();
        initPaint(mTitlePaint);
        mDivLinePaint = new Paint();
        initPaint(mDivLinePaint);
        mBgRectPaint = new Paint();
        initPaint(mBgRectPaint);
        updateSkin();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null && context != null) {
            // The TypedArray must be recycled after the reads below. Dimensions come back in
            // pixels and are truncated to int.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FifthGearView);
            //获取标题的文字大小，默认为9dp
            mTitleTextSize = (int) ta.getDimension(R.styleable.FifthGearView_fifTitleTextSize, ScreenUtils.dp2px(context, 9));
            //获取标题的文字颜色
            mTitleTextColorID = ta.getResourceId(R.styleable.FifthGearView_fifTitleTextColor, 0);
            //获取TextView的文字大小，默认为10dp
            mTextSize = (int) ta.getDimension(R.styleable.FifthGearView_fifValueTextSize, ScreenUtils.dp2px(context, 10));
            //获取文字颜色
            mTextColorID = ta.getResourceId(R.styleable.FifthGearView_fifValueTextColor, 0);
            //获取分割线的颜色
            mLineColorID = ta.getResourceId(R.styleable.FifthGearView_fifLineColor, 0);
            //获取item的背景颜色
            mItemBgColorID = ta.getResourceId(R.styleable.FifthGearView_fifItemBgColor, 0);
            ta.recycle();
        }
        updateSkin();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener != null) {
            // Masking strips the pointer-index bits so multi-touch down and up events match the
            // plain cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    yLower = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Maps the touch to a row from the ACTION_DOWN y only; the UP position is
                    // ignored. The y is divided by the drawn row height, which counts the title
                    // slot when a title is shown. For example, a view 400 high with 20 rows and no
                    // title touched at y 130 gives ceil(6.5) = 7, so position 6. A touch on the
                    // title gives a negative position.
                    // rowsCount here is the value the last onDraw set.
                    int slots = mTitleData != null ? rowsCount + 1 : rowsCount;
                    int rowHeight = slots > 0 ? mViewHeight / slots : 0;
                    int column = rowHeight > 0 ? (int) Math.ceil(yLower / rowHeight) : 0;
                    if (mTitleData != null) {
                        column--;
                    }
                    clickListener.onItemClick(this, column - 1, mRowDataList);
                    break;
                default:
                    break;
            }
            // The gesture is consumed whenever a listener is set; without it the view would not
            // receive the ACTION_UP that reports the click.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Builds rowsCount rows of columnCount placeholder cells "--". Each cell stores the current
     * mTextColor, so a later skin change does not reach them.
     */
    private void initData() {
        mRowDataList = new ArrayList<RowItemData>();
        for (int i = 0; i < rowsCount; i++) {
            RowItemData row = new RowItemData();
            ArrayList<ItemData> itemDataList = new ArrayList<>();
            for (int j = 0; j < columnCount; j++) {
                ItemData data = new ItemData();
                data.setContent("--");
                data.setTextColor(mTextColor);
                itemDataList.add(data);
            }
            row.setItemDataList(itemDataList);
            row.setBitmap(null);
            mRowDataList.add(row);
        }
    }

    /**
     * Replaces the data with rows by cols placeholder cells. An index of 0 or less puts the
     * divider at rows / 2; for example, 10 rows and index 0 give a divider above the sixth row.
     */
    public void showEmptyView(int rows, int index, int cols) {
        if (mRowDataList == null) {
            mRowDataList = new ArrayList<>();
        } else {
            mRowDataList.clear();
        }
        if (index > 0) {
            mShowDivLineIndex = index;
        } else {
            mShowDivLineIndex = rows / 2;
        }
        for (int i = 0; i < rows; i++) {
            RowItemData row = new RowItemData();
            ArrayList<ItemData> itemDataList = new ArrayList<>();
            for (int j = 0; j < cols; j++) {
                ItemData data = new ItemData();
                data.setContent("--");
                data.setTextColor(mTextColor);
                itemDataList.add(data);
            }
            row.setItemDataList(itemDataList);
            row.setBitmap(null);
            mRowDataList.add(row);
        }
    }


    /**
     * Builds placeholder rows for an order-book style table. Five-level buy-in gives 5 rows and no
     * divider, and five-level otherwise gives 10 rows with the divider at 5. Non-five-level buy-in
     * gives 10 rows, and otherwise 22 rows with the divider at 11.
     */
    public void showEmptyView(boolean isFiveLevels, boolean isbuyIn, boolean isLow) {
        int row = 0;
        int div = 5;
        if(isFiveLevels){
            if(isbuyIn){
                row = 5;
            }else{
                row = 10;
            }
        }else{
            if(isbuyIn){
                row = 10;
            }else{
                row = 22;
            }
        }
        if(isFiveLevels){
            if(isbuyIn){
                div = 0;
            }else{
                div = 5;
            }
        }else{
            if(isbuyIn){
                div = 0;
            }else{
                div = 11;
            }
        }
        int column = 3;
        // The buy-in layout has a fourth column and no divider. Its labels are 卖n or 买n counted
        // from 1, chosen by isLow. When isFiveLevels is false, the last row becomes a highlighted total.
        if(isbuyIn){
            column =4;
        }
        if (mRowDataList == null) {
            mRowDataList = new ArrayList<>();
        } else {
            mRowDataList.clear();
        }
        if (div > 0) {
            mShowDivLineIndex = div;
        } else {
            mShowDivLineIndex = -1;
        }
        for (int i = 0; i < row; i++) {
            RowItemData rowItem = new RowItemData();
            ArrayList<ItemData> itemDataList = new ArrayList<>();
            for (int j = 0; j < column; j++) {
                ItemData data = new ItemData();
                if(isbuyIn && j == 0){
                    if(i == row - 1 && !isFiveLevels){
                        data.setContent(isLow ? "总卖" : "总买");
                        rowItem.setNeedBgColor(true);
                    }else {
                        data.setContent((isLow ? "卖" : "买") + (i + 1));
                    }
                    data.setTextColor(mTextColor);
                    itemDataList.add(data);
                }else if(!isbuyIn && j == 0){
                    // Sell labels count down toward the middle and buy labels count up from it.
                    // With 22 rows, row 0 is 总卖, rows 1 to 10 read 卖10 to 卖1, rows 11 to 20 read
                    // 买1 to 买10, and row 21 is 总买.
                    if(i == 0 && !isFiveLevels){
                        data.setContent("总卖");
                        rowItem.setNeedBgColor(true);
                    }else if(i == row - 1 && !isFiveLevels){
                        data.setContent("总买");
                        rowItem.setNeedBgColor(true);
                    }else {
                        if(i < row / 2){
                            data.setContent("卖" + (row/2 - i));
                        }else {
                            data.setContent("买" + Math.abs(row/2 - i - 1));
                        }
                    }
                    data.setTextColor(mTextColor);
                    itemDataList.add(data);
                }else {
                    data.setContent("--");
                    data.setTextColor(mTextColor);
                    itemDataList.add(data);
                }
            }
            rowItem.setItemDataList(itemDataList);
            rowItem.setBitmap(null);
            mRowDataList.add(rowItem);
        }
    }


    /**
     * Center alignment makes every drawText x the horizontal middle of the text. setFlags replaces
     * all paint flags with anti-aliasing alone.
     */
    private void initPaint(Paint paint) {
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.FILL);//设置实心/空心
        paint.setTextAlign(Paint.Align.CENTER);//起始坐标在中间
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }


    /**
     * 更新皮肤
     */
    @Override
    public void updateSkin() {
        // Each color uses its attribute id when checkResourceId accepts it and otherwise falls
        // back to a fixed color resource. postInvalidate lets this run off the UI thread.
        SkinCompatResources res = SkinCompatResources.getInstance();
        if (SkinCompatHelper.checkResourceId(mTextColorID) != 0) {
            mTextColor = res.getColor(mTextColorID);
        } else {
            mTextColor = res.getColor(R.color.tk_hq_main_tv_color);
        }

        if (SkinCompatHelper.checkResourceId(mTitleTextColorID) != 0) {
            mTitleTextColor = res.getColor(mTitleTextColorID);
        } else {
            mTitleTextColor = res.getColor(R.color.tk_hq_main_tv_color);
        }

        if (SkinCompatHelper.checkResourceId(mLineColorID) != 0) {
            mLineColor = res.getColor(mLineColorID);
        } else {
            mLineColor = res.getColor(R.color.tk_hq_divide_line);
        }

        if (SkinCompatHelper.checkResourceId(mItemBgColorID) != 0) {
            mItemBgColor = res.getColor(mItemBgColorID);
        } else {
            mItemBgColor = res.getColor(R.color.tk_hq_no_color);
        }

        postInvalidate();
    }

    @Override
    public void setSkinning(Resources.Theme theme) {

    }

    /**
     * 更新数据
     */
    public void notifyDateSetChanged() {
        // Redraws the area recorded in rectF by the last onMeasure.
        postInvalidate(rectF.left, rectF.top, rectF.right, rectF.bottom);
    }

    //计算宽高

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the default measurement, then records the size, paddings and bounds that drawing
        // and touch handling rely on.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paddingRight = getPaddingRight();
        paddingLeft = getPaddingLeft();
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        rectF.set(0, 0, mViewWidth, mViewHeight);
    }

    //提供set,add,get方法，更新数据
    public void setTitleData(TitleItemData titleItemData) {
        this.mTitleData = titleItemData;
    }

    public void setRowData(ArrayList<RowItemData> mData) {
        // Stores the caller's list itself, so later changes to that list show on the next draw.
        mRowDataList = mData;
    }

    public void addRowData(RowItemData data) {
        mRowDataList.add(data);
    }

    public void addRowData(int position, RowItemData data) {
        mRowDataList.add(position, data);
    }

    public void cleanData() {
        if (mRowDataList.size() > 0) {
            mRowDataList.clear();
        }
    }

    public void setTextSize(int height) {
        // Pixels; takes effect on the next draw, which this method does not request.
        mTextSize = height;
    }

    public void setTitleTextSize(int size) {
        mTitleTextSize = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each slot height is the view height divided by the row count, plus one slot for a title.
        // For example, 400 pixels with 20 rows and no title gives 20 pixels per row, or 19 with a
        // title. The non-low path splits the width evenly by columnCount, and low mode uses
        // sevenths.
        int save = canvas.save();
        if (mRowDataList != null || mTitleData != null) {//title和item不同时为空:
            if (mTitleData == null) {//title为空:
                hasTitle = false;
                rowsCount = rowsCountReal == -1 ? mRowDataList.size() : rowsCountReal;
                if (rowsCount != 0) {
                    int height = mViewHeight / rowsCount;//每行的高度
                    int width = mViewWidth / 7;//每列的宽度
                    if (isDrawLow) {
                        drawLowColumnData(height, width, rowsCount, drawType, canvas);
                    } else {
                        drawColumnData(height, mViewWidth / columnCount, rowsCount, canvas);
                    }
                }
            } else {//title不为空:
                // With a title but a null list, only the background is drawn; no title text
                // appears.
                if (mRowDataList != null) {
                    rowsCount = rowsCountReal == -1 ? mRowDataList.size() : rowsCountReal;
                    if (rowsCount != 0) {
                        int height = mViewHeight / (rowsCount + 1);//每行的高度
                        int width = mViewWidth / columnCount;//每列的宽度
                        drawTitleData(height, width, canvas);
                        drawColumnData(height, width, rowsCount, canvas);
                    }
                }
            }
        }
        canvas.clipRect(rectF);
        canvas.restoreToCount(save);
    }

    /**
     * Title cells are centered in equal columns, so the cell at j has its center at width / 2 +
     * width * j. Every index below columnCount is read from the title list, but only 0 to 2 are
     * drawn.
     */
    private void drawTitleData(int height, int width, Canvas canvas) {
        for (int j = 0; j < columnCount; j++) {
            String content = mTitleData.getTitleDataList().get(j);
            mTitlePaint.setTextSize(mTitleTextSize);//设置文字大小
            mTitlePaint.setColor(mTitleTextColor);//设置文字颜色
            Paint.FontMetrics fontMetrics = mTitlePaint.getFontMetrics();
            float textWidth = mTitlePaint.measureText(content);
            float x;
            // Places the baseline so the ascent-to-descent box is centered in the slot. For height
            // 40, ascent -16 and descent 4, y = 20 - 4 + 10 = 26, and the text spans 10 to 30.
            float y = height / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2f;
            if (j == 0) {
                x = width / 2;
                startY = y;
                startX = x + width * j;
                canvas.drawText(content, startX, startY, mTitlePaint);
            } else if (j == 1) {
                x = width / 2;
                startY = y;
                startX = x + width * j;
                canvas.drawText(content, startX, startY, mTitlePaint);
            } else if (j == 2) {
                x = width / 2;
                startY = y;
                startX = x + width * j;
                canvas.drawText(content, startX, startY, mTitlePaint);
            }
        }
        mDivLinePaint.setColor(mLineColor);
        mDivLinePaint.setStrokeWidth(dp2Px(0.5f));
        // Separates the title from the first row at the bottom of slot 0.
        canvas.drawLine(0, height, mViewWidth, height, mDivLinePaint);//顶部分割线
        hasTitle = true;
    }

    /**
     * 绘制列表的item数据
     */
    private void drawColumnData(int height, int width, int rows, Canvas canvas) {
        int rowNum = 0;
        try {
            for (int row = 0; row < rows; row++) {
                RowItemData rowItemData = mRowDataList.get(row);
                if (rowItemData.isNeedBgColor()) {
                    int bgRow = hasTitle ? row + 1 : row;
                    // The shade covers three column widths in the row's slot, shifted down one
                    // slot under a title.
                    Rect rect = new Rect(0, height * bgRow, width * 3, height * (bgRow + 1));
                    mBgRectPaint.setColor(mItemBgColor);
                    canvas.drawRect(rect, mBgRectPaint);
                }
                for (int col = 0; col < columnCount; col++) {
                    ItemData data = (ItemData) rowItemData.getItemDataList().get(col);
                    // Only column 1 uses the cell's own color; the others use the skin text color.
                    if(col == 1){
                        mTextPaint.setColor(data.getTextColor());
                    }else {
                        mTextPaint.setColor(mTextColor);
                    }
                    mTextPaint.setStrokeWidth(1f);//设置画笔宽度
                    String content = data.getContent();
                    mTextPaint.setTextSize(mTextSize);//设置文字大小
                    Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                    float textWidth = mTextPaint.measureText(content);
                    int testSizeFlag = mTextSize;
                    // Text too wide for a third of the view, less 4 pixels, shrinks 3 pixels at a
                    // time until it fits. For example, at 300 wide the limit is 96. The font
                    // metrics were taken before shrinking, so the baseline keeps the full-size
                    // position.
                    while (textWidth > (mViewWidth) / 3 - 4) {
                        testSizeFlag -= 3;
                        mTextPaint.setTextSize(testSizeFlag);
                        textWidth = mTextPaint.measureText(content);
                    }
                    float startXOffset = textWidth / 2;
                    float y = height / 2f - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2f;
                    // Rows move down one slot once a title has been drawn. hasTitle is cleared
                    // when the title is removed.
                    rowNum = hasTitle ? row + 1 : row;
                    if (col == 0) {
                        startY = height * rowNum + y;
                        // With center alignment, adding half the text width puts the left edge at
                        // paddingLeft.
                        startX = startXOffset + paddingLeft;
                        canvas.drawText(content, startX, startY, mTextPaint);
                    } else if (col == 1) {
                        startY = height * rowNum + y;
                        startX = width * col + width / 2f;
                        canvas.drawText(content, startX, startY, mTextPaint);
                    } else if (col == 2) {
                        String tagStr = rowItemData.getTagStr();
                        if (null != tagStr) {
                            float tagWidth = mTextPaint.measureText(tagStr);
                            // The tag is centered at this x, then the value moves left by half the
                            // tag width, half its own width and 5dp so the two do not overlap.
                            startX = mViewWidth - tagWidth - startXOffset - paddingRight;
                            startY = height * rowNum + y;
                            mTextPaint.setColor(rowItemData.getTagColor());
                            canvas.drawText(tagStr, startX, startY, mTextPaint);//绘制TAG
                            startX = startX - tagWidth / 2 - startXOffset - dp2Px(5);
                            mTextPaint.setColor(mTextColor);
                        } else {
                            startX = mViewWidth - startXOffset - paddingRight;
                            startY = height * rowNum + y;
                        }
                        canvas.drawText(content, startX, startY, mTextPaint);

                    }
                }
                // The line is drawn at the top of the divider row, between it and the previous
                // row.
                if (mShowDivLineIndex == row) {
                    mDivLinePaint.setColor(mLineColor);
                    mDivLinePaint.setStrokeWidth(dp2Px(0.5f));
                    canvas.drawLine(0, height * rowNum, mViewWidth, height * rowNum, mDivLinePaint);
                }

            }
        }catch (Exception e){

        }
    }

    /**
     * 绘制列表的item数据,特定绘图
     */
    private void drawLowColumnData(int height, int width, int rows, int drawType, Canvas canvas) {
        int rowNum = 0;
        for (int row = 0; row < rows; row++) {
            RowItemData rowItemData = mRowDataList.get(row);
            if (rowItemData.isNeedBgColor()) {
                // Unlike drawColumnData, the shade spans the full view width.
                Rect rect = new Rect(0, height * row, mViewWidth, height * (row + 1));
                mBgRectPaint.setColor(mItemBgColor);
                canvas.drawRect(rect, mBgRectPaint);
            }
            for (int col = 0; col < columnCount; col++) {
                ItemData data = (ItemData) rowItemData.getItemDataList().get(col);
                if(col == 1){
                    mTextPaint.setColor(data.getTextColor());
                }else {
                    mTextPaint.setColor(mTextColor);
                }
                mTextPaint.setStrokeWidth(1f);//设置画笔宽度
                String content = data.getContent();
                mTextPaint.setTextSize(mTextSize);//设置文字大小
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                float textWidth = 0;
                if (!TextUtils.isEmpty(content)) {
                    textWidth = mTextPaint.measureText(content);
                    int testSizeFlag = mTextSize;
                    // Text shrinks 2 pixels at a time until it fits two sevenths of the width,
                    // less 4. Empty text is not measured and keeps width 0.
                    while (textWidth > mViewWidth / 7 *2 - 4) {
                        testSizeFlag -= 2;
                        mTextPaint.setTextSize(testSizeFlag);
                        textWidth = mTextPaint.measureText(content);
                    }
                }

                float startXOffset = textWidth / 2;
                float y = height / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2f;
                rowNum = hasTitle ? row + 1 : row;
                if (col == 0) {
                    startY = height * rowNum + y;
                    startX = startXOffset + paddingLeft;
                    canvas.drawText(content, startX, startY, mTextPaint);
                } else if (col == 1) {
                    startY = height * rowNum + y;
                    // With 700 pixels and width 100, detail mode centers the price at 200 + 66 =
                    // 266, and five-level mode at 100 + 66 + 20 = 186. Any other drawType leaves
                    // startX at whatever the previous cell set.
                    if (drawType == FIFTH_DRAW_TYPE_LOW_MX) {
                        startX = (width * 2) + (width / 3) * 2;//明细的成交价位置
                    } else if (drawType == FIFTH_DRAW_TYPE_LOW_WD) {
                        startX = (width) + (width / 3) * 2 + 20;//五档的成交价位置
                    }

                    canvas.drawText(content, startX, startY, mTextPaint);
                    int leftPice = 0;
                    try {
                        leftPice = mRowDataList.get(row).getIconDeirection();
                    } catch (Exception e) {
                    }

                    // Direction 1 draws the up icon and -1 the down icon; any other value, or a
                    // failed lookup, draws none. The icon's left edge is at startX plus the full
                    // text width less 5.
                    if (leftPice == 1) {
                        canvas.drawBitmap(mIconUp, startX + mTextPaint.measureText(content) - 5, height * rowNum + y / 2 - 2, mTextPaint);
                    } else if (leftPice == -1) {
                        canvas.drawBitmap(mIconDown, startX + mTextPaint.measureText(content) - 5, height * rowNum + y / 2 - 2, mTextPaint);
                    }

                } else if (col == 2) {
                    mTextPaint.setColor( data.getTextColor());
                    //绘制百分比图画
                    startY = height * rowNum;
                    // The bar starts at the same x as the five-level price column. Its length is
                    // 2.2 column widths times the percentage, at least 2 pixels unless the
                    // percentage is 0. Its height is the middle fifth of the slot; for height 30,
                    // pianbiY is 6 and the bar spans 12 to 18.
                    startX = (width * 2) + (width / 3) * 2 + 20;
                    int pianbiY = height / 5;
                    float pianbiX = (float) (width * 2.2f * data.getPercentage());
                    // The float-coordinate drawRoundRect overload exists only from API 21, so
                    // older devices get a square bar.
                    if (Build.VERSION.SDK_INT >= 21) {
                        canvas.drawRoundRect(startX, startY + pianbiY * 2, startX + (data.getPercentage() == 0 ? 0 : (pianbiX > 2 ? pianbiX : 2)), startY + height - pianbiY * 2, 5, 5, mTextPaint);//绘制百分比图
                    } else {
                        canvas.drawRect(startX, startY + pianbiY * 2, startX + (data.getPercentage() == 0 ? 0 : (pianbiX > 2 ? pianbiX : 2)), startY + height - pianbiY * 2, mTextPaint);//绘制百分比图
                    }
                } else if (col == 3) {
                    // With a tag, the tag sits at the right edge and the value shifts left of it.
                    // Without one, the value is right-aligned and takes the row's tag color unless
                    // that color is -1.
                    String tagStr = mRowDataList.get(row).getTagStr();
                    if (!TextUtils.isEmpty(tagStr)) {
                        startX = mViewWidth - mTextPaint.measureText(tagStr) - paddingRight;
                        startY = height * rowNum + y;
                        mTextPaint.setColor(mRowDataList.get(row).getTagColor());
                        canvas.drawText(tagStr, startX, startY, mTextPaint);//绘制TAG
                        startX = startX - startXOffset - dp2Px(5);
                        mTextPaint.setColor(mTextColor);
                    } else {
                        int color = -1;
                        try {
                            color = mRowDataList.get(row).getTagColor();
                        } catch (Exception e) {
                        }
                        startX = mViewWidth - startXOffset - paddingRight;
                        startY = height * rowNum + y;
                        mTextPaint.setColor(color != -1 ? color : mTextColor);
                    }

                    canvas.drawText(content, startX, startY, mTextPaint);
                }
            }

            if (mShowDivLineIndex == row) {
                mDivLinePaint.setColor(mLineColor);
                mDivLinePaint.setStrokeWidth(dp2Px(0.5f));
                canvas.drawLine(0, height * rowNum, mViewWidth, height * rowNum, mDivLinePaint);
            }

        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores icons released by onDetachedFromWindow before the next draw.
        decodeIcons();
    }

    /**
     * Decodes each icon that is not held yet: both at construction, and again after a detach has
     * recycled them.
     */
    private void decodeIcons() {
        if (mIconUp == null) {
            mIconUp = BitmapFactory.decodeResource(getResources(), R.drawable.tk_hq_detailed_five_up);
        }
        if (mIconDown == null) {
            mIconDown = BitmapFactory.decodeResource(getResources(), R.drawable.tk_hq_detailed_five_down);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The icons are decoded again when the view is attached.
        if (mIconUp != null && !mIconUp.isRecycled()) {
            // Recycling frees the pixel memory now, and the null lets decodeIcons load the icon
            // again.
            mIconUp.recycle();
            mIconUp = null;
        }
        if (mIconDown != null && !mIconDown.isRecycled()) {
            mIconDown.recycle();
            mIconDown = null;
        }
    }

    /**
     * Converts dp to pixels and truncates to int.
     */
    private int dp2Px(float dpValue) {
        return (int) ScreenUtil.dpToPx(getContext(), dpValue);
    }

    private GearViewOnItemClickListener<RowItemData> clickListener;

    /**
     * position is the row index from the ACTION_DOWN y. It can be negative for a touch on the
     * title, and it can exceed the list size, so receivers check it before indexing data.
     */
    public interface GearViewOnItemClickListener<T> {
        void onItemClick(View view, int position, List<T> data);
    }

    public GearViewOnItemClickListener getItemClickListener() {
        return clickListener;
    }

    public void setItemClickListener(GearViewOnItemClickListener<RowItemData> itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public void setColumnCount(int columnCount) {
        // Each row, and the title list when set, must hold at least this many entries.
        this.columnCount = columnCount;
    }

    public void setRowsCount(int rowsCount) {
        // Overwritten at the start of every draw; before that it sizes initData and the touch
        // mapping.
        this.rowsCount = rowsCount;
    }

    public void setDrawLow(boolean drawLow) {
        isDrawLow = drawLow;
    }

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int drawType) {
        // Expects FIFTH_DRAW_TYPE_LOW_MX or FIFTH_DRAW_TYPE_LOW_WD; only column 1 in low mode
        // reads it.
        this.drawType = drawType;
    }


    public int getDataSize() {
        return mRowDataList.size();
    }

    public int getRowsCountReal() {
        return rowsCountReal;
    }

    public void setRowsCountReal(int rowsCountReal) {
        // Pass -1 to go back to following the list size.
        this.rowsCountReal = rowsCountReal;
    }

    /**
     * Scratch text position shared by all drawing methods; each cell sets it before drawing.
     */
    private float startX = 0;
    private float startY = 0;

    @Override
    public View getView() {
        return null;
    }
}
