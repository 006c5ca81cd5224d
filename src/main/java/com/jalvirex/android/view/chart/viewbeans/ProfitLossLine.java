/*
 * Renders a payoff-style chart from one ProfitLossBean, with a rate axis centred on the vertical
 * midline and a price axis running from the left padding to the coordinate width. draw first
 * builds a rate range symmetric around zero from the larger magnitude of dHighRate and dLowRate,
 * so a zero rate falls on the midline. It then fills two regions with colorGreen and colorRed,
 * outlines the payoff with drawBorder, and finally overlays a marker for the price given to
 * setNdoPrice. Which side of the middle price each region covers depends on whether dMiddlePrice
 * exceeds dExpricePrice. setData must be called before draw, which reads the bean's fields without
 * a null check.
 */
package com.jalvirex.android.view.chart.viewbeans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.chart.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.text.DecimalFormat;

/**
 * 盈亏图
 */
public class ProfitLossLine extends ViewContainer {

    private Paint linePaint;

    private static final int GREEN_POINT = 1;
    private static final int RED_POINT = 2;

    private Paint borderPaint;
    private Paint textPaint;
    private Paint rectPaint;

    private Path linePath1;
    private Path linePath2;

    /**
     * Records which branch the latest draw took; drawBorder, called right after, uses it to trace
     * the outline in the same point order.
     */
    private boolean isMiddlePriceGreater = true;
    private ProfitLossBean data;
    /**
     * Fixes the price label at four decimal places, so 12.5 is shown as 12.5000.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0000");
    /**
     * 右移价
     */
    private double ndoNowPrice;

