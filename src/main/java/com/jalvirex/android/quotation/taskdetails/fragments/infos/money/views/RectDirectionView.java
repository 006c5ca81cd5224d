/*
 * Draws a bar chart of net inflow around a horizontal center line. For each entry it draws a bar,
 * above the line when its direction is positive or zero and below it when negative, plus a value
 * label on the other side of the line and a label along the bottom. The host sets bar start,
 * spacing and width with initRectLocationData, then hands over a list with setRectChartDatas,
 * which triggers the redraw; until a list arrives, onDraw draws nothing. onMeasure derives the
 * line height and the tallest bar from the view size and the bottom label height, and updateSkin
 * colors the center line from the skin.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.money.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatHelper;

import java.util.List;

/**
 * 主力净流入柱图
 */
public class RectDirectionView extends View implements SkinningInterface {


    private float screenW;
    private float screenH;
    private Context context;
    private float baseLineStartX;
    private float baseLineEndX;
    private float baseLineY;
    private float mRectWidth;
    /**
     * This is the gap kept between the tallest rising bar and the top edge, and between the
     * deepest falling bar and the bottom labels.
     */
    private float mSpace;

    private Paint rectPaint;
    private Paint linePaint;
    private Paint textPaint;
    /**
     * Both text paints share this object in init; each height is read right after its own
     * getFontMetrics call, so the second call does not disturb the first value.
     */
    private Paint.FontMetrics fm;

    private List<RectChartData> rectChartDatas;
    /**
     * Index 0 colors rising bars, 1 falling bars, and 2 flat bars, each with its value text.
     */
    private int[] mPieColors;
    private Path path = new Path();
    private float start = 0.0f;
    private int centerLineColor;

    private int centerLineColorID;
    private float mRectMaxHeigh;
    private Paint bottomPaint;
    private float bottmTextHeight;
    private float valueTextHeight;
    private float bottomTextY;

    private float rectStart;
    private float rectSpace;
    private int showRectNums;

    public RectDirectionView(Context context) {
        this(context, null, 0);
    }

