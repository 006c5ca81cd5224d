/*
 * Prices European call and put options with the Black-Scholes closed form and inverts that pricing
 * to get implied volatility. computeD1 and computeD2 feed cumulativeNormal, optionPrice combines
 * the results, and impliedVolatility calls optionPrice repeatedly while narrowing a volatility
 * interval. No state is kept between calls.
 */
package com.drateto.core.parser.option;

/**
 * 公式：
 * D1 = (Ln(S/X) + (r + σ²/2)T) / (σ√T)
 * D2 = (Ln(S/X) + (r - σ²/2)T) / (σ√T)
 * 買權價格 = S×N(D1) - Xe^(-rT)×N(D2)
 * 變量：
 * S = : 選擇權標的之價格
 * X = : 選擇權之行使價
 * r	= : 無風險利率
 * σ = : 選擇權標的之波動率
 * T	= : 選擇權的剩餘期間
 * N = : 正態分配累積機率之函數
 */
public class BlackScholes {

    public BlackScholes() {
    }

    public double computeD1(double S, double X, double T, double r,
                            double sigma) {
        // Needs S/X > 0, sigma > 0 and T > 0; a zero T or sigma makes the division give an
        // infinite or NaN value instead of throwing.
        return (Math.log(S / X) + (r + (Math.pow(sigma, 2)) / 2) * T)
                / (sigma * Math.sqrt(T));
    }

    public double computeD2(double S, double X, double T, double r,
                            double sigma) {
        return (Math.log(S / X) + (r - (Math.pow(sigma, 2)) / 2) * T)
                / (sigma * Math.sqrt(T));
    }

    public double normalPdf(double x) {
        return Math.exp((-Math.pow(x, 2)) / 2) / Math.sqrt(2 * Math.PI);
    }

    public double cumulativeNormal(double x) {
        // Beyond six standard deviations the result is fixed at exactly 0 or 1. A NaN input passes
        // both tests and yields NaN.
        if (x > 6) {
            return 1;
        } else if (x < -6) {
            return 0;
        }

        double b1 = 0.31938153;
        double b2 = -0.356563782;
        double b3 = 1.781477973;
        double b4 = -1.821255978;
        double b5 = 1.330274429;
        double p = 0.2316419;

        double a = Math.abs(x);
        // b is N(|x|), built from a fifth-degree polynomial in t times the density. The density is
        // even, so passing x rather than a gives the same value. For negative x, N(-a) = 1 - N(a)
        // flips it.
        double t = 1 / (1 + a * p);
        double b = 1 - normalPdf(x) * (t * (b1 + t * (b2 + t * (b3 + t * (b4 + t * b5)))));

        if (x < 0) {
            b = 1 - b;
        }

        return b;
    }

    public double optionPrice(double s, double x, double t, double r,
                              double sigma, char flag) {
        double price = 0;
        // Flags other than 'C' and 'P' leave the price at 0.
        if (flag == 'C') {
            price = (cumulativeNormal(computeD1(s, x, t, r, sigma)) * s)
                    - (Math.exp(-r * t) * x * cumulativeNormal(computeD2(s, x, t, r, sigma)));
        } else if (flag == 'P') {
            // price calculation for put
            price = (Math.exp(-r * t) * x
                    * cumulativeNormal(-computeD2(s, x, t, r, sigma)) - cumulativeNormal(-computeD1(s, x, t, r, sigma))
                    * s);
        }
        return price;
    }

    public double impliedVolatility(double price, double s, double x, double t, double r, char flag) {
        final double errorThreshold = 0.0001;
        double volatilityLowerBound = 0.01;
        double volatilityUpperBound = 1.0;

        // The bisection below assumes price rises with volatility, so the upper bound doubles from
        // 1.0 until its price reaches the target. The bounds run 1, 2, 4, 8, 16, then 32 exceeds
        // 20 and the cap 20 is returned.
        while (optionPrice(s, x, t, r, volatilityUpperBound, flag) < price) {
            volatilityLowerBound = volatilityUpperBound;
            volatilityUpperBound = volatilityUpperBound * 2.0;

            if (volatilityUpperBound > 20.00) {
                return 20.00;
            }

        }

        // The lower bound halves from 0.01 until its price falls to the target. After seven
        // halvings it is 0.000078125, below 0.0001, so the floor 0.0001 is returned.
        while (optionPrice(s, x, t, r, volatilityLowerBound, flag) > price) {
            volatilityUpperBound = volatilityLowerBound;
            volatilityLowerBound = volatilityLowerBound / 2.00;

            if (volatilityLowerBound < 0.0001)
                return 0.0001;
        }

        double volatilityMidpoint = 0.0;
        while (true) {
            // Each pass halves the bracket: a midpoint price above the target lowers the upper
            // bound, one below it raises the lower bound. The stop test is a price gap under
            // 0.0001, not a volatility gap.
            volatilityMidpoint = (volatilityUpperBound + volatilityLowerBound) / 2.0;
            double priceMidpoint = optionPrice(s, x, t, r, volatilityMidpoint, flag);
            // 價差為 NaN 時也直接回傳
            if (!(Math.abs(priceMidpoint - price) >= errorThreshold)) {
                return volatilityMidpoint;
            } else {
                if (volatilityUpperBound > 20.00) {
                    return 20.00;
                }

                if (volatilityLowerBound < 0.0001) {
                    return 0.0001;
                }

                if (priceMidpoint > price)
                    volatilityUpperBound = volatilityMidpoint;
                else if (priceMidpoint < price)
                    volatilityLowerBound = volatilityMidpoint;
            }
        }
    }
}
