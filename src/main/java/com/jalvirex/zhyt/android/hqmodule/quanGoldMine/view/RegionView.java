/*
 * Draws a price-range strip: a rounded gradient running green to orange to red, with a white dot
 * in a grey rim marking where the close falls between low and high. The close label and value are
 * stacked above the dot, and the low and high values, with their labels and small triangles, sit
 * below the strip's two ends. setValue formats the three prices and computes closeRatio, and
 * onSizeChanged narrows the strip by three dot radii per side. onDraw shifts the origin right by
 * one such margin and derives every position from contentWidth, contentHeight and closeRatio.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalvirex.android.quotation.views.utils.ChangePxFromDp;
import com.jalvirex.zhyt.android.helper.ConstantHelper;

public class RegionView extends View {

    //圆点的半径大小
    private float circleRadius;
    //文本与箭头之间以及箭头与圆点之间的距离
    private float textGap;
    //绘制区域的宽度
    private int contentWidth;
    private int contentHeight;
    //渐变画笔
    private Paint gradientPaint;
    //圆点箭头文字的画笔
    private Paint arrowPaint;
    private Paint circlePaint;
    private Paint textPaint;

    //上涨玩过
    private int upColor = Color.parseColor("#02B311");
    private int downColor = Color.parseColor("#FF2525");
    //圆点边框和收盘文字颜色
    private int greyColor = Color.parseColor("#666666");
    //渐变条的中间颜色
    private int orangeColor = Color.parseColor("#FB7E22");

    //当前收盘的比例
    private float closeRatio;
    //收盘表示的位置point(x,y)
    private float closeOffset;
    //不断变化的最高价和最低价的差
    private float priceRange;

    //文本区域
    private Rect textBounds;

    //最低点文本
    private String lowValueText = "";
    //收盘文本
    private String closeValueText = "";
    //最高值文本
    private String highValueText = "";

    public RegionView(Context context) {
        this(context, null);
    }

    public RegionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        circleRadius = ChangePxFromDp.dp2px(getContext(), 6);
        textGap = ChangePxFromDp.dp2px(getContext(), 10);
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textBounds = new Rect();
    }

    public void setValue(double lowValue, double closeValue, double highValue) {
        lowValueText = ConstantHelper.getFormatTxt(lowValue);
        closeValueText = ConstantHelper.getFormatTxt(closeValue);
        highValueText = ConstantHelper.getFormatTxt(highValue);

        // With low 10, close 12 and high 15, the range is 5, the offset 2 and the ratio 0.4, which
        // puts the dot 40% along the strip.
        priceRange = (float) (highValue - lowValue);
        closeOffset = (float) (closeValue - lowValue);
        closeRatio = priceRange == 0f ? 0.5f : closeOffset / priceRange;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //向右移动
        canvas.translate(circleRadius * 3, 0);

        //绘制渐变彩条部分
        Shader shader = new LinearGradient(0, 0, contentWidth, 0, new int[]{upColor, orangeColor, downColor}, new float[]{0f, closeRatio, 1f}, Shader.TileMode.REPEAT);
        gradientPaint.setShader(shader);
        // The float-coordinate drawRoundRect needs API 21, so on older devices the strip is
        // skipped while the dot and text are still drawn. The strip is textGap tall and centered
        // vertically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            canvas.drawRoundRect(0, (contentHeight - textGap) / 2, contentWidth, (contentHeight + textGap) / 2, textGap, textGap, gradientPaint);

        }

        //绘制圆点
        float xPoint = contentWidth * closeRatio;

        // A grey circle 1.1 radii wide under a white one of full radius leaves a thin grey ring.
        circlePaint.setColor(greyColor);
        canvas.drawCircle(xPoint, contentHeight / 2f, circleRadius * 1.1f, circlePaint);
        circlePaint.setColor(Color.WHITE);
        canvas.drawCircle(xPoint, contentHeight / 2f, circleRadius, circlePaint);


        //绘制 "收盘" 和收盘的数值内容  --- 收盘是剧中对齐的 ；起始x是颜色条起始位置+总长度的比例
        textPaint.setColor(greyColor);
        //偏移量  --- 自上而下累加
        float top = textGap * 0.5f;
        textPaint.setTextSize(ChangePxFromDp.dp2px(getContext(), 14));
        String closeTxt = "收盘";
        textPaint.getTextBounds(closeTxt, 0, closeTxt.length(), textBounds);
        top += textBounds.height();
        // Subtracting half the text width centers the text on the dot.
        canvas.drawText(closeTxt, contentWidth * closeRatio - textBounds.width() / 2, contentHeight / 2f - top, textPaint);

        textPaint.setTextSize(ChangePxFromDp.dp2px(getContext(), 14));
        textPaint.getTextBounds(closeValueText, 0, closeValueText.length(), textBounds);
        top += textBounds.height() + textGap * 0.5f;
        canvas.drawText(closeValueText, contentWidth * closeRatio - textBounds.width() / 2, contentHeight / 2f - top, textPaint);


        //绘制 “最低” 和最低数值 -- 颜色条的左边起点--偏移30dp
        float startOffsetX = ChangePxFromDp.dp2px(getContext(),30);
        top = textGap;
        textPaint.setColor(upColor);
        textPaint.setTextSize(ChangePxFromDp.dp2px(getContext(), 14));
        textPaint.getTextBounds(lowValueText, 0, lowValueText.length(), textBounds);
        top += textBounds.height();
        canvas.drawText(lowValueText, startOffsetX - textBounds.width() / 2, contentHeight / 2f + top, textPaint);

        textPaint.setTextSize(ChangePxFromDp.dp2px(getContext(), 14));
        String minTxt = "最低";
        textPaint.getTextBounds(minTxt, 0, minTxt.length(), textBounds);
        top += textBounds.height() + textGap * 0.5f;
        canvas.drawText(minTxt, startOffsetX - textBounds.width() / 2, contentHeight / 2f + top, textPaint);

        //绘制下箭头
        arrowPaint.setColor(upColor);
        // A triangle with its apex at the strip's left end and a base textGap wide. The base sits
        // half a gap above the label's baseline and the apex one gap higher.
        Path path = new Path();
        path.moveTo(0, contentHeight / 2f + top - textGap / 2 - textGap);
        path.lineTo(textGap / 2, contentHeight / 2f + top - textGap / 2);
        path.lineTo(-textGap / 2, contentHeight / 2f + top - textGap / 2);
        canvas.drawPath(path, arrowPaint);

        //绘制 “最高” 和最高数值 -- 颜色条的右边终点-偏移30dp
        top = textGap;
        textPaint.setColor(downColor);

        textPaint.setTextSize(ChangePxFromDp.dp2px(getContext(), 14));
        textPaint.getTextBounds(highValueText, 0, highValueText.length(), textBounds);
        top += textBounds.height();
        canvas.drawText(highValueText, contentWidth - startOffsetX - textBounds.width() / 2, contentHeight / 2f + top, textPaint);

        textPaint.setTextSize(ChangePxFromDp.dp2px(getContext(), 14));
        String maxTxt = "最高";
        textPaint.getTextBounds(maxTxt, 0, maxTxt.length(), textBounds);
        top += textBounds.height() + textGap * 0.5f;
        canvas.drawText(maxTxt, contentWidth - startOffsetX - textBounds.width() / 2, contentHeight / 2f + top, textPaint);

        //绘制上箭头
        arrowPaint.setColor(downColor);
        Path upArrowPath = new Path();
        upArrowPath.moveTo(contentWidth, contentHeight / 2f + top - textGap / 2 - textGap);
        upArrowPath.lineTo(contentWidth - textGap / 2, contentHeight / 2f + top - textGap / 2);
        upArrowPath.lineTo(contentWidth + textGap / 2, contentHeight / 2f + top - textGap / 2);
        canvas.drawPath(upArrowPath, arrowPaint);
    }

    /**
     * 变化之后的重新赋值
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //除了左右两边数值 的宽度,剩下的就是颜色渐变的矩形宽度
        contentWidth = (int) ((w - (circleRadius * 6)));
        contentHeight = h;
    }
}
