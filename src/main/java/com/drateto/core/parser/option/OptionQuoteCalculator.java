/*
 * Turns one QuoteItem's price strings into formatted option analytics: intrinsic and time value,
 * moneyness, premium rate, leverage, implied volatility, theoretical price and Greeks.
 * calculateGreeks parses the strings and falls back to previous-close prices when the last prices
 * read as zero. It solves implied volatility through the shared BlackScholes instance, then feeds
 * that volatility into the private Greek helpers and optionPrice. Each result is written back onto
 * the item as text by formatValue. realLeverage is computed from two of those formatted fields, so
 * delta and leverageRatio must be set before it.
 */
package com.drateto.core.parser.option;

import android.text.TextUtils;

import com.drateto.core.QuoteItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.util.FormatUtility;

import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * 計算公式：
 * 變量：
 * S = 标的即时市场价格
 * X = 行权价格
 * r = 无风险利率
 * σ = 年波動率
 * T = 剩余天数/365
 */
public class OptionQuoteCalculator {

    // 变量
    private static final String TAG = "b";

    /**
     * Every helper goes through this instance for d1, d2, normal distribution values, pricing and
     * implied volatility.
     */
    BlackScholes calculator;

    // 构造函数
    public OptionQuoteCalculator(BlackScholes calculator) {
        this.calculator = calculator;
    }

    private double impliedVolatilityOf(double price, double s, double x, double t, double r, char flag) {
        return calculator.impliedVolatility(price, s, x, t, r, flag);
    }

    /*
     * Delta (N(d1))
     */
    private double delta(double price, double s, double x, double t, double r, char flag, double volatility) {
        double delta = 0;
        // Call delta is N(d1), between 0 and 1; an option type other than C or P leaves 0.
        if (flag == 'C') {
            delta = calculator.cumulativeNormal(calculator.computeD1(s, x, t, r, volatility));
        } else if (flag == 'P') {
            // put = call delta -1
            delta = -calculator.cumulativeNormal(-calculator.computeD1(s, x, t, r, volatility));
        }

        return delta;
    }

    /*
     * Gamma
     */
    private double gamma(double price, double s, double x, double t, double r, char flag, double volatility) {
        double calculatedGamma = 0;
        // With no remaining time the denominator s·σ·√t would be zero, so gamma is reported as 0.
        if (t == 0) {
            return 0;
        } else {
            calculatedGamma = calculator.normalPdf(calculator.computeD1(s, x, t, r, volatility))
                    / (s * volatility * Math.sqrt(t));
        }
        return calculatedGamma;
    }

    /*
     * Theta
     */
    private double theta(double price, double s, double x, double t, double r, char flag, double volatility) {
        // Same zero-time guard as gamma. Both types share the decay term -S·φ(d1)·σ/(2√t). The
        // carry term r·X·e^(-rt) is subtracted with N(d2) for calls and added with N(-d2) for
        // puts.
        if (t == 0)
            return 0;
        double calculatedTheta = 0;
        if (flag == 'C') {
            calculatedTheta = (-s * calculator.normalPdf(calculator.computeD1(s, x, t, r, volatility))
                    * volatility / (2 * Math.sqrt(t)))
                    - (r * x * Math.exp(-r * t) * calculator
                    .cumulativeNormal(calculator.computeD2(s, x, t, r, volatility)));
        } else if (flag == 'P') {
            calculatedTheta = (-s * calculator.normalPdf(calculator.computeD1(s, x, t, r, volatility))
                    * volatility / (2 * Math.sqrt(t)))
                    + (r * x * Math.exp(-r * t) * calculator
                    .cumulativeNormal(-calculator.computeD2(s, x, t, r, volatility)));
        }
        return calculatedTheta;
    }

    /*
     * Vega
     */
    private double vega(double price, double s, double x, double t, double r, char flag, double volatility) {
        double calculatedVega = 0;
        // The normal density is even, so negating d1 leaves vega unchanged, and calls and puts get
        // the same value. At t = 0 the result is 0 or NaN, and both display as 0.
        calculatedVega = s * Math.sqrt(t) * calculator.normalPdf(-calculator.computeD1(s, x, t, r, volatility));
        return calculatedVega;
    }

