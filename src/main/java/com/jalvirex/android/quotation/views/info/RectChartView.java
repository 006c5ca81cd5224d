/*
 * Draws a bar chart around a horizontal middle line: each RectChartData entry becomes a bar rising
 * above the line or hanging below it, with a value label and a date caption under the chart.
 * onMeasure derives the line position, bar width and tallest bar height from the view size, and
 * onDraw reads those fields, so drawing depends on a measure pass having run. Bar heights and
 * label values are multiplied by the animator's Y phase, and from API 11 on each animation step
 * posts a redraw, so bars and numbers grow together. Bar colors come from styled attributes, and
 * updateSkin can refresh the middle line color from the skin resources.
 */
package com.jalvirex.android.quotation.views.info;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatHelper;

import java.util.List;

/**
 * <P>矩形图
 * 高度自动经过屏幕 把每个值显示在从轴上</P>
 */
public class RectChartView extends View implements SkinningInterface
{
    /**
     * Height in pixels of a bar whose percentage is 1 at full animation phase; set in onMeasure.
     */
    private int                  mRectMaxHeigh;          // 矩形最大高度
    private int                  mRectWidth;             // 矩形的宽度
    private List<RectChartData>  rectChartDatas;
    private ChartAnimator        mAnimator;
    private Paint                textPaint;              // 写字的画笔
    private Paint                rectPaint;              // 画矩形的画笔
    private Context              context;
    private Paint                linePaint;              // 中轴线画笔
    private int                  baseLineY;              // 中轴线的Y值
    private int                  baseLineStartX;         // 中轴线开始x
    private int                  baseLineEndX;           // 中轴线结束x
    private int                  bottomTextY;            // 底部文字Y
    private Path                 path       = new Path();
    private float                start      = 0;
    /**
     * Resource id read from rectLineColor; it stays 0 when the attribute is absent or no attrs
     * were given, and updateSkin resolves it against the current skin.
     */
    private int centerLineColorID;
    private int centerLineColor;
    /**
     * Index 0 colors rising entries and index 1 colors falling and flat ones; which attribute
     * lands in which index is decided in init.
     */
    private int [] mPieColors;
    /**
     * The other two constructors delegate here, so init runs once per instance whichever
     * constructor is used.
     */
    public RectChartView (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public RectChartView (Context context)
    {
        this(context, null, 0);
    }

    public RectChartView (Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);

    }

    @SuppressLint ("ObsoleteSdkInt")
    private void init (Context context, AttributeSet attrs)
    {
        this.context = context;
        // Below API 11 the animator gets no update callback, so animation steps there do not
        // request redraws themselves.
        if (Build.VERSION.SDK_INT < 11)
        {
            mAnimator = new ChartAnimator();
        }
        else
        {
            // postInvalidate queues a redraw even when called off the UI thread, and the next
            // onDraw re-reads the phase.
            mAnimator = new ChartAnimator(animator -> RectChartView.this.postInvalidate());
        }
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // This 10dp size feeds the layout math in onMeasure; onDraw later changes the size on this
        // same paint.
        textPaint.setTextSize(ScreenUtils.dp2px(context, 10));

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        centerLineColor = Color.parseColor("#e5e5e5");
        linePaint = new Paint();
        linePaint.setColor(centerLineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(1.0f);

        mPieColors=new int[]{Color.parseColor("#de4c39"),Color.parseColor("#46a32d")};

        if (attrs !=null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectChartView);
            // With sPriceChange set, the up color is stored at index 1 and the down color at index
            // 0, so rising bars use the down attribute's color; otherwise the up color is index 0.
            if (QuotationConfigUtils.sPriceChange) {
                mPieColors[1] = typedArray.getColor(R.styleable.RectChartView_rectUpColor, Color.parseColor("#de4c39"));// 涨
                mPieColors[0] = typedArray.getColor(R.styleable.RectChartView_rectDownColor, Color.parseColor("#46a32d"));// 跌
            } else {
                mPieColors[0] = typedArray.getColor(R.styleable.RectChartView_rectUpColor, Color.parseColor("#de4c39"));// 涨
                mPieColors[1] = typedArray.getColor(R.styleable.RectChartView_rectDownColor, Color.parseColor("#46a32d"));// 跌
            }


            centerLineColorID = typedArray.getResourceId(R.styleable.RectChartView_rectLineColor, 0);

            typedArray.recycle();
            // Applies the skinned line color at once; it only changes the paint when rectLineColor
            // was given.
            updateSkin();
        }
        else{

            // Without attrs the array is replaced by the two default colors in the reverse order
            // of the array built above.
            mPieColors= new int[]{Color.parseColor("#46a32d"), Color.parseColor("#de4c39")};
        }
    }