    public RectDirectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectDirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressLint("ObsoleteSdkInt")
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        mSpace = ScreenUtils.dp2px(context, 10);
        fm = new Paint.FontMetrics();
        mRectWidth = ScreenUtils.dp2px(context, 30f);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtils.dp2px(context, 14f));
        textPaint.getFontMetrics(fm);
        // Ascent is negative in font metrics, so the absolute value gives the height of the text
        // above its baseline.
        valueTextHeight = Math.abs(fm.ascent);

        bottomPaint = new Paint();
        bottomPaint.setAntiAlias(true);
        bottomPaint.setTextSize(ScreenUtils.dp2px(context, 14f));
        bottomPaint.setColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
        bottomPaint.getFontMetrics(fm);
        bottmTextHeight = Math.abs(fm.ascent);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(1);

        mPieColors = new int[]{
                context.getResources().getColor(R.color.tk_hq_money_map_theme_main_red),
                context.getResources().getColor(R.color.tk_hq_money_map_theme_main_green),
                SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color)
        };

        // The ID must be set before updateSkin runs, because updateSkin reads it to color the
        // center line.
        centerLineColorID = R.color.tk_hq_money_map_chart_annular_color;
        updateSkin();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        screenW = getMeasuredWidth();
        screenH = getMeasuredHeight();
        // The bottom strip is one label height tall and the line sits halfway up the rest: a 200
        // px view with a 40 px ascent and a 30 px gap gives bottomTextY 160, baseLineY 80 and a
        // tallest bar of 50 px.
        bottomTextY = screenH - bottmTextHeight;
        baseLineY = bottomTextY / 2f;
        baseLineStartX = 0;
        baseLineEndX = screenW - baseLineStartX;
        mRectMaxHeigh = baseLineY - mSpace;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rectChartDatas == null) {
            return;
        }
        path.reset();
        canvas.drawLine(baseLineStartX, baseLineY, baseLineEndX, baseLineY, linePaint);

        for (int i = 0; i < rectChartDatas.size(); i++) {
            // Bars step by spacing plus width from rectStart: with start 20, space 15 and width
            // 30, bar 2 spans 110 to 140.
            float rectLeft = rectStart + i * rectSpace + i * mRectWidth;
            float rectRight = rectLeft + mRectWidth;

            if (rectChartDatas.get(i).getDirection() > 0) {
                rectPaint.setColor(mPieColors[0]);
                // Percentage is a fraction of the tallest bar, so 1 reaches the gap below the top
                // edge and 0.5 rises half as far. The value is drawn under the line, its baseline
                // one ascent below it, centered on the bar.
                canvas.drawRect(rectLeft, baseLineY - mRectMaxHeigh * rectChartDatas.get(i).getPercentage(), rectRight, baseLineY, rectPaint);
                //绘制数值
                String rectChartValue = rectChartDatas.get(i).getValue();
                float textWidth = textPaint.measureText(rectChartValue);
                float textStartX;
                float textStartY;
                textStartX = rectLeft + mRectWidth / 2f - textWidth / 2f;
                textStartY = baseLineY + valueTextHeight;

                textPaint.setColor(mPieColors[0]);
                canvas.drawText(rectChartValue, textStartX, textStartY, textPaint);
            } else if (rectChartDatas.get(i).getDirection() < 0) {
                rectPaint.setColor(mPieColors[1]);
                // A falling bar grows down from the line by the same fraction, and its value is
                // drawn above the line.
                canvas.drawRect(rectLeft, baseLineY, rectRight, baseLineY + mRectMaxHeigh * rectChartDatas.get(i).getPercentage(), rectPaint);
                //绘制数值
                String rectChartValue = rectChartDatas.get(i).getValue();
                float textWidth = textPaint.measureText(rectChartValue);
                float textStartX;
                float textStartY;
                textStartX = rectLeft + mRectWidth / 2f - textWidth / 2f;
                textStartY = baseLineY - valueTextHeight / 2f;

                textPaint.setColor(mPieColors[1]);
                canvas.drawText(rectChartValue, textStartX, textStartY, textPaint);
            } else {
                // A zero direction is drawn like a rising bar, but in the neutral color.
                rectPaint.setColor(mPieColors[2]);
                canvas.drawRect(rectLeft, baseLineY - mRectMaxHeigh * rectChartDatas.get(i).getPercentage(), rectRight, baseLineY, rectPaint);
                //绘制数值
                String rectChartValue = rectChartDatas.get(i).getValue();
                float textWidth = textPaint.measureText(rectChartValue);
                float textStartX;
                float textStartY;
                textStartX = rectLeft + mRectWidth / 2f - textWidth / 2f;
                textStartY = baseLineY + valueTextHeight;

                textPaint.setColor(mPieColors[2]);
                canvas.drawText(rectChartValue, textStartX, textStartY, textPaint);
            }

            //绘制底部文字
            String bottomValue = rectChartDatas.get(i).getBottomValue();
            float measureText = bottomPaint.measureText(bottomValue);
            // The label is centered under its bar, with its baseline half an ascent below
            // bottomTextY.
            canvas.drawText(bottomValue, rectLeft + (mRectWidth - measureText) / 2f, bottomTextY + bottmTextHeight / 2f, bottomPaint);
            start += 2 * mRectWidth;
        }

    }


    /**
     * 重新设置字体大小
     */
    private int restTextPlantSzie(Paint textPaint, int size, String rectChartValue) {
        textPaint.setTextSize(ScreenUtils.dp2px(context, size));
        float textWidth = textPaint.measureText(rectChartValue);
        if (textWidth >= mRectWidth + 3 * mRectWidth / 4f) {
            restTextPlantSzie(textPaint, size - 1, rectChartValue);
            return size;
        } else {
            return size;
        }

    }


    @Override
    public void updateSkin() {
        SkinCompatResources resources = SkinCompatResources.getInstance();
        // The line color changes only when the skin helper reports a nonzero ID.
        if (SkinCompatHelper.checkResourceId(centerLineColorID) != 0) {
            centerLineColor = resources.getColor(centerLineColorID);
            if (linePaint != null) {
                linePaint.setColor(centerLineColor);
            }
        }
        invalidate();
    }


    public List<RectChartData> getRectChartDatas() {
        return rectChartDatas;
    }

    /**
     * The list is kept by reference, so later edits to it show on the next redraw.
     */
    public void setRectChartDatas(List<RectChartData> rectChartDatas) {
        this.rectChartDatas = rectChartDatas;
        invalidate();
    }

    /**
     * No redraw is requested here, so call it before setRectChartDatas; the width given replaces
     * the 30 dp default from init.
     */
    public void initRectLocationData(int showRectNums, float rectStartXLocation, float rectSapce, float rectWidth) {
        this.showRectNums = showRectNums;
        this.rectStart = rectStartXLocation;
        this.rectSpace = rectSapce;
        this.mRectWidth = rectWidth;
    }

    /**
     * Holds one bar: value is the label drawn beside the line, percentage is its height as a
     * fraction of the tallest bar, the sign of direction picks its side and color, and bottomValue
     * is the label below.
     */
    public static class RectChartData {

        private String value;
        private float percentage;
        private int direction;
        private String bottomValue;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public float getPercentage() {
            return percentage;
        }

        public void setPercentage(float percentage) {
            this.percentage = percentage;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public String getBottomValue() {
            return bottomValue;
        }

        public void setBottomValue(String bottomValue) {
            this.bottomValue = bottomValue;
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