    /*
     * Rho
     */
    private double rho(double price, double s, double x, double t, double r, char flag, double volatility) {
        double calculatedRho = 0;
        // Rho uses d2: X·t·e^(-rt)·N(d2) for calls and the negated form with N(-d2) for puts.
        if (flag == 'C') {
            calculatedRho = x * t * Math.exp(-r * t)
                    * calculator.cumulativeNormal(calculator.computeD2(s, x, t, r, volatility));
        } else if (flag == 'P') {
            calculatedRho = -x * t * Math.exp(-r * t)
                    * calculator.cumulativeNormal(-calculator.computeD2(s, x, t, r, volatility));
        }
        return calculatedRho;
    }

    // 私有函数
    private String formatValue(double value, int digits) {
        // 如果是Infinite或Nan要傳0值進來進行格式化
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            // This also covers divisions by a zero strike or zero underlying price in
            // calculateGreeks, which then display as zero.
            value = 0;
        }

        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);

        // digits selects fixed decimals: 1, 3, 4, 5 or 6 as given, 99 for none, and any other
        // value, including 2, for two.
        switch (digits) {
            case 1: {
                nf.setMaximumFractionDigits(1);
                nf.setMinimumFractionDigits(1);
                break;
            }
            case 3: {
                nf.setMaximumFractionDigits(3);
                nf.setMinimumFractionDigits(3);
                break;
            }
            case 4: {
                nf.setMaximumFractionDigits(4);
                nf.setMinimumFractionDigits(4);
                break;
            }
            case 5: {
                nf.setMaximumFractionDigits(5);
                nf.setMinimumFractionDigits(5);
                break;
            }
            case 6: {
                nf.setMaximumFractionDigits(6);
                nf.setMinimumFractionDigits(6);
                break;
            }
            case 99: {
                nf.setMaximumFractionDigits(0);
                nf.setMinimumFractionDigits(0);
                break;
            }
            default: {
                nf.setMaximumFractionDigits(2);
                nf.setMinimumFractionDigits(2);
                break;
            }
        }

        // Half-up rounding means 0.125 at two digits becomes "0.13" rather than "0.12".
        nf.setRoundingMode(RoundingMode.HALF_UP);
        String result = nf.format(value);

        // A negative value that rounds to zero still carries a sign, as -0.001 at two digits gives
        // "-0.00". Parsing the text back exposes the zero so the sign can be removed.
        double resultDouble = FormatUtility.formatStringToDouble(result);

        // 處理顯示 -0.00 應顯示爲 0.00
        if (resultDouble == 0) {
            result = result.replace("-", "");
        }

        return result;
    }

    /**
     * @param optionItem 以標的現價、行權價、剩余天数、類別（C P）作為運算依據，根據計算的公式將格式化後的結果直接寫入這個物件當中。</br>
     *                   標的現價或期權現價為零時，改用備用價格進行運算。
     */
    public void calculateGreeks(QuoteItem optionItem) {

        // A null item or an empty option type leaves every field of the item untouched.
        if (optionItem == null || TextUtils.isEmpty(optionItem.optionType)) {
            return;
        }

        // 取得股價 s是股票現價，x是履約價
        double s = FormatUtility.formatStringToDouble(optionItem.underlyingLastPrice);
        if (s == 0) {
            s = FormatUtility.formatStringToDouble(optionItem.underlyingPreClosePrice);
        }
        double optionPrice = FormatUtility.formatStringToDouble(optionItem.lastPriceFormatted);
        if (optionPrice == 0) {
            optionPrice = FormatUtility.formatStringToDouble(optionItem.preClosePriceFormatted);
        }
        double x = FormatUtility.formatStringToDouble(optionItem.exercisePrice);
        double intrinsicValue = 0;
        double volatilityDegree = 0;
        // With no usable option price nothing more is written, which also keeps s / optionPrice
        // from dividing by zero.
        if (optionPrice == 0.0d) {
            return;
        }

        // Worked call: s = 100, x = 90 and price 15 give intrinsic 10, moneyness 10·100/90 =
        // 11.11, premium (90 + 15 - 100)/100·100 = 5, time value 5 and leverage 100/15 = 6.6667.
        // Types other than C and P keep intrinsic and premium at 0 and set no moneyness.
        if (optionItem.optionType.equals("C")) {
            intrinsicValue = Math.max((s - x), 0);
            optionItem.moneyness = formatValue(((s - x) * 100 / x), 2);
            volatilityDegree = ((x + optionPrice - s) / s * 100);
        } else if (optionItem.optionType.equals("P")) {
            intrinsicValue = Math.max((-s + x), 0);
            volatilityDegree = ((optionPrice - x + s) / s * 100);
            optionItem.moneyness = formatValue(((x - s) * 100 / x), 2);
        }

        // 內在價值
        optionItem.intrinsicValue = formatValue(intrinsicValue, 4);
        // 時間價值
        optionItem.timeValue = formatValue((Math.max((optionPrice - intrinsicValue), 0)), 4);
        // 杠杆比率
        optionItem.leverageRatio = formatValue((s / optionPrice), 4);
        // 溢價率
        optionItem.premiumRate = formatValue((volatilityDegree), 2);
        optionItem.premiumRate4 = formatValue((volatilityDegree), 4);
        // 波動率
        double t = FormatUtility.formatStringToDouble(optionItem.remainingDays) / 365;
        // The same rate 0.034249999999999996 is passed as r to every calculation below, with the
        // first character of the type as the flag. For a type other than C or P, optionPrice
        // returns 0, so a positive price drives the solver to its cap of 20.
        double volatility = impliedVolatilityOf(optionPrice, s, x, t, 0.034249999999999996, (optionItem.optionType).charAt(0));
        optionItem.impliedVolatility = formatValue((volatility * 100), 2);
        // Delta
        optionItem.delta = formatValue(delta(optionPrice, s, x, t, 0.034249999999999996, (optionItem.optionType).charAt(0), volatility), 4);
        // 理论价=result
        optionItem.theoreticalPrice = formatValue(calculator.optionPrice(s, x, t, 0.034249999999999996, volatility, (optionItem.optionType).charAt(0)), 4);
        // 真实杠杆 = 杠杆比率 × Delta
        double qCl = FormatUtility.formatStringToDouble(optionItem.leverageRatio);
        double qCc = FormatUtility.formatStringToDouble(optionItem.delta);
        optionItem.realLeverage = formatValue((qCl * qCc), 4);
        // rho
        optionItem.rho = formatValue(rho(optionPrice, s, x, t, 0.034249999999999996, (optionItem.optionType).charAt(0), volatility), 4);
        // theta
        optionItem.theta = formatValue(theta(optionPrice, s, x, t, 0.034249999999999996, (optionItem.optionType).charAt(0), volatility), 4);

        optionItem.gamma = formatValue(gamma(optionPrice, s, x, t, 0.034249999999999996, (optionItem.optionType).charAt(0), volatility), 4);
        optionItem.vega = formatValue(vega(optionPrice, s, x, t, 0.034249999999999996, (optionItem.optionType).charAt(0), volatility), 4);

        //log
        String logDatas = "";

        logDatas += "期权名称：" + optionItem.name + " || ";

        logDatas += "期权类型：" + optionItem.optionType + " || ";

        logDatas += "现价： " + optionItem.lastPriceFormatted + " || ";

        logDatas += "标的价格：" + optionItem.underlyingLastPrice + " || ";

        logDatas += "行权价格：" + optionItem.exercisePrice + " || ";

        logDatas += "内在价值：" + optionItem.intrinsicValue + " || ";

        logDatas += "时间价值：" + optionItem.timeValue + " || ";

        logDatas += "杠杆比率：" + optionItem.leverageRatio + " || ";

        logDatas += "溢价率：" + optionItem.premiumRate + " || ";

        logDatas += "溢价率（4位）：" + optionItem.premiumRate4 + " || ";

        logDatas += "虚实度：" + optionItem.moneyness + " || ";

        logDatas += "真实杠杆：" + optionItem.realLeverage + " || ";

        logDatas += "理论价：" + optionItem.theoreticalPrice + " || ";

        logDatas += "波动率：" + optionItem.impliedVolatility + " || ";

        logDatas += "delta：" + optionItem.delta + " || ";

        logDatas += "rho：" + optionItem.rho + " || ";

        logDatas += "theta：" + optionItem.theta + " || ";

        logDatas += "gramma：" + optionItem.gamma + " || ";

        logDatas += "vega：" + optionItem.vega + " || ";

        logDatas += "剩余天数：" + optionItem.remainingDays + " || ";

        logDatas += "行权方式：" + optionItem.exerciseType;

        L.i(TAG, logDatas);
    }
}