    /**
     * Resolves the line color only when checkResourceId returns a nonzero id, otherwise the
     * current color stays; invalidate runs either way so a skin switch repaints.
     */
    @Override
    public void updateSkin () {
        SkinCompatResources resources = SkinCompatResources.getInstance();
        int resourceId = SkinCompatHelper.checkResourceId(centerLineColorID);
        if (resourceId != 0) {
            centerLineColor = resources.getColor(centerLineColorID);
            if (linePaint != null) {
                linePaint.setColor(centerLineColor);
            }
        }

        invalidate();
    }
    /**
     * Example: 1500x300 px with 30 px text gives bottomTextY 270, baseLineY 135, a line from x 100
     * to 1400, bar width 1300 / 10 = 130 and max bar height 135 - 20 - 30 = 85. The text size is
     * read from the paint as it is now, which after a draw pass is the 12dp date size.
     */
    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        bottomTextY = (int) (measuredHeight - textPaint.getTextSize());
        baseLineY = (int) (bottomTextY / 2);
        baseLineStartX = measuredWidth / 15;
        baseLineEndX = measuredWidth - baseLineStartX;

        // 算出矩形宽度
        mRectWidth = ((baseLineEndX - baseLineStartX) / 10);
        mRectMaxHeigh = (int) (baseLineY - 20 - textPaint.getTextSize());//柱就高度等于中轴线到顶部距离减去文字大小
    }

    @Override
    protected void onDraw (Canvas canvas)
    {
        super.onDraw(canvas);

        // Until data is set nothing is drawn, not even the middle line.
        if (rectChartDatas == null)
        {
            return;
        }
        path.reset();

        // 画中轴线
        canvas.drawLine(baseLineStartX, baseLineY, baseLineEndX, baseLineY, linePaint);

        // 画矩形数据
        for (int i = 0; i < rectChartDatas.size(); i++)
        {
            int j = i + 1; // 递增因子
            // Bars start one and a quarter widths from the view's left edge, not from
            // baseLineStartX, and repeat every two widths: with width 130, entry 0 spans 162 to
            // 292 and entry 1 spans 422 to 552.
            int lt = (j + i) * mRectWidth + mRectWidth / 4; // 距离左边的距离
            int rt = lt + mRectWidth;

            // Positive direction draws upward in color 0; the bar top is baseLineY minus max
            // height times phase times percentage, e.g. 135 - 85 * 1 * 0.5 = 92.5.
            if (rectChartDatas.get(i).getDirection() > 0)
            {
                rectPaint.setColor(mPieColors[0]);
                canvas.drawRect(
                                 lt,
                                 baseLineY - mRectMaxHeigh * mAnimator.getPhaseY() * rectChartDatas.get(i).getPercentage(),
                                 rt,
                                 baseLineY, rectPaint);
                String numText = NumberUtils.format(rectChartDatas.get(i).getNum(), 1, false);
                // The value is formatted, parsed back to a float and then multiplied by the phase,
                // so the label counts up from 0 alongside the bar.
                float num = Float.parseFloat(numText);
                // 绘制上升的字段
                float dp2px = ScreenUtils.dp2px(context, 10);
                // The label goes under the line, opposite the bar; drawText's y is the text
                // baseline, so the offset must clear the glyph height.
                float textY = baseLineY + dp2px;
                restTextPlantSzie(textPaint, 12, numText);
                textPaint.setTextSize(ScreenUtils.dp2px(context, 12));
                textPaint.setColor(mPieColors[0]);
                double shownNum = (double) num * mAnimator.getPhaseY();
                canvas.drawText(NumberUtils.format(shownNum, 1, false), lt, textY, textPaint);
                
            }
            else if (rectChartDatas.get(i).getDirection() < 0)
            {
                rectPaint.setColor(mPieColors[1]);
                canvas.drawRect(
                                 lt,
                                 baseLineY,
                                 rt,
                                 baseLineY + mRectMaxHeigh * mAnimator.getPhaseY() * rectChartDatas.get(i).getPercentage(),
                                 rectPaint);
                // 绘制下降的字段
                String numText = NumberUtils.format(rectChartDatas.get(i).getNum(), 1, false);
                float num = Float.parseFloat(numText);
                float dp2px = ScreenUtils.dp2px(context, 5);
                float textY = baseLineY - dp2px;
                // The minus sign is added here, so the sign shown for a falling entry comes from
                // direction, not from num.
                numText = "-" + numText;
                textPaint.setTextSize(ScreenUtils.dp2px(context, 12));
                // The size is set to 12dp first and the shrink pass then measures the text
                // including the minus sign, so drawText uses the shrunk size.
                restTextPlantSzie(textPaint, 12, numText);
                textPaint.setColor(mPieColors[1]);
                double shownNum = (double) num * mAnimator.getPhaseY();
                canvas.drawText("-" + NumberUtils.format(shownNum, 1, false), lt, textY, textPaint);

            }
            else
            {
                // Zero direction draws upward like a rising bar, but in color 1; restTextPlantSzie
                // sets the 12dp start size itself before measuring.
                rectPaint.setColor(mPieColors[1]);
                canvas.drawRect(
                                 lt,
                                 baseLineY - mRectMaxHeigh * mAnimator.getPhaseY() * rectChartDatas.get(i).getPercentage(),
                                 rt,
                                 baseLineY, rectPaint);
                // 绘制持平的字段
                String numText = NumberUtils.format(rectChartDatas.get(i).getNum(), 1, false);
                float num = Float.parseFloat(numText);
                float dp2px = ScreenUtils.dp2px(context, 10);
                float textY = baseLineY + dp2px;
                restTextPlantSzie(textPaint, 12, numText);
                textPaint.setColor(mPieColors[1]);
                double shownNum = (double) num * mAnimator.getPhaseY();
                canvas.drawText(NumberUtils.format(shownNum, 1, false), lt, textY, textPaint);
            }
            // 绘制底部信息
            String date = rectChartDatas.get(i).getDate();
            textPaint.setTextSize(ScreenUtils.dp2px(context, 12));
            textPaint.setColor(Color.parseColor("#666666"));
            float dateWidth = textPaint.measureText(date);
            // The caption is centered under the bar: x = lt + (barWidth - textWidth) / 2, e.g. 162
            // + (130 - 90) / 2 = 182.
            canvas.drawText(date, lt + (mRectWidth - dateWidth) / 2, bottomTextY, textPaint);
            start = start + mRectWidth * 2;
        }
    }

    /**
     * Sets the paint to size dp and, while the text is at least 1.75 bar widths wide (integer
     * math: width 130 gives 97 + 130 = 227 px), calls itself one dp smaller, so the paint ends at
     * the first size that fits. The shrunk size lives on the paint only; the value returned is the
     * size passed in, and callers ignore it.
     */
    private int restTextPlantSzie (Paint paint, int size, String text)
    {
        paint.setTextSize(ScreenUtils.dp2px(context, (size)));
        float textWidth = paint.measureText(text);
        if (textWidth >= 3 * mRectWidth / 4 + mRectWidth)
        {
            restTextPlantSzie(paint, size - 1, text);
        }
        return size;
    }

    /**
     * 对矩形图的Y轴执行动画
     * 
     * @param duration 毫秒数
     * @param easing 缓冲类型
     */
    public void AnimalY (int duration, TimeInterpolator easing)
    {
        // onDraw reads only the Y phase, so this animation drives both bar heights and label
        // values.
        mAnimator.animateY(duration, easing);
    }

    /**
     * 对矩形图的X轴执行动画
     * 
     * @param duration 毫秒数
     * @param easing 缓冲类型
     */
    public void AnimalX (int duration, TimeInterpolator easing)
    {
        mAnimator.animateX(duration, easing);
    }

    /**
     * 对X轴Y执行动画
     * 
     * @param durationX 毫秒数
     * @param durationY 毫秒数
     * @param easing 缓冲类型
     */
    public void AnimalXY (int durationX, int durationY, TimeInterpolator easing)
    {
        mAnimator.animateXY(durationX, durationY, easing);
    }

    /**
     * getters & setters
     */

    /**
     * @return the rectDatas
     */
    public List<RectChartData> getRectChartDatas ()
    {
        return rectChartDatas;
    }

    /**
     * @param rectDatas the rectDatas to set
     */
    public void setRectChartDatas (List<RectChartData> rectDatas)
    {
        // The caller's list itself is kept, so later changes to it show on the next redraw; null
        // blanks the chart.
        this.rectChartDatas = rectDatas;
        invalidate();
    }

    /**
     * One bar: percentage scales mRectMaxHeigh (1 fills it, more than 1 goes past it), the sign of
     * direction picks the drawing branch, num feeds the label and date the caption.
     */
    public static class RectChartData
    {
        // 日期
        private String date;
        // 数值
        private float  num;
        // 数值占的比例
        private float  percentage;
        // 升高还是下降 数值大于增加 小于降低
        private int    direction;

        /**
         * <p>
         * 构造方法
         */
        public RectChartData ()
        {
        }

        /**
         * @return the date
         */
        public String getDate ()
        {
            return date;
        }

        /**
         * @param date the date to set
         */
        public void setDate (String date)
        {
            this.date = date;
        }

        /**
         * @return the num
         */
        public float getNum ()
        {
            return num;
        }

        /**
         * @param num the num to set
         */
        public void setNum (float num)
        {
            this.num = num;
        }

        public float getPercentage ()
        {
            return percentage;
        }

        public void setPercentage (float percentage)
        {
            this.percentage = percentage;
        }

        /**
         * @return the direction
         */
        public int getDirection ()
        {
            return direction;
        }

        /**
         * @param direction the direction to set
         */
        public void setDirection (int direction)
        {
            this.direction = direction;
        }
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void setSkinning(Resources.Theme theme) {

    }
}