    private int colorYellow = Color.parseColor("#ffdb32");
    private int colorGreen = Color.parseColor("#46a32d");
    private int colorRed = Color.parseColor("#de4c39");
    /**
     * Both skin colours are looked up once, in field initialisers, when the instance is built.
     */
    private int colorNdo = SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_color_blue);
    private int colorNdoLine = SkinCompatResources.getInstance().getColor(R.color.tk_hq_profit_lineColor);

    public ProfitLossLine() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2f);
        linePaint.setAntiAlias(true);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setColor(colorYellow);
        borderPaint.setAntiAlias(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(24);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setColor(colorNdo);

        linePath1 = new Path();
        linePath2 = new Path();
    }

    public void setData(ProfitLossBean data) {
        this.data = data;
    }

    public ProfitLossBean getData() {
        return data;
    }

    /**
     * 设置右移价
     */
    public void setNdoPrice(double ndoPrice) {
        // A value of 0, or one outside dLowPrice to dHighPrice, is stored but draws no marker.
        this.ndoNowPrice = ndoPrice;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Example: dHighRate 0.3 and dLowRate -0.1 give maxLowRate -0.3 and maxHightRate 0.3,
        // because both chains pick the rate with the larger magnitude and differ only in sign;
        // when the magnitudes are equal the dLowRate branch decides.
        double maxLowRate;
        double maxHightRate;
        if (Math.abs(data.dHighRate) > Math.abs(data.dLowRate)) {
            if (data.dHighRate > 0) {
                maxLowRate = -data.dHighRate;
            } else {
                maxLowRate = data.dHighRate;
            }
        } else {
            if (data.dLowRate > 0) {
                maxLowRate = -data.dLowRate;
            } else {
                maxLowRate = data.dLowRate;
            }
        }
        if (Math.abs(data.dHighRate) > Math.abs(data.dLowRate)) {
            if (data.dHighRate > 0) {
                maxHightRate = data.dHighRate;
            } else {
                maxHightRate = -data.dHighRate;
            }
        } else {
            if (data.dLowRate > 0) {
                maxHightRate = data.dLowRate;
            } else {
                maxHightRate = -data.dLowRate;
            }
        }
        // The price axis spans exactly dLowPrice to dHighPrice, so those prices map to the left
        // padding and to the coordinate width.
        double maxValue = data.dHighPrice;
        double minValue = data.dLowPrice;

        // Both paths are reused across frames and must be reset, otherwise each draw would add new
        // contours on top of the previous ones.
        linePath1.reset();
        linePath2.reset();

        // 最高浮盈的那个分支在上方
        if (data.dMiddlePrice > data.dExpricePrice) {//中间价大余预期价
            //绿色区域
            linePath1.moveTo(PADING_LEFT, getYByValue(data.dLowRate, maxLowRate, maxHightRate));
            // The green region starts at the left edge at the low-rate height, goes to the zero
            // line, runs along it to the middle price, then to the expiry point; filling closes it
            // back to the start.
            linePath1.lineTo(PADING_LEFT, coordinateHeight / 2);
            linePath1.lineTo(getXByValue(data.dMiddlePrice, maxValue, minValue), coordinateHeight / 2);
            linePath1.lineTo(getXByValue(data.dExpricePrice, maxValue, minValue), getYByValue(data.dExpriceRate, maxLowRate, maxHightRate));
            //红色区域
            linePath2.moveTo(getXByValue(data.dMiddlePrice, maxValue, minValue), coordinateHeight / 2);
            // The red region is a triangle from the middle price on the zero line to the high-rate
            // point on the right edge and back down the right edge to the zero line.
            linePath2.lineTo(coordinateWidth, getYByValue(data.dHighRate, maxLowRate, maxHightRate));
            linePath2.lineTo(coordinateWidth, coordinateHeight / 2);
            isMiddlePriceGreater = true;
        } else {
            //绿色  (红线下方)
            linePath1.moveTo(getXByValue(data.dMiddlePrice, maxValue, minValue), coordinateHeight / 2);
            linePath1.lineTo(getXByValue(data.dExpricePrice, maxValue, minValue), getYByValue(data.dExpriceRate, maxLowRate, maxHightRate));
            linePath1.lineTo(coordinateWidth, getYByValue(data.dHighRate, maxLowRate, maxHightRate));
            linePath1.lineTo(coordinateWidth, coordinateHeight / 2);
            //红色
            linePath2.moveTo(PADING_LEFT, coordinateHeight / 2);
            linePath2.lineTo(PADING_LEFT, getYByValue(data.dLowRate, maxLowRate, maxHightRate));
            linePath2.lineTo(getXByValue(data.dMiddlePrice, maxValue, minValue), coordinateHeight / 2);
            isMiddlePriceGreater = false;
        }
        canvas.save();
        linePaint.setColor(colorGreen);
        canvas.drawPath(linePath1, linePaint);

        linePaint.setColor(colorRed);
        canvas.drawPath(linePath2, linePaint);
        canvas.restore();

        // Drawn after the fills so the outline sits on top of their edges.
        drawBorder(canvas, maxLowRate, maxHightRate, maxValue, minValue);

        //右移价
        if (ndoNowPrice > 0 && ndoNowPrice >= data.dLowPrice && ndoNowPrice <= data.dHighPrice) {
            // These changes to borderPaint persist after this frame, which is why drawBorder sets
            // its own colour and width each time.
            borderPaint.setColor(colorNdoLine);
            borderPaint.setStrokeWidth(2);
            //线
            float x = getXByValue(ndoNowPrice, maxValue, minValue);
            float y = coordinateHeight;
            canvas.drawLine(x, 0, x, y, borderPaint);
            //文字
            String text = keepPrecision(ndoNowPrice);
            float textWidth = textPaint.measureText(text);
            // The label box is the text width plus 30 on each side, centred on the line. Near an
            // edge it is pinned to that edge and narrowed to text width plus 30, e.g. text width
            // 100 at x 50 with PADING_LEFT 20 gives left -30, so the box becomes 20 to 150.
            float rectLeft = x - (textWidth / 2) - 30;
            Paint.FontMetricsInt textPaintFontMetricsInt = textPaint.getFontMetricsInt();
            float rectRight = x + (textWidth / 2) + 30;
            if (rectLeft < PADING_LEFT) {
                rectLeft = PADING_LEFT;
                rectRight = PADING_LEFT + textWidth + 30;
            } else if (rectRight > coordinateWidth) {
                rectRight = coordinateWidth;
                rectLeft = coordinateWidth - textWidth - 30;
            }
            // Box height is the font's top-to-bottom span plus 15, resting on the bottom edge of
            // the chart.
            float rectTop = coordinateHeight - Math.abs(textPaintFontMetricsInt.bottom - textPaintFontMetricsInt.top) - 15;
            float rectBottom = coordinateHeight;
            RectF rectF = new RectF(rectLeft, rectTop, rectRight, rectBottom);
            canvas.drawRoundRect(rectF, 5, 5, rectPaint);
            // Places the baseline so the glyph box from fm.top to fm.bottom is centred vertically
            // in the rectangle; fm.top is negative, so subtracting it moves the baseline down.
            float baseline = (rectF.bottom + rectF.top - textPaintFontMetricsInt.bottom - textPaintFontMetricsInt.top) / 2;
            canvas.drawText(text, rectF.centerX(), baseline, textPaint);
        }
    }

    public String keepPrecision(double value) {
        return decimalFormat.format(value);
    }

    /**
     * 绘制边框
     */
    private void drawBorder(Canvas canvas, double maxLowRate, double maxHightRate, double maxValue, double minValue) {
        // Three segments run from the low-rate point at the left edge, through the expiry and
        // middle points in the order matching isMiddlePriceGreater, to the high-rate point at the
        // right edge; the middle point is always on the zero line.
        borderPaint.setColor(colorYellow);
        borderPaint.setStrokeWidth(4);
        if (isMiddlePriceGreater) {
            canvas.drawLine(PADING_LEFT, getYByValue(data.dLowRate, maxLowRate, maxHightRate), getXByValue(data.dExpricePrice, maxValue, minValue), getYByValue(data.dExpriceRate, maxLowRate, maxHightRate), borderPaint);
            canvas.drawLine(getXByValue(data.dExpricePrice, maxValue, minValue), getYByValue(data.dExpriceRate, maxLowRate, maxHightRate), getXByValue(data.dMiddlePrice, maxValue, minValue), coordinateHeight / 2, borderPaint);
            canvas.drawLine(getXByValue(data.dMiddlePrice, maxValue, minValue), coordinateHeight / 2, coordinateWidth, getYByValue(data.dHighRate, maxLowRate, maxHightRate), borderPaint);
        } else {
            canvas.drawLine(PADING_LEFT, getYByValue(data.dLowRate, maxLowRate, maxHightRate), getXByValue(data.dMiddlePrice, maxValue, minValue), coordinateHeight / 2, borderPaint);
            canvas.drawLine(getXByValue(data.dMiddlePrice, maxValue, minValue), coordinateHeight / 2, getXByValue(data.getdExpricePrice(), maxValue, minValue), getYByValue(data.dExpriceRate, maxLowRate, maxHightRate), borderPaint);
            canvas.drawLine(getXByValue(data.dExpricePrice, maxValue, minValue), getYByValue(data.dExpriceRate, maxLowRate, maxHightRate), coordinateWidth, getYByValue(data.dHighRate, maxLowRate, maxHightRate), borderPaint);
        }

    }

    /**
     * Linear map where dHighPrice goes to coordinateWidth and dLowPrice to PADING_LEFT; with
     * prices 10 to 20, a value of 15 gives div 0.5, the midpoint between the padding and the
     * width.
     */
    private float getXByValue(double value, double dHighPrice, double dLowPrice) {
        double substraction = coordinateWidth - PADING_LEFT;
        double div = 1 - ((value - dHighPrice) / (dLowPrice - dHighPrice));
        return (float) ((substraction * div) + PADING_LEFT);
    }

    /**
     * Inverted linear map so higher rates sit higher on screen: minLowRate goes to
     * coordinateHeight and maxHightRate to 0; with range -0.3 to 0.3, rate -0.1 gives 1 - 0.2/0.6,
     * about two thirds of the height.
     */
    private float getYByValue(double thisValue, double minLowRate, double maxHightRate) {
        double div = 1 - (((thisValue - minLowRate)) / ((maxHightRate - minLowRate)));
        return (float) div * coordinateHeight;
    }

    private PointF getPointByData(float x, float y) {
        return new PointF();
    }

    @Override
    public void onFlingAnimator(float endX, float endY, int duration) {

    }

    @Override
    public void onMoveInScreenRecove() {

    }

    /**
     * Carries the prices and rates the chart plots; dMiddleRate is written to and read from the
     * parcel, but draw never reads it.
     */
    public static class ProfitLossBean implements Parcelable {
        private double dLowPrice;
        private double dLowRate;
        private double dExpricePrice;
        private double dExpriceRate;
        private double dMiddlePrice;
        private double dMiddleRate;
        private double dHighPrice;
        private double dHighRate;

        public ProfitLossBean() {
        }

        /**
         * Reads the doubles in exactly the order writeToParcel writes them; changing only one of
         * the two orders would swap fields on restore.
         */
        protected ProfitLossBean(Parcel in) {
            dLowPrice = in.readDouble();
            dLowRate = in.readDouble();
            dExpricePrice = in.readDouble();
            dExpriceRate = in.readDouble();
            dMiddlePrice = in.readDouble();
            dMiddleRate = in.readDouble();
            dHighPrice = in.readDouble();
            dHighRate = in.readDouble();
        }

        public static final Creator<ProfitLossBean> CREATOR = new Creator<ProfitLossBean>() {
            @Override
            public ProfitLossBean createFromParcel(Parcel in) {
                return new ProfitLossBean(in);
            }

            @Override
            public ProfitLossBean[] newArray(int size) {
                return new ProfitLossBean[size];
            }
        };

        public double getdLowPrice() {
            return dLowPrice;
        }

        public void setdLowPrice(double dLowPrice) {
            this.dLowPrice = dLowPrice;
        }

        public double getdLowRate() {
            return dLowRate;
        }

        public void setdLowRate(double dLowRate) {
            this.dLowRate = dLowRate;
        }

        public double getdExpricePrice() {
            return dExpricePrice;
        }

        public void setdExpricePrice(double dExpricePrice) {
            this.dExpricePrice = dExpricePrice;
        }

        public double getdExpriceRate() {
            return dExpriceRate;
        }

        public void setdExpriceRate(double dExpriceRate) {
            this.dExpriceRate = dExpriceRate;
        }

        public double getdMiddlePrice() {
            return dMiddlePrice;
        }

        public void setdMiddlePrice(double dMiddlePrice) {
            this.dMiddlePrice = dMiddlePrice;
        }

        public double getdMiddleRate() {
            return dMiddleRate;
        }

        public void setdMiddleRate(double dMiddleRate) {
            this.dMiddleRate = dMiddleRate;
        }

        public double getdHighPrice() {
            return dHighPrice;
        }

        public void setdHighPrice(double dHighPrice) {
            this.dHighPrice = dHighPrice;
        }

        public double getdHighRate() {
            return dHighRate;
        }

        public void setdHighRate(double dHighRate) {
            this.dHighRate = dHighRate;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(dLowPrice);
            dest.writeDouble(dLowRate);
            dest.writeDouble(dExpricePrice);
            dest.writeDouble(dExpriceRate);
            dest.writeDouble(dMiddlePrice);
            dest.writeDouble(dMiddleRate);
            dest.writeDouble(dHighPrice);
            dest.writeDouble(dHighRate);
        }
    }

}
