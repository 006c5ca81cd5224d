/*
 * Derives stock-chart series from candlestick data: KDJ, MACD, Bollinger, DMI, OBV, RSI, WR, ASI,
 * ROC, CR, BIAS, VR, CCI and PSY indicators, moving averages of closes and volumes,
 * ex-dividend/ex-right price adjustment, and axis label lists for candle, time-sharing and
 * large-order charts. Most indicator entry points copy close, high, low, open, turnover or zd
 * fields out of the KLineBean's candle list into index-aligned float arrays. They then run a
 * private routine built on shared window helpers (sum, ma, maxn, minn, EMA, calSMAWithArr), write
 * the result arrays back through the bean's setters and return that same bean. No mutable state
 * lives in the class; the beans passed in are the shared state, and several methods change them in
 * place, so complexRight's rewritten prices feed every indicator computed after it, and a second
 * call adjusts them again. Many result arrays start filled with Float.MIN_VALUE from
 * makeFloatArray, marking bars that have no value.
 */
package com.jalvirex.android.view.quotationchartviews.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.view.chart.data.LineChartDataSet;
import com.jalvirex.android.view.chart.data.LineChartEntry;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.quotationchartviews.bean.ExDividendExRightBean;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.LargeRetailBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; every method is static and reads or writes only the beans, lists and
 * arrays it is given, so results depend on the order in which callers run methods on a shared
 * bean.
 */
public class KLinesUtils {

    private static final String TAG = KLinesUtils.class.getSimpleName();

    /**
     * 计算KDJ指标
     *
     * @param mKLineBean 数据bean
     * @return 计算后的KLineBean
     */
    public static KLineBean calcKDJ(final KLineBean mKLineBean) {

        // Collects the close, high and low of every candle into arrays of equal length and hands
        // them to KDJ, which stores K, D and J back on mKLineBean.
        List<CandleLine.CandleLineBean> candleLineDataList = mKLineBean.getCandleLineDataList();

        // The cast requires getCandleLineDataList to return an ArrayList; any other List
        // implementation makes this line throw ClassCastException, and a null list makes the size
        // calls below throw NullPointerException.
        ArrayList<CandleLine.CandleLineBean> dataList = (ArrayList<CandleLine.CandleLineBean>) candleLineDataList;
        float[] closeArr = new float[dataList.size()];
        float[] highArr = new float[dataList.size()];
        float[] lowArr = new float[dataList.size()];
        for (int i = 0; i < closeArr.length; i++) {
            CandleLine.CandleLineBean item = dataList.get(i);
            closeArr[i] = item.getClosePrice();
            highArr[i] = item.getHeightPrice();
            lowArr[i] = item.getLowPrice();
        }
        // Nine is the lookback used by maxn and minn for the highest high and lowest low; the
        // smoothing weights inside KDJ are fixed at 2/3 and 1/3 and do not depend on it.
        int n = 9;

        return KDJ(mKLineBean, closeArr, highArr, lowArr, n);

    }

    /**
     * KDJ
     *
     * @param beanK 数据bean
     * @param C     收盘价  例： C[1,2,3,4,5]
     * @param H     最高价  例： H[1,2,3,4,5]
     * @param L     最低价  例： L[1,2,3,4,5]
     * @param n     N [9]
     * @return 计算后的KLineBean
     */
    private static KLineBean KDJ(KLineBean beanK, float[] C, float[] H, float[] L, int n) {
        // Finds the first bar with a positive close so that leading empty bars are skipped. If no
        // close is positive, firstPositive stays 0 and every bar is used.
        int firstPositive = 0;
        int len = C.length;
        // All three outputs come from new float[], so they are zero-filled rather than filled with
        // the Float.MIN_VALUE marker used by most other indicators here.
        float[] K = new float[len];
        float[] D = new float[len];
        float[] J = new float[len];
        for (int i = 0; i < C.length; i++) {
            if (C[i] > 0) {
                firstPositive = i;
                break;
            }
        }
        // i walks the bars and t walks the output arrays. Results are stored at t, which is firstPositive
        // slots before their bar; the two line up only when the first close is already positive.
        for (int i = firstPositive, t = 0; i < C.length; i++, t++) {
            // K=2/3PK+1/3RAW_STOCHASTIC;
            // D=2/3PD+1/3K;
            // J= 3K - 2D
            float min = minn(L, i, n);
            // Both helpers return 0 until bar i has n - 1 earlier bars, so for i below 8 min and
            // max are both 0, the range test below fires and the raw value is 0.
            float max = maxn(H, i, n);
            // Example with n = 9: lowest low 10, highest high 20 and close 15 give (15 - 10) / (20
            // - 10) * 100 = 50. A flat window, max equal to min, yields 0 instead of dividing by
            // zero.
            float rawStochastic = (max - min == 0) ? 0 : (((C[i] - min) / (max - min)) * 100);

            // Later bars smooth recursively; the products are written value * 2 / 3 and value * 1
            // / 3 so the multiplication happens in float first, since the integer literal 1 / 3 on
            // its own would be 0. Example: previous K 60 and raw 30 give K = 40 + 10 = 50;
            // previous D 50 then gives D = 50, and J = 3 * 50 - 2 * 50 = 50.
            if (t == 0) {
                // The first output seeds K, D and J with the raw value, giving the smoothing a
                // starting point instead of an implied prior of 0.
                K[t] = D[t] = J[t] = rawStochastic;
            } else {
                // K
                K[t] = K[t - 1] * 2 / 3 + rawStochastic * 1 / 3;
                // D
                D[t] = D[t - 1] * 2 / 3 + K[t] * 1 / 3;
                // J
                J[t] = ((float) 3 * K[t] - (float) 2 * D[t]);
            }

        }

        // Entries past len - firstPositive stay 0, because the arrays are sized to all bars but filled from t
        // = 0.
        beanK.setK(K);
        beanK.setD(D);
        beanK.setJ(J);

        return beanK;

    }

    /**
     * @param datumBean 要计算的数据bean
     * @return 计算后 的KLineBean
     */
    public static KLineBean calcMACD(final KLineBean datumBean) {
        // Copies every candle's close into an array and computes MACD with periods 12, 26 and 9;
        // the same ArrayList cast precondition as in calcKDJ applies.
        List<CandleLine.CandleLineBean> candleLineDataList = datumBean.getCandleLineDataList();
        ArrayList<CandleLine.CandleLineBean> dataList = (ArrayList<CandleLine.CandleLineBean>) candleLineDataList;
        float[] xCloses = new float[dataList.size()];
        for (int i = 0; i < xCloses.length; i++) {
            xCloses[i] = dataList.get(i).getClosePrice();
        }
        int shortn = 12;
        int longn = 26;
        int macdn = 9;

        return macd(datumBean, xCloses, shortn, longn, macdn);

    }

    /**
     * n1	: 短期 12日
     * n2	：长期 26日
     * n3	：MACD 9日
     * c    ：收盘价  例： C[1,2,3,4,5]
     * DIF  ： EMA(C,n1)-EMA(C,n2)
     * DEA  ： EMA(DIF,n3)
     * MACD ： (DIF-DEA)*2
     *
     * @param n1
     * @param n2
     * @param n3
     * @param c  closing price serie
     * @return 计算后的KLineBean
     */
    private static KLineBean macd(KLineBean beanMacd, float[] c, int n1, int n2, int n3) {

        // DIF is the short EMA minus the long EMA of the closes; DEA is an EMA of DIF itself, so
        // the DEA line lags DIF.
        float[] difff = DIF(c, n1, n2);
        float[] deaa = EMA(difff, n3);

        float[] DIF = new float[difff.length];
        float[] DEA = new float[deaa.length];
        System.arraycopy(difff, 0, DIF, 0, DIF.length);
        System.arraycopy(deaa, 0, DEA, 0, DEA.length);
        // MACD, DIF and DEA all have c.length entries, because EMA and DIF return arrays as long
        // as their input, so index i lines up across the three and with the candle list.
        float[] MACD = new float[c.length];
        ArrayList<Histogram.HistogramBean> beans = new ArrayList<>();
        for (int i = 0; i < MACD.length; i++) {

            // (dif[i]-dea[i]) 柱子的值
            MACD[i] = (DIF[i] - DEA[i]) * 2;
            Histogram.HistogramBean bean = new Histogram.HistogramBean();
            // The direction flag and the bar height receive the same signed value. Example: DIF
            // 0.5 and DEA 0.3 give MACD (0.5 - 0.3) * 2 = 0.4.
            bean.setIsUp(MACD[i]);
            bean.setTurnover(MACD[i]);
            beans.add(bean);
        }

        // The bean's setEMA slot carries the DEA line, not either price EMA.
        beanMacd.setDIF(DIF);
        beanMacd.setEMA(DEA);
        beanMacd.setMACD(MACD);
        beanMacd.setMacdTurnoversList(beans);

        return beanMacd;
    }

    /**
     * DIF  : EMA(C, a) - EMA(C, b)
     *
     * @param C
     * @param a
     * @param b
     * @return
     */
    private static float[] DIF(float[] C, int a, int b) {

        // EMA(C, a) = EMA(PRE, a) * (a-1)/(a+1) + C * 2/(a+1)

        float[] EMA12 = EMA(C, a);
        // Both EMAs are seeded with C[0], so DIF[0] is always 0 for non-empty input and the two
        // lines separate only as later closes arrive.
        float[] EMA26 = EMA(C, b);

        float[] DIF = new float[C.length];
        for (int i = 0; i < C.length; i++) {
            DIF[i] = EMA12[i] - EMA26[i];
        }
        return DIF;

    }

    /**
     * EMA(N) = [2*P + (N-1)*PRE] / (N+1)
     * Ema(n+1) = Ema(n) * (n-1)/(n+1) + close * 2/(n+1)
     *
     * @param C
     * @param n
     * @return float[]
     */

    private static float[] EMA(float[] C, int n) {
        // makeFloatArray fills with Float.MIN_VALUE, but for non-empty input every slot is
        // overwritten below, so no slot keeps the marker; an empty input returns an empty array.
        int len = C.length;
        float[] EMA = makeFloatArray(len);
        if (len == 0) return EMA;
        // The series is seeded with the first input value rather than an average of the first n
        // values, so early output stays close to the first close.
        EMA[0] = C[0];
        for (int i = 1; i < len; i++) {
            // The weight is alpha = 2 / (n + 1) and the previous value keeps 1 - alpha; the
            // arithmetic runs in double and is cast back. Example n = 12: alpha = 2 / 13 ≈ 0.154,
            // so previous 10 and input 13 give 10 * 0.846 + 13 * 0.154 ≈ 10.46.
            EMA[i] = (float) (EMA[i - 1] * (1 - 2.0d / (n + 1.0d)) + 2.0f * C[i] / (n + 1.0d));
        }
        return EMA;

    }

    /**
     * 布林线Boll指标，其英文全称是“Bollinger Bands”<p>
     * Boll指标的计算公式为：<p>
     * Boll    :(用N日的CLOSE移动平均线，即MA.CLOSE,N 作为股价的Boll)<p>
     * UPPER   :Boll+P*Md<p>
     * LOWER   :Boll-P*Md<p>
     * 其中<p>
     * Md=N日的MA.CLOSE标准差<p>
     * N默认20，P默认2
     *
     * @param beanBoll 数据bean包含K线数据
     * @param N        n日
     * @param P        多少倍标准差 p
     * @return 计算后的 KLineBean
     */
    public static KLineBean calcBOLL(KLineBean beanBoll, int N, int P) {
        // Non-positive N and P fall back to 20 bars and 2 deviations. P is an int, so the band
        // width can only be a whole multiple of the deviation.
        int n = N;
        if (n <= 0) {
            n = 20;
        }
        int p = P;
        if (p <= 0) {
            p = 2;
        }
        // The three output arrays are aligned with the candle list, one slot per bar.
        float[] UP = new float[beanBoll.getCandleLineDataList().size()];
        float[] MID = new float[beanBoll.getCandleLineDataList().size()];
        float[] LOW = new float[beanBoll.getCandleLineDataList().size()];
        // calcMA returns Float.MIN_VALUE for bars before the first full n-bar window, and that
        // marker is what the test below detects.
        float[] ma = calcMA(beanBoll.getCandleLineDataList(), n);

        for (int i = 0; i < ma.length; i++) {
            // Bars without an average get the marker in all three bands, so every band starts
            // drawing at the same bar.
            if (ma[i] == Float.MIN_VALUE) { // 判断均线是不否超过范围，是的话不绘制
                UP[i] = Float.MIN_VALUE;
                MID[i] = Float.MIN_VALUE;
                LOW[i] = Float.MIN_VALUE;
            } else {
                // The deviation uses the same n closes that formed ma[i], measured around that
                // average.
                double STD = calcStandardDeviation(beanBoll.getCandleLineDataList(), ma, n, i);
                double mb = ma[i];
                // Example: mean 10, deviation 0.5 and p 2 give upper 11, middle 10 and lower 9.
                UP[i] = (float) (mb + p * STD);
                MID[i] = (float) mb;
                LOW[i] = (float) (mb - p * STD);
            }

        }
        beanBoll.setUp(UP);
        beanBoll.setMiddle(MID);
        beanBoll.setDown(LOW);
        return beanBoll;
    }

    /**
     * Returns the population standard deviation (divided by n, not n - 1) of the closes at idx - n
     * + 1 through idx around ma[idx]. calcBOLL calls it only where calcMA produced a value, which
     * needs idx >= n - 1 and keeps the lowest list index at 0 or above. Example n = 3, closes 9,
     * 10, 11, mean 10: squares sum to 2, result sqrt(2 / 3) ≈ 0.816.
     */
    private static double calcStandardDeviation(List<CandleLine.CandleLineBean> dataList, float[] ma, int n, int idx) {
        double sum = 0;
        // 求全部收盘价的差的平方的累加
        for (int i = idx; i >= idx + 1 - n; i--) {
            // 判断均线是不否超过范围，是的话不绘制
            if (ma[idx] != Float.MIN_VALUE) {
                sum += Math.pow(dataList.get(i).getClosePrice() - ma[idx], 2);
            }
        }
        return Math.sqrt(sum / (double) n);
    }

    /**
     * 计算每天的均线值 ma = （0-0 + 0-1 + 0-2 + ...0-......）
     *
     * @param closelist 收盘价集合
     * @param n         n 天的均线
     * @return float[]
     */
    public static float[] calcMA(List<CandleLine.CandleLineBean> closelist, int n) {
        // Builds a running total of closes in arr, so each n-bar sum is one subtraction, arr[i] -
        // arr[i - n], instead of a fresh loop. Example n = 3, closes 1, 2, 3, 4: totals 1, 3, 6,
        // 10; bar 2 has s = -1 and uses 6 / 3 = 2; bar 3 uses (10 - 1) / 3 = 3.
        float[] ma = new float[closelist.size()];
        float[] arr = new float[closelist.size()];
        for (int i = 0; i < ma.length; i++) {
            float close = closelist.get(i).getClosePrice();
            if (i - 1 >= 0) {
                arr[i] = arr[i - 1] + close;
            } else {
                arr[i] = close;
            }
            // Bars before the first full window, and every bar when n is 0 or negative, get
            // Float.MIN_VALUE, the marker calcBOLL tests for.
            if (n > 0 && (i >= n - 1)) {
                int s = i - n;
                float sum = s < 0 ? arr[i] : (arr[i] - arr[s]);
                ma[i] = sum / n;
            } else {
                ma[i] = Float.MIN_VALUE;
            }
        }

        return ma;
    }

    /**
     * return MAX(x, n)
     *
     * @param arr
     * @param step
     * @param n
     * @return float
     */
    private static float maxn(float[] arr, int step, int n) {
        // A window that is not yet full returns 0 rather than a partial maximum, so callers see 0
        // for the first n - 1 positions.
        if (step < n - 1) {
            return 0;
        }
        // A step past the end is pulled back to the last element, so the window then ends at the
        // final entry.
        if (step >= arr.length) {
            step = arr.length - 1;
        }
        // e is the first index of the n-entry window ending at step; after the check above, step <
        // n only when step is n - 1, where both forms give 0.
        int e = step < n ? 0 : (step - n + 1);
        // Float.MIN_VALUE acts as nothing seen yet; the first element in the window replaces it,
        // and later non-NaN larger values replace the running maximum.
        float max = Float.MIN_VALUE;
        for (int y = e; y <= step; y++) {
            float pr = arr[y];
            max = max == Float.MIN_VALUE ? pr : max;
            if (!Float.isNaN(pr) && max < pr) {
                max = pr;
            }
        }
        return max;
    }

    /**
     * return MIN(x, n)
     *
     * @param arr
     * @param step
     * @param n
     * @return float
     */
    private static float minn(float[] arr, int step, int n) {
        // Same window rules as maxn: 0 for an unfilled window, and a step past the end is clamped
        // to the last element.
        if (step < n - 1) {
            return 0;
        }

        if (step >= arr.length) {
            step = arr.length - 1;
        }

        int e = step < n ? 0 : (step - n + 1);
        float min = Float.MIN_VALUE;
        // NaN entries are skipped before they can seed the minimum; if the whole window is NaN the
        // marker Float.MIN_VALUE comes back.
        for (int y = e; y <= step; y++) {
            float pr = arr[y];
            if (!Float.isNaN(pr)) {
                min = min == Float.MIN_VALUE ? pr : min;
                min = min > pr ? pr : min;

            }
        }
        return min;

    }

    /**
     * Values accepted by complexRight's type argument; any other value matches no case and leaves
     * prices untouched, the same as TYPE_COMPLEX_NO_RIGHT.
     */
    private final static int TYPE_COMPLEX_BEFORE_RIGHT = 0;//前复权
    private final static int TYPE_COMPLEX_AFTER_RIGHT = 1;//后复权
    private final static int TYPE_COMPLEX_NO_RIGHT = 2;//不复权，原始数据

    /**
     * 处理行情数据 ，拿到了 除权除息数据以后再处理
     *
     * @param type          前复权0/后复权1/不复权2
     * @param exRightBeans
     * @param beanKCompute
     * @throws ParseException
     */
    public static KLineBean complexRight(int type, List<ExDividendExRightBean> exRightBeans, KLineBean beanKCompute) throws ParseException {

        // Both the ex-right dates and the bean's dates must be yyyyMMdd strings; a string whose
        // start does not parse ends the whole call with ParseException, and bars changed before
        // that point stay changed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        // Every event is checked against every bar, and getDates() must hold an entry for each
        // candle index. The comparisons with the previous and next event assume exRightBeans is
        // sorted by ascending date.
        for (int i = 0; i < exRightBeans.size(); i++) {
            for (int j = 0; j < beanKCompute.getCandleLineDataList().size(); j++) {
                Date exRightDate = sdf.parse(exRightBeans.get(i).getExDividendDate());
                // 每分钟数据日期格式化
                Date compareDate = sdf.parse(beanKCompute.getDates().get(j));
                switch (type) {
                    case TYPE_COMPLEX_BEFORE_RIGHT://前复权
                        // Forward adjustment is cumulative: a bar is rewritten once by each event
                        // dated after it. Example with events E1 before E2: pass i = 0 adjusts
                        // bars before E1, pass i = 1 adjusts all bars before E2, so bars before E1
                        // are adjusted by both events.
                        if (i == 0) {
                            //当k线数据日期小于第一条除权日 才进行处理前复权
                            if (compareDate.compareTo(exRightDate) < 0) {
                                beanKCompute.getCandleLineDataList().set(j,
                                        complexBeforeRight(exRightBeans.get(i), beanKCompute.getCandleLineDataList().get(j)));
                            }
                        } else if (i > 0 && i <= exRightBeans.size() - 1) {
                            Date dateOld = sdf.parse(exRightBeans.get(i - 1).getExDividendDate());

                            //当k线数据日期小于除权日 而且除权日大于上一个除权日才进行处理前复权
                            if (compareDate.compareTo(exRightDate) < 0 && exRightDate.compareTo(dateOld) > 0) {
                                beanKCompute.getCandleLineDataList().set(j,
                                        complexBeforeRight(exRightBeans.get(i), beanKCompute.getCandleLineDataList().get(j)));
                            }
                        }
                        break;
                    case TYPE_COMPLEX_AFTER_RIGHT://后复权
                        // Backward adjustment rewrites bars dated on or after event i and before
                        // event i + 1; complexAfterRight then also folds in every earlier event.
                        // Bars before the first event stay unadjusted.
                        if (i < exRightBeans.size() - 1) {
                            Date dateOld = sdf.parse(exRightBeans.get(i + 1).getExDividendDate());
                            //当k线数据日期不早于本次除权日 而且早于下一个除权日才进行处理后复权
                            if (compareDate.compareTo(exRightDate) >= 0 && compareDate.compareTo(dateOld) < 0) {
                                beanKCompute.getCandleLineDataList().set(j,
                                        complexAfterRight(exRightBeans, beanKCompute.getCandleLineDataList().get(j), i));
                            }

                        } else if (i == exRightBeans.size() - 1) {
                            // The last event has no successor, so it covers every bar from its
                            // date onward.
                            if (compareDate.compareTo(exRightDate) >= 0) {
                                beanKCompute.getCandleLineDataList().set(j,
                                        complexAfterRight(exRightBeans, beanKCompute.getCandleLineDataList().get(j), i));
                            }
                        }
                        break;
                    // Unadjusted data: the loops still run and parse every date but change
                    // nothing.
                    case TYPE_COMPLEX_NO_RIGHT:// 不复权
                        break;
                }
            }
        }
        // The returned bean is the argument itself with its candles changed in place, so running
        // this twice applies the adjustment twice.
        return beanKCompute;
    }

    /**
     * 处理 开高低收的 前复权
     *
     * @param oldData
     * @return
     */
    private static CandleLine.CandleLineBean complexBeforeRight(ExDividendExRightBean oldData, CandleLine.CandleLineBean candleLineBean) {
        //计算方法为： pre=(price - divprice)/(1+per_share)
        double share = 1 + oldData.getDonateShares();//分股
        //前赋权开
        candleLineBean.setOpenPrice((float) ((candleLineBean.getOpenPrice() - oldData.getDividend()) / (share)));
        //前赋权收
        candleLineBean.setClosePrice((float) ((candleLineBean.getClosePrice() - oldData.getDividend()) / (share)));
        //前赋权高
        candleLineBean.setHeightPrice((float) ((candleLineBean.getHeightPrice() - oldData.getDividend()) / (share)));
        //前赋权低
        candleLineBean.setLowPrice((float) ((candleLineBean.getLowPrice() - oldData.getDividend()) / (share)));
        // Returns the same candle object with open, close, high and low overwritten. Example
        // dividend 0.5 and donated shares 0.1: share is 1.1, so a close of 11.5 becomes (11.5 -
        // 0.5) / 1.1 = 10.
        return candleLineBean;
    }

    /**
     * 处理 开高低收 的后复权
     *
     * @param exRightBeans   除权除息数据
     * @param candleLineBean k线数据
     * @param i              当前除权除息数据的位置
     * @return
     */
    private static CandleLine.CandleLineBean complexAfterRight(List<ExDividendExRightBean> exRightBeans, CandleLine.CandleLineBean candleLineBean, int i) {
        //计算方法为： pre=price*(1+per_share)+divprice
        ExDividendExRightBean oldData = exRightBeans.get(i);
        // share is 1 plus the donated-shares value; prices are multiplied by it and the dividend
        // is added back, the inverse of complexBeforeRight's step.
        double share = 1 + oldData.getDonateShares();//分股
        // For a later event, the price adjusted by event i is passed to reSetExList, which applies
        // events i - 1 down to 0 in turn. Example: event 0 with share 1.1 and dividend 0.5 turns a
        // close of 10 into 10 * 1.1 + 0.5 = 11.5.
        if (i > 0) {
            //后赋权 开
            candleLineBean.setOpenPrice(reSetExList(exRightBeans, candleLineBean.getOpenPrice() * share + oldData.getDividend(), i));
            //后赋权 收
            candleLineBean.setClosePrice(reSetExList(exRightBeans, candleLineBean.getClosePrice() * share + oldData.getDividend(), i));
            //后赋权 高
            candleLineBean.setHeightPrice(reSetExList(exRightBeans, candleLineBean.getHeightPrice() * share + oldData.getDividend(), i));
            //后赋权 低
            candleLineBean.setLowPrice(reSetExList(exRightBeans, candleLineBean.getLowPrice() * share + oldData.getDividend(), i));
        } else {
            //后赋权 开
            candleLineBean.setOpenPrice((float) (candleLineBean.getOpenPrice() * share + oldData.getDividend()));
            //后赋权 收
            candleLineBean.setClosePrice((float) (candleLineBean.getClosePrice() * share + oldData.getDividend()));
            //后赋权 高
            candleLineBean.setHeightPrice((float) (candleLineBean.getHeightPrice() * share + oldData.getDividend()));
            //后赋权 低
            candleLineBean.setLowPrice((float) (candleLineBean.getLowPrice() * share + oldData.getDividend()));
        }
        // The same candle object comes back, already changed.
        return candleLineBean;
    }

    /**
     * Applies event position - 1 to result, then recurses down to event 0, so a bar after event i
     * ends up scaled and shifted by every earlier event. Example position 2: result * (1 +
     * shares1) + dividend1, then * (1 + shares0) + dividend0. position must be at least 1; the
     * recursion depth equals position.
     */
    private static float reSetExList(List<ExDividendExRightBean> lists, double result, int position) {
        result = result * (lists.get(position - 1).getDonateShares() + 1) + lists.get(position - 1).getDividend();
        if (position - 1 > 0) {
            result = reSetExList(lists, result, position - 1);
        }
        return (float) result;
    }

    /**
     * @param beanDmi
     * @return
     */
    public static KLineBean calcDMI(final KLineBean beanDmi) {
        // Copies closes, highs and lows into aligned arrays and computes DMI over 14 bars; the
        // same ArrayList cast precondition applies.
        List<CandleLine.CandleLineBean> candleLineDataList = beanDmi.getCandleLineDataList();

        ArrayList<CandleLine.CandleLineBean> dataList = (ArrayList<CandleLine.CandleLineBean>) candleLineDataList;
        float[] xCloses = new float[dataList.size()];
        float[] high = new float[dataList.size()];
        float[] low = new float[dataList.size()];
        for (int i = 0; i < xCloses.length; i++) {
            CandleLine.CandleLineBean item = dataList.get(i);
            xCloses[i] = item.getClosePrice();
            high[i] = item.getHeightPrice();
            low[i] = item.getLowPrice();
        }

        int n = 14;
        return dmi(beanDmi, xCloses, high, low, n);

    }

    /**
     * DMI 趋向指标
     * TR：以下三个波动幅度绝对值中的最大值：
     * ①当日收盘价与当日最低价之间的差；
     * ②当日最高价与前一日收盘价之间的差；
     * ③前一日收盘价与当日最低价之差。
     * +DM：当日最高价-前一日最高价，结果小于0则取0
     * -DM：前一日最低价-当日最低价，结果小于0则取0
     * PDI：n日+DM的总和除以n日TR的总和
     * MDI：n日-DM的总和除以n日TR的总和
     * ADX：DX的平滑移动平均
     * ADXR：（本日ADX与n日前之ADX的和）÷2
     */
    private static KLineBean dmi(KLineBean beanDmi, float[] C, float[] H, float[] L, int n1) {
        // firstPositive skips leading bars whose close is not positive; if no close is positive it
        // stays 0.
        int firstPositive = 0;
        int lenght = C.length;
        //TR 真实波动
        float[] TR = makeFloatArray(lenght);

        //+DM 上升的基数 + = H - Hprec
        // 如果当日最高价-前一日最高，结果小于0，则+DM就取0
        float[] DMPLUS = makeFloatArray(lenght);
        //-DM 下降的基数 - = Lprec- L
        // 前一天最低-当日最低价，结果小于0，则-DM也取0
        float[] DMMINUS = makeFloatArray(lenght);

        // With no more bars than the window, the bean is returned without any DMI setter running,
        // so it keeps whatever PDI, MDI, ADX and ADXR arrays it already had.
        if (lenght <= n1) return beanDmi;
        for (int i = 0; i < C.length; i++) {
            if (C[i] > 0) {
                firstPositive = i;
                break;
            }
        }
        // Starts one bar after the first positive close so every bar has a previous bar for TR and
        // the two moves; slots up to firstPositive keep Float.MIN_VALUE.
        for (int y = firstPositive + 1; y < lenght; y++) {

            TR[y] = TR(C, H, L, y);
            //+DM
            // H-Hprec
            DMPLUS[y] = H[y] - H[y - 1];
            // A lower or equal high counts as no upward movement.
            if (DMPLUS[y] < 0) {
                DMPLUS[y] = 0;
            }

            //-DM
            //Lprec-L
            DMMINUS[y] = L[y - 1] - L[y];
            // Likewise, a low at or above the previous low counts as no downward movement.
            if (DMMINUS[y] < 0) {
                DMMINUS[y] = 0;
            }
        }
        //PDI=PDM/TR，其中PDI为n日+DM的总和除以n日TR的总和。
        //MDI=MDM/TR，其中MDI为n日-DM的总和除以n日TR的总和。
        float[] PDI = new float[lenght];
        float[] MDI = new float[lenght];
        float[] DX = new float[lenght];

        // The first k is firstPositive + n1, whose n1-slot window starts at firstPositive + 1, the
        // first bar with TR and moves. Example n1 = 14, firstPositive 0: k starts at 14 and sums
        // slots 1 to 14.
        for (int k = firstPositive + n1; k < lenght; k++) {
            float tr = sum(TR, k, n1);
            float pdm = sum(DMPLUS, k, n1);
            float mdm = sum(DMMINUS, k, n1);
            // PDI and MDI are kept as ratios, not percentages. A zero TR sum makes the float
            // division give NaN or Infinity rather than throw.
            PDI[k] = pdm / tr;
            MDI[k] = mdm / tr;
            // Example PDI 0.3 and MDI 0.1: DX = 0.2 / 0.4 = 0.5.
            DX[k] = Math.abs(PDI[k] - MDI[k]) / (PDI[k] + MDI[k]);
        }

        float[] ADX = new float[lenght];
        // seed is the first bar whose n1 DX values ending at it all exist; ADX there is their
        // simple average. Example n1 = 14, firstPositive 0: seed 27 averages DX at 14 to 27. With
        // too few bars the seed and the loop below are skipped and ADX stays 0.
        int seed = firstPositive + n1 * 2 - 1;
        if (seed < lenght) {
            ADX[seed] = ma(DX, seed, n1);
        }
        //ADX=（前一日ADX×6+当日DX）/7
        for (int k = seed + 1; k < lenght; k++) {
            // The 6 / 7 weighting is fixed and does not follow n1. Example previous ADX 0.4 and DX
            // 0.5: (2.4 + 0.5) / 7 ≈ 0.414.
            ADX[k] = (ADX[k - 1] * 6 + DX[k]) / 7;
        }
        //平均方向指标（ADXR）是ADX指标的移动平均值
        //ADXR=（本日ADX与n日前之ADX的和）÷2
        float[] ADXR = new float[lenght];
        // Starts where both ADX[k] and ADX[k - n1 + 1] lie after the seed. Example n1 = 14: the
        // first k is 41, averaging ADX at 41 and 28.
        for (int k = firstPositive + n1 * 3 - 1; k < lenght; k++) {
            ADXR[k] = (ADX[k] + ADX[k - n1 + 1]) / (2);
        }
        // These four arrays come from new float[], so slots before their first computed bar hold
        // 0, not Float.MIN_VALUE.
        beanDmi.setPdi(PDI);
        beanDmi.setMdi(MDI);
        beanDmi.setAdx(ADX);
        beanDmi.setAdxr(ADXR);
        return beanDmi;

    }

    /*
    TR-当日TR等于以下三个波动幅度绝对值中的最大值：
    ①当日收盘价与当日最低价之间的差；
    ②当日最高价与前一日收盘价之间的差；
    ③前一日收盘价与当日最低价之差。
     */
    private static float TR(float[] C, float[] H, float[] L, int y) {
        // Sorting the three absolute differences ascending leaves the largest in arr[2]; y must be
        // at least 1. Example close 10, low 9, high 11, previous close 12: differences 1, 1 and 3,
        // result 3.
        float max = C[y] - L[y];
        float abs_1 = H[y] - C[y - 1];
        float abs_2 = L[y] - C[y - 1];
        float[] arr = new float[]{Math.abs(max), Math.abs(abs_1), Math.abs(abs_2)};
        Arrays.sort(arr);
        return arr[2];
    }

    /**
     * Sums at most n entries ending at idx; the start is clipped at 0 and the end at the last
     * index, so a short history gives a shorter sum. Example idx 2, n 5: slots 0 to 2. Entries
     * still holding Float.MIN_VALUE add that tiny value.
     */
    private static float sum(float[] arr, int idx, int n) {
        int i = idx - n + 1 < 0 ? 0 : idx - n + 1;
        float sum = 0;
        while (i <= idx && i < arr.length) {
            sum += arr[i];
            i++;
        }
        return sum;
    }

    /**
     * Divides by the full n even when sum clipped the window, so early results are the partial sum
     * over n. Example idx 1, n 5: (arr[0] + arr[1]) / 5. An n of 0 returns 0 instead of dividing.
     */
    public static float ma(float[] arr, int idx, int n) {
        if (n == 0) return 0;
        return sum(arr, idx, n) / n;
    }

    /**
     * 计算OBV值=每日OBV累计值和
     * 如：最开始的一天OBV= 交易量
     * a.若该周期的收盘价格不低于前一日收盘价格，则：
     * 本周期的OBV=前一周期的OBV+本周期的交易量
     * b.若该周期的收盘价格低于前一日收盘价格，则：
     * 本周期的OBV=前一周期的OBV-本周期的交易量
     */

    public static KLineBean calcOBV(KLineBean obvBean) {
        // Copies closes and turnovers as doubles for obv; bar 0 gets Float.MIN_VALUE in both
        // arrays in place of the first candle's data.
        List<CandleLine.CandleLineBean> candleLineDataList = obvBean.getCandleLineDataList();
        ArrayList<CandleLine.CandleLineBean> dataList = (ArrayList<CandleLine.CandleLineBean>) candleLineDataList;
        double[] C = new double[dataList.size()];
        double[] turnovers = new double[dataList.size()];
        for (int i = 0; i < C.length; i++) {
            if (i == 0) {
                C[i] = Float.MIN_VALUE;
                turnovers[i] = Float.MIN_VALUE;
            } else {
                CandleLine.CandleLineBean item = dataList.get(i);
                C[i] = item.getClosePrice();
                turnovers[i] = item.getTurnover();
            }

        }
        return obv(obvBean, turnovers, C);
    }

    private static KLineBean obv(KLineBean obvBean, double[] vols, double[] C) {

        // obvs comes from new double[], so bars between 1 and startIdx - 1, which the loop below
        // never visits, keep 0.
        int length = vols.length;
        double[] obvs = new double[length];
        // An empty series stores an empty array and returns.
        if (length == 0) {
            obvBean.setObv(obvs);
            return obvBean;
        }
        // The running total starts from vols[0], which calcOBV fills with Float.MIN_VALUE.
        obvs[0] = vols[0];
        int startIdx = 0;
        // startIdx is the first bar after 0 with a positive close; with none it stays 0.
        for (int i = 1; i < length; i++) {
            if (C[i] > 0) {
                startIdx = i;
                break;
            }
        }
        // 使用第一个有效收盘价日期作为obv起始
        for (int i = startIdx; i < length; i++) {
            if (i <= 0) {
                obvs[i] = vols[i];
                continue;
            }
            if (i > 0) {
                // Equal closes count as up, so flat bars add their volume. Example: previous OBV
                // 500 and a close falling from 10 to 9.5 on volume 200 give 500 - 200 = 300.
                int r = C[i] >= C[i - 1] ? 1 : -1;
                obvs[i] = obvs[i - 1] + r * vols[i];
            }
        }
        obvBean.setObv(obvs);
        return obvBean;
    }

    /**
     * 相对强弱指数（RSI：RelativeStrengthIndex）：是通过比较一段时期内的平均收盘涨数和平均收盘跌数来分析市场买卖盘的意向和实力
     */
    public static KLineBean calcRSI(final KLineBean dataSource) {
        // Copies closes and computes three RSI lines with 6, 12 and 24 bar smoothing through
        // RSIWithCArr.
        List<CandleLine.CandleLineBean> candleLineDataList = dataSource.getCandleLineDataList();

        ArrayList<CandleLine.CandleLineBean> dataList = (ArrayList<CandleLine.CandleLineBean>) candleLineDataList;
        float[] C = new float[dataList.size()];
        for (int i = 0; i < C.length; i++) {
            C[i] = dataList.get(i).getClosePrice();
        }
        int n1 = 6;
        int n2 = 12;
        int n3 = 24;
        float[] RSI1 = RSIWithCArr(C, n1);
        float[] RSI2 = RSIWithCArr(C, n2);
        float[] RSI3 = RSIWithCArr(C, n3);

        dataSource.setRsi6(RSI1);
        dataSource.setRsi12(RSI2);
        dataSource.setRsi24(RSI3);
        return dataSource;
    }

    private static float[] rsi(float[] closes, int n1) {
        int len = closes.length;
        float[] rsis = makeFloatArray(len);
        if (len < n1 + 1) {
            return rsis;
        }
        int from = 0 + n1 - 1;
        for (int idx = from; idx < len; idx++) {
            float us = 0, ds = 0;
            float um = 0, dm = 0;
            int count = 1;
            for (int rIdx = idx; rIdx >= idx + 1 - n1; rIdx--, count++) {
                float price = closes[rIdx];
                if (price > 0) {
                    us += price;
                    um += us / count;
                } else {
                    ds += price;
                    dm += ds / count;
                }
            }
            dm *= -1;
            if (um == 0 && dm == 0)
                rsis[idx] = 0f;
            else {
                um /= n1;
                dm /= n1;
                if (dm == 0) rsis[idx] = 100f;
                else rsis[idx] = 100 - 100 / (1 + (float) (um / dm));
            }
        }
        return rsis;
    }


    /**
     * Computes the recursive smoothing sma = (m1 * x + (n1 - m1) * previous) / n1, seeded with the
     * first input. Example n1 6, m1 1: previous 2 and input 8 give (8 + 5 * 2) / 6 = 3. Every slot
     * is written, so none keeps Float.MIN_VALUE.
     */
    private static float[] calSMAWithArr(float[] close, int n1, int m1) {
        int len = close.length;
        float[] smas = makeFloatArray(len);
        float before = 0;
        for (int i = 0; i < len; i++) {
            float cNow = close[i];
            float sma = 0;
            if (i == 0) {
                sma = cNow;
            } else {
                sma = (m1 * cNow + (n1 - m1) * before) / n1;
            }
            before = sma;
            smas[i] = sma;
        }
        return smas;
    }

    private static float[] RSIWithCArr(float[] close, int n1) {
        int len = close.length;
        float[] RSIs = makeFloatArray(len);
        // Fewer than n1 + 1 bars returns an array filled entirely with Float.MIN_VALUE.
        if (len < n1 + 1) {
            return RSIs;
        }
        // index is the first bar after 0 with a positive close; with none it stays 0.
        int index = 0;
        for (int i = 1; i < len; i++) {
            if (close[i] > 0) {
                index = i;
                break;
            }
        }

        // Both arrays start at 0, so bars without a computed change feed 0 into the smoothing.
        float[] LC = new float[len];
        float[] ABS_CLOSE_LC = new float[len];

        for (int i = index; i < len; i++) {
            // The test means i >= 2, so bar 1 keeps a zero change even when index is 1.
            if ((i - 1) > 0) {
                LC[i] = close[i] - close[i - 1];
                ABS_CLOSE_LC[i] = Math.abs(LC[i]);
                // LC keeps only upward moves and ABS_CLOSE_LC the size of every move; RSI is the
                // smoothed upward part over the smoothed total.
                LC[i] = Math.max(LC[i], 0);
            }
        }

        // Both series use weight 1 out of n1. Example: smoothed upward 0.6 and smoothed absolute
        // 1.0 give 60 below. When both are 0, with no movement yet, the float division yields NaN.
        float[] smasa = calSMAWithArr(LC, n1, 1);
        float[] smasb = calSMAWithArr(ABS_CLOSE_LC, n1, 1);
        for (int i = index; i < len; i++) {
            // Slots before index keep Float.MIN_VALUE.
            RSIs[i] = ((smasa[i] / smasb[i]) * 100);
        }

        return RSIs;
    }

    /**
     * 威廉指标 WR = (N日最高价-收盘价)/(N日最高价-N日最低价)*100，N 默认 10
     */
    public static KLineBean calcWR(final KLineBean dataSource) {

        // Copies closes, highs and lows and computes Williams %R over 10 bars.
        List<CandleLine.CandleLineBean> candleLineDataList = dataSource.getCandleLineDataList();

        ArrayList<CandleLine.CandleLineBean> dataList = (ArrayList<CandleLine.CandleLineBean>) candleLineDataList;
        float[] closeArr = new float[dataList.size()];
        float[] heightArr = new float[dataList.size()];
        float[] lowArr = new float[dataList.size()];

        for (int i = 0; i < closeArr.length; i++) {
            CandleLine.CandleLineBean item = dataList.get(i);
            closeArr[i] = item.getClosePrice();
            heightArr[i] = item.getHeightPrice();
            lowArr[i] = item.getLowPrice();
        }
        int n = 10;
        dataSource.setWr(wr(closeArr, heightArr, lowArr, n));
        return dataSource;

    }

    private static float[] wr(float[] C, float[] H, float[] L, int n) {

        int len = C.length;
        float[] WRs = makeFloatArray(len);
        // No more bars than n returns the all-marker array.
        if (len <= n) return WRs;
        // Starts at bar n, whose n-bar window (bars 1 to n) is already full for maxn and minn.
        int from = 0 + n;
        for (int idx = from; idx < len; idx++) {
            float maxn = maxn(H, idx, n);
            float minn = minn(L, idx, n);
            float sub = maxn - minn;
            if (sub == 0) WRs[idx] = 0;
            else {
                // Example highest high 20, lowest low 10, close 12: (20 - 12) / 10 * 100 = 80, so
                // values near 100 mean the close sits near the window's low.
                WRs[idx] = ((maxn - C[idx]) / sub) * 100;
            }
        }
        return WRs;
    }

    /**
     * Used by BIAS; returns the marker array when there are no more bars than n.
     */
    private static float[] MA(float[] C, int n) {
        int len = C.length;
        float[] MAs = makeFloatArray(len);
        if (len <= n) return MAs;
        // index is the first bar after 0 with a positive close; slots before it keep
        // Float.MIN_VALUE.
        int index = 0;
        for (int i = 1; i < len; i++) {
            if (C[i] > 0) {
                index = i;
                break;
            }
        }
        for (int idx = index; idx < len; idx++) {
            MAs[idx] = calMa(C, idx, n);
        }
        return MAs;
    }

    /**
     * Bars before n return 0, which BIAS turns into a BIAS of 0; from bar n on it averages slots
     * idx - n + 1 to idx.
     */
    private static float calMa(float[] C, int idx, int n) {
        if (idx < n) return 0f;
        return sum(C, idx, n) / n;
    }

    /**
     * ASI 振动升降指标
     * 计算公式如下：
     * A=Ct-Ct-1,
     * B=Ct-Ot,
     * C=Ct-1-Ot-1,
     * D=|Ht-Ct-1|,
     * E=|Lt-Ct-1|,
     * F=|Ht-Lt-1|,
     * X=A+1/2B+C,
     * K=max(D,E),
     * R：如果D为最大值，R=D+E/2+|C|/4
     * 如果E为最大值，R=E+D/2+|C|/4
     * 如果F为最大值，R=F+|C|/4
     * SI=50(X/R)(K/3),
     * 累计振动升降:ASI=∑SI
     * C、O、H、L分别表示收盘、开盘、最高、最低价格；
     */
    public static KLineBean calcASI(final KLineBean dataSource) {
        // Copies close, open, high and low of each candle and computes the cumulative ASI.
        List<CandleLine.CandleLineBean> candleLineDataList = dataSource.getCandleLineDataList();

        ArrayList<CandleLine.CandleLineBean> dataList = (ArrayList<CandleLine.CandleLineBean>) candleLineDataList;
        float[] Cs = new float[dataList.size()];
        float[] Os = new float[dataList.size()];
        float[] Hs = new float[dataList.size()];
        float[] Ls = new float[dataList.size()];
        for (int i = 0; i < Cs.length; i++) {
            CandleLine.CandleLineBean item = dataList.get(i);
            Cs[i] = item.getClosePrice();
            Os[i] = item.getOpenPrice();
            Hs[i] = item.getHeightPrice();
            Ls[i] = item.getLowPrice();
        }
        return ASI(dataSource, Cs, Os, Hs, Ls);

    }


    /**
     * 累计振动升降:ASI=∑SI
     */
    private static KLineBean ASI(KLineBean beanASI, float[] C, float[] O, float[] H, float[] L) {
        int len = C.length;
        float[] ASIs = makeFloatArray(len);
        float[] SIs = makeFloatArray(len);
        // indexC is the first bar with a positive close; it and every bar before it get SI and ASI
        // of 0, and work starts one bar later so idx - 1 is valid.
        int indexC = 0;
        for (int i = 0; i < C.length; i++) {
            if (C[i] > 0) {
                indexC = i;
                break;
            }
        }
        for (int i = 0; i < (indexC + 1); i++) {
            SIs[i] = 0;
            ASIs[i] = 0;
        }
        for (int idx = indexC + 1; idx < len; idx++) {
            float A = C[idx] - C[idx - 1];
            float B = C[idx] - O[idx];
            float CC = C[idx - 1] - O[idx - 1];
            // X combines today's change, half of today's close minus open, and yesterday's close
            // minus open.
            float X = A + B / 2 + CC;
            float d = Math.abs(H[idx] - C[idx - 1]);
            float e = Math.abs(L[idx] - C[idx - 1]);
            float f = Math.abs(H[idx] - L[idx - 1]);
            float absCC = Math.abs(CC);
            // k is the larger distance from the previous close to today's high or low; f, the
            // distance from today's high to yesterday's low, enters only r.
            float k = (d > e) ? d : e;
            // For real inputs one of the three branches always matches, because one of d, e, f is
            // the largest; r keeps 1 only if a comparison involves NaN.
            float r = 1;
            if (d >= e && d >= f) {
                r = d + e / 2 + absCC / 4;
            } else if (e >= d && e >= f) {
                r = e + d / 2 + absCC / 4;
            } else if (f >= d && f >= e) {
                r = f + absCC / 4;
            }
            // If r is 0, meaning all three distances and CC are zero, k is 0 too and the float
            // arithmetic gives NaN.
            SIs[idx] = 50 * (X / r) * (k / 3);
            // The third argument idx + 1 makes sum cover slots 0 to idx, so ASI is the running
            // total of all SI values so far, recomputed from scratch at each bar.
            ASIs[idx] = sum(SIs, idx, idx + 1);//ASI累加值

        }
        // Only the ASI array is stored; the SI values are discarded.
        beanASI.setAsi(ASIs);
        return beanASI;

    }

    /**
     * 计算(收盘价 - 12日前的收盘价) * 100 / 12日前的收盘价
     */
    public static KLineBean calcROC(final KLineBean dataSource) {
        // Copies closes and computes the 12-bar rate of change.
        List<CandleLine.CandleLineBean> candleLineDataList = dataSource.getCandleLineDataList();

        ArrayList<CandleLine.CandleLineBean> dataList = (ArrayList<CandleLine.CandleLineBean>) candleLineDataList;
        float[] C = new float[dataList.size()];
        for (int i = 0; i < C.length; i++) {
            CandleLine.CandleLineBean item = dataList.get(i);
            C[i] = item.getClosePrice();
        }
        int n1 = 12;
        return ROC(dataSource, C, n1);

    }

    private static KLineBean ROC(KLineBean dataSource, float[] C, int n1) {

        int len = C.length;

        float[] ROCs = makeFloatArray(len);

        // No more bars than n1 stores the all-marker array.
        if (len <= n1) {
            dataSource.setRoc(ROCs);
            return dataSource;
        }


        int index = 0;
        for (int i = 1; i < len; i++) {
            if (C[i] > 0) {
                index = i;
                break;
            }
        }
        // Raising index to at least n1 keeps refer = i - n1 at 0 or above.
        if (index < n1) index = n1;
        for (int i = index; i < len; i++) {
            int refer = i - n1;
            // A zero reference close gives 100 instead of dividing by zero. Example close 11 now
            // and 10 twelve bars back: (11 - 10) * 100 / 10 = 10.
            if (C[refer] == 0) ROCs[i] = 100;
            else ROCs[i] = ((C[i] - C[refer]) * 100) / C[refer];
        }
        dataSource.setRoc(ROCs);

        return dataSource;

    }

    /**
     * CR = N日内（当日高点-前一日中间价）之和 / N日内（前一日中间价-当日低点）之和 * 100
     * 中间价=（高点+低点）/2，N 默认 26
     */
    public static KLineBean calcCR(final KLineBean dataSource) {
        // Copies highs and lows and computes CR over 26 bars.
        List<CandleLine.CandleLineBean> candleLineDataList = dataSource.getCandleLineDataList();

        ArrayList<CandleLine.CandleLineBean> dataList = (ArrayList<CandleLine.CandleLineBean>) candleLineDataList;
        float[] Hs = new float[dataList.size()];
        float[] Ls = new float[dataList.size()];
        for (int i = 0; i < Hs.length; i++) {
            CandleLine.CandleLineBean item = dataList.get(i);
            Hs[i] = item.getHeightPrice();
            Ls[i] = item.getLowPrice();
        }
        int n = 26;
        return CR(dataSource, Hs, Ls, n);

    }

    private static KLineBean CR(KLineBean dataSource, float[] H, float[] L, int n) {
        int len = H.length;

        // With no more bars than n the bean is returned without calling setCr, so its previous CR
        // array stays.
        if (len <= n) return dataSource;
        float[] CRS = makeFloatArray(len);
        float[] av = makeFloatArray(len);
        float[] bv = makeFloatArray(len);
        // Slot 0 has no previous bar, so its contributions are 0 instead of the Float.MIN_VALUE
        // fill; CRS[0] keeps the marker.
        av[0] = 0;
        bv[0] = 0;
        for (int i = 1; i < len; i++) {
            // m is the previous bar's midpoint. Example previous high 11 and low 9 give m 10; a
            // high of 12 and low of 10 today add 2 to av and 0 to bv.
            float m = (H[i - 1] + L[i - 1]) / 2;
            av[i] = H[i] - m;
            bv[i] = m - L[i];
            // sum clips at 0, so bars before n use every bar so far rather than a full window.
            float a = sum(av, i, n);
            float b = sum(bv, i, n);
            // A zero denominator gives CR 0.
            if (b == 0) CRS[i] = 0;
            else {
                CRS[i] = (a / b) * 100;
            }

        }

        dataSource.setCr(CRS);
        return dataSource;

    }

    /**
     * （收盘价-N日移动平均线）/N日移动平均线*100，N 取 6、12、24
     */
    public static KLineBean calcBIAS(final KLineBean dataSource) {

        // Copies closes and computes BIAS against 6, 12 and 24 bar averages.
        List<CandleLine.CandleLineBean> candleLineDataList = dataSource.getCandleLineDataList();

        ArrayList<CandleLine.CandleLineBean> dataList = (ArrayList<CandleLine.CandleLineBean>) candleLineDataList;
        float[] C = new float[dataList.size()];
        for (int i = 0; i < C.length; i++) {
            C[i] = dataList.get(i).getClosePrice();
        }
        int bias1 = 6;
        int bias2 = 12;
        int bias3 = 24;
        float[] BIASES1 = BIAS(C, bias1);
        float[] BIASES2 = BIAS(C, bias2);
        float[] BIASES3 = BIAS(C, bias3);

        dataSource.setBias6(BIASES1);
        dataSource.setBias12(BIASES2);
        dataSource.setBias24(BIASES3);
        return dataSource;
    }

    private static float[] BIAS(float[] C, int n) {
        int len = C.length;
        float[] maS = makeFloatArray(len);
        if (len <= n) {
            return maS;
        }
        // MA holds Float.MIN_VALUE before the first positive close and 0 from there up to bar n -
        // 1.
        float[] RETS = MA(C, n);

        int from = 0 + 1;
        int index = 0;
        for (int i = 1; i < len; i++) {
            if (C[i] > 0) {
                index = i;
                break;
            }
        }

        // Starts at the later of bar n and the first positive close; slots before stay
        // Float.MIN_VALUE.
        from = index < n ? n : index;

        for (int idx = from; idx < len; idx++) {
            if (RETS[idx] == 0) maS[idx] = 0;
            else {
                // Example close 11 and average 10: (11 - 10) * 100 / 10 = 10.
                maS[idx] = ((C[idx] - RETS[idx]) * 100) / RETS[idx];
            }
        }

        return maS;
    }

    /**
     * 计算N日VR指标，把每一天的成交量依据当日涨跌划分成上涨日的成交量、下跌日的成交量、持平日的成交量三种，
     * 然后依据以下公式计算VR：
     * VR=（AVS+1/2CVS）/（BVS+1/2CVS）*100
     * 其中，
     * AVS：N日内上涨日成交量之和；
     * BVS：N日内下跌日成交量之和；
     * CVS：N日内持平日成交量之和；
     * N 默认 24。
     */
    public static KLineBean calcVR(final KLineBean dataSource) {

        // Copies closes, turnovers and zd values; VR classifies each bar by the sign of its zd.
        List<CandleLine.CandleLineBean> candleLineDataList = dataSource.getCandleLineDataList();

        ArrayList<CandleLine.CandleLineBean> dataList = (ArrayList<CandleLine.CandleLineBean>) candleLineDataList;
        float[] C = new float[dataList.size()];
        float[] ameants = new float[dataList.size()];
        float[] zds = new float[dataList.size()];
        for (int i = 0; i < C.length; i++) {
            CandleLine.CandleLineBean item = dataList.get(i);
            C[i] = item.getClosePrice();
            ameants[i] = item.getTurnover();
            zds[i] = item.getZd();
        }
        int n = 24;
        return VR(dataSource, ameants, C, zds, n);

    }

    private static KLineBean VR(KLineBean beanVR, float[] ameants, float[] C, float[] zds, int n) {

        int count = ameants.length;
        float[] VRS = makeFloatArray(count);
        // No more bars than n stores the all-marker array.
        if (count <= n) {
            beanVR.setVr(VRS);
            return beanVR;
        }
        int from = 0 + 1;
        int index = 0;
        for (int i = 1; i < count; i++) {
            if (C[i] > 0) {
                index = i;
                break;
            }
        }
        // The first window ends n - 1 bars after the first positive close, so it starts at that
        // close. Example n 24, index 1: the first idx is 24, covering bars 1 to 24.
        from = index + n - 1;
        for (int idx = from; idx < count; idx++) {
            float avs = 0;
            float bvs = 0;
            float cvs = 0;
            // Each bar's turnover goes to exactly one of the up, down or flat totals, by the sign
            // of zd.
            for (int i = idx; i >= idx + 1 - n; i--) {
                float zd = zds[i];
                if (zd > 0) {
                    avs += ameants[i];
                } else if (zd < 0) {
                    bvs += ameants[i];
                } else {
                    cvs += ameants[i];
                }

            }

            // A window with no down and no flat volume gets the fixed value 500 rather than a
            // division by zero.
            if (bvs == 0 && cvs == 0) {
                VRS[idx] = 500;
            } else {
                // Example up 300, down 100, flat 100: (300 + 50) / (100 + 50) * 100 ≈ 233.3.
                VRS[idx] = ((avs + cvs / 2) / (bvs + cvs / 2)) * 100;
            }

        }
        beanVR.setVr(VRS);
        return beanVR;
    }

    /**
     * 顺势指标CCI，全称为“Commodity Channel Index”
     * <p>
     * 1、(最高价+最低价+收盘价)÷3=TYP
     * 2、MA=n日收盘价平均
     * 3、MD=n日内|MA-收盘价|之和÷n
     * 4、CCI=（TYP-MA）÷MD÷0.015
     * n为参数，表示计算周期。
     */
    public static KLineBean calcCCI(final KLineBean dataSource) {

        // Copies closes, highs and lows and computes CCI over 14 bars.
        List<CandleLine.CandleLineBean> candleLineDataList = dataSource.getCandleLineDataList();

        ArrayList<CandleLine.CandleLineBean> dataList = (ArrayList<CandleLine.CandleLineBean>) candleLineDataList;
        float[] xClose = new float[dataList.size()];
        float[] xHeight = new float[dataList.size()];
        float[] xLow = new float[dataList.size()];
        for (int i = 0; i < xClose.length; i++) {
            CandleLine.CandleLineBean item = dataList.get(i);
            xClose[i] = item.getClosePrice();
            xHeight[i] = item.getHeightPrice();
            xLow[i] = item.getLowPrice();
        }
        int n = 14;
        return CCI(dataSource, xClose, xHeight, xLow, n);

    }

    private static KLineBean CCI(KLineBean dataSource, float[] nClose, float[] nHeight, float[] nLow, int n) {
        int count = nClose.length;
        float[] cciArr = makeFloatArray(count);
        if (count <= n) {
            dataSource.setCci(cciArr);
            return dataSource;
        }
        // This scan starts at bar 0; index stays 0 if no close is positive.
        int index = 0;
        for (int i = 0; i < count; i++) {
            if (nClose[i] > 0) {
                index = i;
                break;
            }
        }
        // The first bar is n past the first positive close, so its window starts one bar after
        // that close.
        int from = 0 + n + index;
        for (int idx = from; idx < count; idx++) {
            //-- DATA ARRAY(TPY)
            float TPY = (nClose[idx] + nHeight[idx] + nLow[idx]) / 3;
            //-- MA  N
            float MATPY = ma(nClose, idx, n);
            // Sums the absolute deviations of the n closes from their average to form the MD term;
            // the typical price appears only in the numerator.
            float sum = 0;
            for (int i = idx - n + 1; i <= idx; i++) {
                sum += Math.abs(MATPY - nClose[i]);
            }
            float MDTPY = sum / (n * 1f);
            // Example typical price 10.3, average 10, MD 0.2: (0.3 / 0.2) / 0.015 = 100. A window
            // of equal closes makes MD 0, and the float division yields NaN or Infinity.
            cciArr[idx] = ((TPY - MATPY) / MDTPY) / 0.015f;
        }
        dataSource.setCci(cciArr);
        return dataSource;
    }

    /**
     * N日内上涨天数的比值描述。
     * N日内上涨天数/N日*100%=PSY
     * PSY=（上涨天数/12）*100
     * N 默认 12
     */
    public static KLineBean calcPSY(final KLineBean dataSource) {
        // Copies closes and zd values and computes PSY over 12 bars.
        List<CandleLine.CandleLineBean> candleLineDataList = dataSource.getCandleLineDataList();
        ArrayList<CandleLine.CandleLineBean> dataList = (ArrayList<CandleLine.CandleLineBean>) candleLineDataList;
        float[] xClose = new float[dataList.size()];
        float[] ZDS = new float[dataList.size()];
        for (int i = 0; i < xClose.length; i++) {
            CandleLine.CandleLineBean item = dataList.get(i);
            xClose[i] = item.getClosePrice();
            ZDS[i] = item.getZd();
        }
        int n = 12;
        return PSY(dataSource, xClose, ZDS, n);

    }

    private static KLineBean PSY(KLineBean dataSource, float[] closes, float[] zds, int n) {
        int count = closes.length;
        float[] psyArr = makeFloatArray(count);
        if (count <= n) {
            dataSource.setPsy(psyArr);
            return dataSource;
        }
        int index = 0;
        for (int i = 1; i < count; i++) {
            if (closes[i] > 0) {
                index = i;
                break;
            }
        }
        // Starts n + 1 bars after the first positive close.
        int from = 0 + n + index + 1;
        for (int idx = from; idx < count; idx++) {
            float up = 0;
            // Counts bars in the n-bar window with positive zd. Example 9 up bars out of 12 give
            // 75.
            for (int i = idx; i >= idx + 1 - n; i--) {
                if (zds[i] > 0)
                    up += 1;
            }
            psyArr[idx] = (up / (n * 1f)) * 100;
        }
        dataSource.setPsy(psyArr);
        return dataSource;
    }

    /**
     * 获取绘制 k线  Candle 图、MA5\MA10\MA20Line 、成交量Volume 图 时所需要的Y轴数值
     *
     * @param kxType      当前日期类型  需要根据不同的类型
     * @param kxTypeX     价格格式化所用的参数
     * @param startIndex  当前轴开始位置
     * @param numx        轴数量
     * @param mKLineBean  数据来源实体
     * @param highPrice   最高价
     * @param lowPrice    最低价
     * @param volumeMax   成交量最大值
     * @param yCoordinate y轴数量
     */
    public static void calacCandleChartCoordinatesValues(int kxType, int kxTypeX, int startIndex, final int numx
            , KLineBean mKLineBean, float highPrice, float lowPrice, float volumeMax, int yCoordinate) {

        // Clears the three label lists so each call rebuilds them rather than appending.
        mKLineBean.getLeftScale().clear();
        mKLineBean.getBottomScale().clear();
        mKLineBean.getBottomScaleIndex().clear();

        // Without a price range (high not above low) the step defaults to 10% of highPrice.
        double highLowDiff = highPrice * 0.1;

        // The step spaces yCoordinate labels from high down to low. Example high 20, low 10, five
        // labels: step 2.5 gives 20, 17.5, 15, 12.5, 10.
        if (highPrice > lowPrice) {
            highLowDiff = (highPrice - lowPrice) / (yCoordinate - 1);
        }
        for (int i = 0; i < yCoordinate; i++) {
            String candleLineLeft = null;
            if (highPrice == lowPrice) {

                // For equal high and low, the first yCoordinate / 2 labels rise from low + step
                // and the rest fall from high by whole steps.
                int m = yCoordinate / 2;
                if (i < m) {
                    candleLineLeft = NumberUtils.format(lowPrice + (i + 1) * highLowDiff, kxTypeX);
                } else {
                    candleLineLeft = NumberUtils.format(highPrice - (i - m) * highLowDiff, kxTypeX);
                }
            } else {
                candleLineLeft = NumberUtils.format(highPrice - i * highLowDiff, kxTypeX);
            }
            mKLineBean.getLeftScale().add(candleLineLeft);//左Y轴 价格
        }
        // Only the visible window startIndex to startIndex + numx - 1 is labelled; indices outside
        // the dates list, or a null list, are skipped.
        for (int i = startIndex; i < startIndex + numx; i++) {
            if (i < 0 || mKLineBean.getDates() == null || i >= mKLineBean.getDates().size()) {
                continue;
            }
            String date = mKLineBean.getDates().get(i);
            // kxType 2 and 3 label by month, 4 by year, and 9 to 13 and 18 by day; other types add
            // no bottom labels. Only eight-character yyyyMMdd dates are used.
            if (kxType == 2 || kxType == 3) {
                //显示轴为每月
                if (date.length() == 8) {
                    String lastDate = date.substring(0, 4) + "-" + date.substring(4, 6);
                    //去重
                    if (!mKLineBean.getBottomScale().contains(lastDate)) {
                        mKLineBean.getBottomScale().add(lastDate);
                        mKLineBean.getBottomScaleIndex().add((float) (i - startIndex));
                    }
                    //当前k线数据填充正确的日期返回
                    if (mKLineBean.getCandleLineDataList().get(i).getCandleTime() == null || "".equals(mKLineBean.getCandleLineDataList().get(i).getCandleTime())) {
                        mKLineBean.getCandleLineDataList().get(i).setCandleTime(
                                date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
                    }
                }

            } else if (kxType == 4) {
                //显示轴  年
                if (date.length() == 8) {
                    // Year labels use the first four characters; the check below keeps one per
                    // year.
                    String lastDate = date.substring(0, 4);
                    //去重
                    if (!mKLineBean.getBottomScale().contains(lastDate)) {
                        mKLineBean.getBottomScale().add(lastDate);
                        mKLineBean.getBottomScaleIndex().add((float) (i - startIndex));
                    }
                    //当前k线数据填充正确的日期返回
                    if (mKLineBean.getCandleLineDataList().get(i).getCandleTime() == null || "".equals(mKLineBean.getCandleLineDataList().get(i).getCandleTime())) {
                        mKLineBean.getCandleLineDataList().get(i).setCandleTime(
                                date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
                    }
                }
            } else if (kxType == 13 || kxType == 10 || kxType == 9
                    || kxType == 11 || kxType == 12 || kxType == 18) {
                //显示轴为  日
                if (date.length() == 8) {
                    // Day labels are MM-dd, one per distinct day.
                    String lastDate = date.substring(4, 6) + "-" + date.substring(6, 8);
                    //去重
                    if (!mKLineBean.getBottomScale().contains(lastDate)) {
                        mKLineBean.getBottomScale().add(lastDate);
                        mKLineBean.getBottomScaleIndex().add((float) (i - startIndex));
                    }
                    //当前k线数据填充正确的日期返回
                    if (mKLineBean.getCandleLineDataList().get(i) != null) {
                        //剔除空值以后 判断当前日期是否是纯日期
                        if (!TextUtils.isEmpty(mKLineBean.getCandleLineDataList().get(i).getCandleTime())
                                && (mKLineBean.getCandleLineDataList().get(i).getCandleTime().length() < 10)) {
                            String lastFullDate = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
                            String fullDate = mKLineBean.getCandleLineDataList().get(i).getCandleTime();
                            mKLineBean.getCandleLineDataList().get(i).setCandleTime(lastFullDate + " " + fullDate);
                        }
                    }
                }
            }
        }
        // 计算成交量Y轴 坐标
        mKLineBean.setYMaxTurnover(volumeMax);
        mKLineBean.setYMinTurnover(0);

    }

    /**
     * 计算 分时图 Candle Line 的Y坐标
     *
     * @param timeSharingBean 分时图数据来源实体
     * @param isSropValue     是否科创板股票
     * @param market          数据market
     * @param type            0 分时图 / 1 多日
     * @param leftValue       轴数值数量
     * @param timeInterval    时间轴数量
     * @param high            最高价
     * @param low             最低
     * @param vomue           成交量最大值
     */

    public synchronized static void calculationTimeChartValues(TimeSharingBean timeSharingBean,
                                                               boolean isSropValue, int market, int type, int leftValue, int timeInterval, float high, float low, float vomue) {

        timeSharingBean.getLeftScale().clear();
        timeSharingBean.getRightScale().clear();
        timeSharingBean.getBottomScale().clear();
        // yes is the reference price the scale centres on; the right scale shows relative change
        // from it.
        double yes = timeSharingBean.getYesterday();
        double diff = Math.abs(high - yes);
        double diffLow = Math.abs(low - yes);
        // diff is the larger distance of high or low from yes, so the scale is symmetric around
        // yes and both extremes fit.
        diff = diff > diffLow ? diff : diffLow;
        // When high and low both equal yes, diff falls back to twice yes for NDO markets and 0.06%
        // of yes otherwise.
        if (diff == 0) {
            if (StockTypeUtils.isNDO(market)) {
                diff = yes * 2;
            } else {
                diff = yes * 0.0006f;
            }

        }
        // Labels are added top first: a runs from yes + diff down to yes - diff in leftValue - 1
        // equal steps. Example yes 10, diff 1, five labels: 11, 10.5, 10, 9.5, 9 on the left and
        // 10, 5, 0, -5, -10 percent on the right before formatting.
        for (int i = leftValue - 1; i >= 0; i--) {
            double a = yes + diff * 2 / (leftValue - 1) * i - diff;
            // A value whose magnitude equals Float.MIN_VALUE exactly is written as 0.
            if (Float.MIN_VALUE == Math.abs(a)) {
                a = 0;
            }
            timeSharingBean.getLeftScale().add(NumberUtils.format(a, market));
            // A yes of 0 divides by 1, leaving the raw difference times 100.
            double b = ((a - yes) / (yes == 0 ? 1 : yes)) * 100;
            if (Float.MIN_VALUE == Math.abs(b)) {
                b = 0;
            }
            timeSharingBean.getRightScale().add(NumberUtils.format(b, 2, true) + "%");
        }

        boolean isGgt = StockTypeUtils.isGGT(market);
        boolean isHk = StockTypeUtils.isHK(market);
        boolean isHg = StockTypeUtils.isHG(market);

        // isSropValue forces six bottom slots whatever timeInterval was passed.
        timeInterval = isSropValue ? 6 : timeInterval;
        switch (type) {
            case 0:// 分时图
                // Only a few slots get text; the rest hold empty strings so the labels keep their
                // positions. Example timeInterval 5: slots 0, 2 and 4 are labelled, while the
                // isSropValue branch labels slots 0, 2, 4 and 5.
                for (int date = 0; date < timeInterval; date++) {
                    String d = "";
                    if (isGgt || isHk) {
                        if (date == 0) {
                            d = "9:30";//港股通的第一个点是9点30
                        } else if (date == timeInterval / 2 && timeInterval > 2) {
                            d = "12:00/13:00";
                        } else if (date == timeInterval - 1) {
                            d = "16:10";
                        }
                    } else if (isHg) {
                        if (date == 0) {
                            d = "9:30";
                        } else if (date == timeInterval / 2 && timeInterval > 2) {
                            d = "11:30/13:00";
                        } else if (date == timeInterval - 1) {
                            d = "15:30";
                        }
                    } else {
                        if (isSropValue) {
                            //科创板股票
                            if (date == 0) {
                                d = "9:30";
                            } else if (date == 2) {
                                d = "11:30/13:00";
                            } else if (date == 4) {
                                d = "15:05";
                            }
                            if (date == 5) {
                                d = "15:30";
                            }
                        } else {//非科创板股票
                            if (date == 0) {
                                d = "9:30";
                            } else if (date == timeInterval / 2 && timeInterval > 2) {
                                d = "11:30/13:00";
                            } else if (date == timeInterval - 1) {
                                d = "15:00";
                            }
                        }
                    }
                    timeSharingBean.getBottomScale().add(d);
                }
                break;
            case 1:// 多日
                if (timeSharingBean.getDates() != null) {
                    for (int i = 0; i < timeSharingBean.getDays().size(); i++) {
                        String date = timeSharingBean.getDays().get(i);
                        if (date.length() >= 8) {
                            // Multi-day labels are MM-dd from each yyyyMMdd day, with repeats
                            // dropped; strings shorter than eight characters are ignored.
                            String lastDate = date.substring(4, 6) + "-" + date.substring(6, 8);
                            if (i == 0) {
                                timeSharingBean.getBottomScale().add(lastDate);
                            } else {
                                //去重
                                if (!timeSharingBean.getBottomScale().contains(lastDate)) {
                                    timeSharingBean.getBottomScale().add(lastDate);
                                }
                            }
                        }
                    }
                    int size = timeSharingBean.getBottomScale().size();
                    // Pads with empty labels up to timeInterval slots.
                    for (int i = size; i < timeInterval; i++) {
                        timeSharingBean.getBottomScale().add("");
                    }
                }
                break;
        }

        // 设置最大最小值
        timeSharingBean.setYMaxTurnover(vomue);
        timeSharingBean.setYMinTurnover(0);
        // The first and last left labels are parsed back; a downText of -1 means no labels were
        // made.
        float topText = 0;
        float downText = -1;
        if (timeSharingBean.getLeftScale().size() > 0) {
            topText = NumberUtils.parseFloat(timeSharingBean.getLeftScale().get(0));
            downText = NumberUtils.parseFloat(timeSharingBean.getLeftScale().get(timeSharingBean.getLeftScale().size() - 1));
        }
        // The price axis top is the larger of the top label and high, so the scale never cuts off
        // the high.
        if (topText > high) {
            timeSharingBean.setYMaxPrice(topText);
        } else {
            timeSharingBean.setYMaxPrice(high);
        }
        // Likewise the bottom is the smaller of the bottom label and low; a bottom label that
        // parses as exactly -1 is treated as missing.
        if (downText != -1 && downText < low) {
            timeSharingBean.setYMinPrice(downText);
        } else {
            timeSharingBean.setYMinPrice(low);
        }
    }


    /**
     * 计算 分时图 Candle Line 的Y坐标
     *
     * @param timeSharingBean 分时图数据来源实体
     * @param market          数据market
     * @param type            0 分时图 / 1 多日
     * @param leftValue       轴数值数量
     * @param timeInterval    时间轴数量
     * @param high            最高价
     * @param low             最低
     * @param vomue           成交量最大值
     */
    public synchronized static void calculationTimeChartValues(TimeSharingBean timeSharingBean,
                                                               int market, int type, int leftValue, int timeInterval, float high, float low, float vomue) {

        // Same steps as the overload with isSropValue, except that the bottom labels never switch
        // to six slots and only GGT and HG markets get their own labels.
        timeSharingBean.getLeftScale().clear();
        timeSharingBean.getRightScale().clear();
        timeSharingBean.getBottomScale().clear();
        double yes = timeSharingBean.getYesterday();
        double diff = Math.abs(high - yes);
        double diffLow = Math.abs(low - yes);
        diff = diff > diffLow ? diff : diffLow;
        if (diff == 0) {
            if (StockTypeUtils.isNDO(market)) {
                diff = yes * 2;
            } else {
                diff = yes * 0.0006f;
            }

        }
        for (int i = leftValue - 1; i >= 0; i--) {
            double a = yes + diff * 2 / (leftValue - 1) * i - diff;
            if (Float.MIN_VALUE == Math.abs(a)) {
                a = 0;
            }
            timeSharingBean.getLeftScale().add(NumberUtils.format(a, market));
            double b = ((a - yes) / (yes == 0 ? 1 : yes)) * 100;
            if (Float.MIN_VALUE == Math.abs(b)) {
                b = 0;
            }
            timeSharingBean.getRightScale().add(NumberUtils.format(b, 2, true) + "%");
        }

        switch (type) {
            case 0:// 分时图
                for (int date = 0; date < timeInterval; date++) {
                    String d = "";
                    // HK markets are not tested here and take the last branch.
                    if (StockTypeUtils.isGGT(market)) {
                        if (date == 0) {
                            d = "9:30";
                        } else if (date == timeInterval / 2 && timeInterval > 2) {
                            d = "12:00/13:00";
                        } else if (date == timeInterval - 1) {
                            d = "16:00";
                        }
                    } else if (StockTypeUtils.isHG(market)) {
                        if (date == 0) {
                            d = "9:30";
                        } else if (date == timeInterval / 2 && timeInterval > 2) {
                            d = "11:30/13:00";
                        } else if (date == timeInterval - 1) {
                            d = "15:30";
                        }
                    } else {
                        if (date == 0) {
                            d = "9:30";
                        } else if (date == timeInterval / 2 && timeInterval > 2) {
                            d = "11:30/13:00";
                        } else if (date == timeInterval - 1) {
                            d = "15:00";
                        }
                    }
                    timeSharingBean.getBottomScale().add(d);
                }
                break;
            case 1:// 多日
                if (timeSharingBean.getDates() != null) {
                    for (int i = 0; i < timeSharingBean.getDays().size(); i++) {
                        String date = timeSharingBean.getDays().get(i);
                        if (date.length() >= 8) {
                            String lastDate = date.substring(4, 6) + "-" + date.substring(6, 8);
                            if (i == 0) {
                                timeSharingBean.getBottomScale().add(lastDate);
                            } else {
                                //去重
                                if (!timeSharingBean.getBottomScale().contains(lastDate)) {
                                    timeSharingBean.getBottomScale().add(lastDate);
                                }
                            }
                        }
                    }
                    // Pads with empty labels up to timeInterval slots, as in the other overload.
                    int size = timeSharingBean.getBottomScale().size();
                    for (int i = size; i < timeInterval; i++) {
                        timeSharingBean.getBottomScale().add("");
                    }
                }
                break;
        }

        // 设置最大最小值
        timeSharingBean.setYMaxTurnover(vomue);
        timeSharingBean.setYMinTurnover(0);
        float topText = 0;
        float downText = -1;
        if (timeSharingBean.getLeftScale().size() > 0) {
            topText = NumberUtils.parseFloat(timeSharingBean.getLeftScale().get(0));
            downText = NumberUtils.parseFloat(timeSharingBean.getLeftScale().get(timeSharingBean.getLeftScale().size() - 1));
        }
        if (topText > high) {
            timeSharingBean.setYMaxPrice(topText);
        } else {
            timeSharingBean.setYMaxPrice(high);
        }
        if (downText != -1 && downText < low) {
            timeSharingBean.setYMinPrice(downText);
        } else {
            timeSharingBean.setYMinPrice(low);
        }
    }


    /**
     * 计算 大单流入 图形  Candle Line 的Y坐标
     *
     * @param market       market类型
     * @param largeText    数据实体
     * @param highPrice    决定表格上方高度
     * @param lowPrice     决定表格下方的高度
     */
    public static void calacTimeChartCoordinatesValues(int market, LargeRetailBean largeText, float highPrice, float lowPrice) {
        // Clears the three label lists so each call rebuilds them.
        largeText.getLeftScale().clear();
        largeText.getRightScale().clear();
        largeText.getBottomScale().clear();
        float one = Math.abs(highPrice);
        float two = Math.abs(lowPrice);
        // three is the larger magnitude of highPrice and lowPrice, making the scale symmetric
        // around 0; a zero falls back to 0.0006.
        float three = one > two ? one : two;
        if (three == 0) {
            three = 0.0006f;
        }
        int value = 5; //value的数量
        float[] tem = new float[value];

        // tem[i] runs from -three at index 0 to +three at index 4; labels are added from index 4
        // down, so the left list reads top to bottom. Example three 100: 100, 50, 0, -50, -100.
        for (int i = tem.length - 1; i >= 0; i--) {
            float a = 2.0f * three / (value - 1) * i - three;
            tem[i] = a;
            largeText.getLeftScale().add(NumberUtils.formatToChinese(String.valueOf(a), 2, largeText.getType(), true));

        }
        boolean isHg = StockTypeUtils.isHG(market);

        // Five bottom slots, with text only at 0, 2 and 4.
        for (int i = 0; i < 5; i++) {
            String a = "";
            if (isHg) {
                if (i == 0) {
                    a += "9:30";
                } else if (i == 2) {
                    a += "12:00/13:00";
                } else if (i == 4) {
                    a += "15:30";
                }
            } else {
                if (i == 0) {
                    a += "9:30";
                } else if (i == 2) {
                    a += "12:00/13:00";
                } else if (i == 4) {
                    a += "15:00";
                }
            }
            largeText.getBottomScale().add(a);
        }
        // The axis top is the larger of three and highPrice, and the bottom below is the smaller
        // of -three and lowPrice.
        if (tem[tem.length - 1] > highPrice) {
            largeText.setYMaxPrice(tem[tem.length - 1]);
        } else {
            largeText.setYMaxPrice(highPrice);
        }
        if (tem[0] < lowPrice) {
            largeText.setYMinPrice(tem[0]);
        } else {
            largeText.setYMinPrice(lowPrice);
        }
    }

    /**
     * 计算每日的均线值
     * @param kline
     * @param days
     * @return
     */
    public static float[] getMaByDays(KLineBean kline,int days){
        // Sums each window directly, costing days additions per bar, unlike the running-total
        // versions below.
        float[] a = new float[kline.getCandleLineDataList().size()];
        for (int i = 0; i < a.length; i++) {
            // Bars before the first full window get Float.MIN_VALUE. Example days 3, closes 1, 2,
            // 3: slots 0 and 1 are marked and slot 2 is (1 + 2 + 3) / 3 = 2.
            if(i < days - 1){//数据小于计算均线需要的天数  则均线值不绘制
                a[i] = Float.MIN_VALUE;
            }else{
                float sum = 0f;
                for (int j = i; j > i - days; j--) {
                    sum += kline.getCandleLineDataList().get(j).getClosePrice();
                }
                a[i] = sum / days;
            }
        }
        return a;
    }

    public static void getMaByDays(KLineBean kline, Map<Integer,Integer> daysMap){
        // A null bean or candle list returns without touching anything.
        if(kline == null || kline.getCandleLineDataList() == null){
            return;
        }
        int kSize = kline.getCandleLineDataList().size();
        float[] arr = new float[kSize];
        // The seven close-average arrays and the close copy are replaced by fresh zeroed arrays on
        // every call; the five volume-average arrays are not, so keys 8 to 12 write into the
        // arrays the bean already holds, which getVolumeMaByDays creates.
        kline.setMa5DataList(new float[kSize]);
        kline.setMa10DataList(new float[kSize]);
        kline.setMa20DataList(new float[kSize]);
        kline.setMa60DataList(new float[kSize]);
        kline.setMa80DataList(new float[kSize]);
        kline.setMa6DataList(new float[kSize]);
        kline.setMa18DataList(new float[kSize]);
        kline.setKlineCloseDataList(new float[kSize]);

        for (int i = 0; i < kSize; i++) {
            float close = kline.getCandleLineDataList().get(i).getClosePrice();
            kline.getKlineCloseDataList()[i] = close;
            // Running total of closes, as in calcMA.
            if (i - 1 >= 0) {
                arr[i] = arr[i - 1] + close;
            } else {
                arr[i] = close;
            }

            // Each key picks a target array and its value is the window length; the two are
            // independent, so key 1 with value 7 writes a 7-bar average into getMa5DataList. Keys
            // outside 1 to 12 are ignored.
            for (Integer key : daysMap.keySet()) {
                int days = daysMap.get(key);
                // Same window rule as calcMA: start < 0 only when i is days - 1, and then the
                // whole running total is the window.
                if (days > 0 && (i >= days - 1)) {
                    int start = i - days;
                    float sum = start < 0 ? arr[i] : (arr[i] - arr[start]);
                    switch (key){
                        case 1:
                            kline.getMa5DataList()[i] = sum/days;
                            break;
                        case 2:
                            kline.getMa10DataList()[i] = sum/days;
                            break;
                        case 3:
                            kline.getMa20DataList()[i] = sum/days;
                            break;
                        case 4:
                            kline.getMa60DataList()[i] = sum/days;
                            break;
                        case 5:
                            kline.getMa80DataList()[i] = sum/days;
                            break;
                        case 6:
                            kline.getMa6DataList()[i] = sum/days;
                            break;
                        case 7:
                            kline.getMa18DataList()[i] = sum/days;
                            break;
                        case 8:
                            kline.getVolumeMa5DataList()[i] = sum/days;
                            break;
                        case 9:
                            kline.getVolumeMa10DataList()[i] = sum/days;
                            break;
                        case 10:
                            kline.getVolumeMa20DataList()[i] = sum/days;
                            break;
                        case 11:
                            kline.getVolumeMa60DataList()[i] = sum/days;
                            break;
                        case 12:
                            kline.getVolumeMa80DataList()[i] = sum/days;
                            break;
                    }
                }else{
                    // Bars before the full window get the Float.MIN_VALUE marker.
                    switch (key){
                        case 1:
                            kline.getMa5DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 2:
                            kline.getMa10DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 3:
                            kline.getMa20DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 4:
                            kline.getMa60DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 5:
                            kline.getMa80DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 6:
                            kline.getMa6DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 7:
                            kline.getMa18DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 8:
                            kline.getVolumeMa5DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 9:
                            kline.getVolumeMa10DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 10:
                            kline.getVolumeMa20DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 11:
                            kline.getVolumeMa60DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 12:
                            kline.getVolumeMa80DataList()[i]= Float.MIN_VALUE;
                            break;
                    }

                }
            }
        }
    }

    public static void getLineChartDataSetMa(@Nullable LineChartDataSet dataSet,@NonNull int[] daysArr){
        // A null or empty data set does nothing. daysArr must have at least five entries; slots 0
        // to 4 select the five averages.
        if(dataSet == null || dataSet.getDataSize() <= 0){
            return;
        }
        int size = dataSet.getDataSize();
        // arr to arr5 each receive the same running total of closes, and volumeArr to volumeArr5
        // the same running total of volumes, all in double.
        double[] arr = new double[size];
        double[] arr2 = new double[size];
        double[] arr3 = new double[size];
        double[] arr4 = new double[size];
        double[] arr5 = new double[size];
        double[] volumeArr = new double[size];
        double[] volumeArr2 = new double[size];
        double[] volumeArr3 = new double[size];
        double[] volumeArr4 = new double[size];
        double[] volumeArr5 = new double[size];

        // Slot 0 of closeValue and volumeValue holds the current bar's close and volume; slots 1
        // to 5 hold the window sums for the five averages.
        double[] closeValue = new double[6];
        double[] volumeValue = new double[6];

        int[] startArr = new int[5];
        for (int i = 0; i < size; i++) {
            LineChartEntry entry = dataSet.getChartEntryByIndex(i);
            closeValue[0] = entry.getClosePrice();
            volumeValue[0] = entry.getVolume();
            if (i - 1 >= 0) {
                arr[i] = arr[i - 1] + closeValue[0];
                arr2[i] = arr2[i - 1] + closeValue[0];
                arr3[i] = arr3[i - 1] + closeValue[0];
                arr4[i] = arr4[i - 1] + closeValue[0];
                arr5[i] = arr5[i - 1] + closeValue[0];

                volumeArr[i] = volumeArr[i - 1] + volumeValue[0];
                volumeArr2[i] = volumeArr2[i - 1] + volumeValue[0];
                volumeArr3[i] = volumeArr3[i - 1] + volumeValue[0];
                volumeArr4[i] = volumeArr4[i - 1] + volumeValue[0];
                volumeArr5[i] = volumeArr5[i - 1] + volumeValue[0];
            } else {
                arr[i] = closeValue[0];
                arr2[i] = closeValue[0];
                arr3[i] = closeValue[0];
                arr4[i] = closeValue[0];
                arr5[i] = closeValue[0];

                volumeArr[i] = volumeValue[0];
                volumeArr2[i] = volumeValue[0];
                volumeArr3[i] = volumeValue[0];
                volumeArr4[i] = volumeValue[0];
                volumeArr5[i] = volumeValue[0];
            }
            // For a bar before the full window, or a non-positive day count, the setter is not
            // called and the entry keeps its earlier value. Example daysArr[0] 5 at i = 4: start
            // is -1, so the window sum is the total of the first five values, divided by 5.
            if (daysArr[0] > 0 && (i >= daysArr[0] - 1)) {
                startArr[0] = i - daysArr[0];
                if (startArr[0] < 0) {
                    closeValue[1] = arr[i];

                    volumeValue[1] = volumeArr[i];
                } else {
                    closeValue[1] = arr[i] - arr[startArr[0]];

                    volumeValue[1] = volumeArr[i] - volumeArr[startArr[0]];
                }
                entry.setMaFirst(closeValue[1] / daysArr[0]);
                entry.setMaVolumeFirst(volumeValue[1] / daysArr[0]);
            }
            if (daysArr[1] > 0 && (i >= daysArr[1] - 1)) {
                startArr[1] = i - daysArr[1];
                if (startArr[1] < 0) {
                    closeValue[2] = arr2[i];
                    volumeValue[2] = volumeArr2[i];
                } else {
                    closeValue[2] = arr2[i] - arr2[startArr[1]];
                    volumeValue[2] = volumeArr2[i] - volumeArr2[startArr[1]];
                }
                entry.setMaSecond(closeValue[2] / daysArr[1]);
                entry.setMaVolumeSecond(volumeValue[2] / daysArr[1]);
            }
            if (daysArr[2] > 0 && (i >= daysArr[2] - 1)) {
                startArr[2] = i - daysArr[2];
                if (startArr[2] < 0) {
                    closeValue[3] = arr3[i];
                    volumeValue[3] = volumeArr3[i];
                } else {
                    closeValue[3] = arr3[i] - arr3[startArr[2]];
                    volumeValue[3] = volumeArr3[i] - volumeArr3[startArr[2]];
                }
                entry.setMaThird(closeValue[3] / daysArr[2]);
                entry.setMaVolumeThird(volumeValue[3] / daysArr[2]);
            }
            if (daysArr[3] > 0 && (i >= daysArr[3] - 1)) {
                startArr[3] = i - daysArr[3];
                if (startArr[3] < 0) {
                    closeValue[4] = arr4[i];
                    volumeValue[4] = volumeArr4[i];
                } else {
                    closeValue[4] = arr4[i] - arr4[startArr[3]];
                    volumeValue[4] = volumeArr4[i] - volumeArr4[startArr[3]];
                }
                entry.setMaFourth(closeValue[4] / daysArr[3]);
                entry.setMaVolumeFourth(volumeValue[4] / daysArr[3]);
            }
            if (daysArr[4] > 0 && (i >= daysArr[4] - 1)) {
                startArr[4] = i - daysArr[4];
                if (startArr[4] < 0) {
                    closeValue[5] = arr5[i];
                    volumeValue[5] = volumeArr5[i];
                } else {
                    closeValue[5] = arr5[i] - arr5[startArr[4]];
                    volumeValue[5] = volumeArr5[i] - volumeArr5[startArr[4]];
                }
                entry.setMaFifth(closeValue[5] / daysArr[4]);
                entry.setMaVolumeFifth(volumeValue[5] / daysArr[4]);
            }
        }
    }

    /**
     * 计算每日的成交量均线值
     */
    public static void getVolumeMaByDays(KLineBean kline, Map<Integer,Integer> daysMap){
        // kline and its candle list must be non-null; there is no guard here.
        int kSize = kline.getCandleLineDataList().size();
        float[] arr = new float[kSize];

        // Replaces the five volume-average arrays with fresh zeroed arrays; the close-average
        // arrays are left as they are.
        kline.setVolumeMa5DataList(new float[kSize]);
        kline.setVolumeMa10DataList(new float[kSize]);
        kline.setVolumeMa20DataList(new float[kSize]);
        kline.setVolumeMa60DataList(new float[kSize]);
        kline.setVolumeMa80DataList(new float[kSize]);

        for (int i = 0; i < kSize; i++) {
            // Running totals of turnover give each window sum by one subtraction.
            float volume = kline.getCandleLineDataList().get(i).getTurnover();
            if (i - 1 >= 0) {
                arr[i] = arr[i - 1] + volume;
            } else {
                arr[i] = volume;
            }

            // Keys map to arrays exactly as in getMaByDays: keys 8 to 12 fill the volume arrays
            // created above, while keys 1 to 7 write into the close-average arrays, which must
            // already exist.
            for (Integer key : daysMap.keySet()) {
                int days = daysMap.get(key);
                if (days > 0 && (i >= days - 1)) {
                    int start = i - days;
                    float sum = start < 0 ? arr[i] : (arr[i] - arr[start]);
                    switch (key){
                        case 1:
                            kline.getMa5DataList()[i] = sum/days;
                            break;
                        case 2:
                            kline.getMa10DataList()[i] = sum/days;
                            break;
                        case 3:
                            kline.getMa20DataList()[i] = sum/days;
                            break;
                        case 4:
                            kline.getMa60DataList()[i] = sum/days;
                            break;
                        case 5:
                            kline.getMa80DataList()[i] = sum/days;
                            break;
                        case 6:
                            kline.getMa6DataList()[i] = sum/days;
                            break;
                        case 7:
                            kline.getMa18DataList()[i] = sum/days;
                            break;
                        case 8:
                            kline.getVolumeMa5DataList()[i] = sum/days;
                            break;
                        case 9:
                            kline.getVolumeMa10DataList()[i] = sum/days;
                            break;
                        case 10:
                            kline.getVolumeMa20DataList()[i] = sum/days;
                            break;
                        case 11:
                            kline.getVolumeMa60DataList()[i] = sum/days;
                            break;
                        case 12:
                            kline.getVolumeMa80DataList()[i] = sum/days;
                            break;
                    }
                }else{
                    // Bars before the full window get the marker.
                    switch (key){
                        case 1:
                            kline.getMa5DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 2:
                            kline.getMa10DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 3:
                            kline.getMa20DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 4:
                            kline.getMa60DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 5:
                            kline.getMa80DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 6:
                            kline.getMa6DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 7:
                            kline.getMa18DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 8:
                            kline.getVolumeMa5DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 9:
                            kline.getVolumeMa10DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 10:
                            kline.getVolumeMa20DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 11:
                            kline.getVolumeMa60DataList()[i]= Float.MIN_VALUE;
                            break;
                        case 12:
                            kline.getVolumeMa80DataList()[i]= Float.MIN_VALUE;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one; it marks slots
     * with no value, and since it is not 0, tests for 0 do not catch it.
     */
    private static float[] makeFloatArray(int len) {
        float[] temp = new float[len];
        for (int j = 0; j < len; j++) {
            temp[j] = Float.MIN_VALUE;
        }
        return temp;
    }

    /**
     * from double[] to float[]
     *
     * @param src
     * @return
     */
    public static float[] double2float(double[] src) {
        // Narrows each element; values beyond float range become infinities and others lose
        // precision.
        float[] dest = new float[src.length];
        for (int i = 0; i < src.length; i++) {
            dest[i] = (float) src[i];
        }
        return dest;
    }

    private static String[] floatToString(float[] xVals, boolean filterZero) {
        if (xVals == null || xVals.length == 0) return new String[]{Float.MIN_VALUE + ""};
        String[] strArr = new String[xVals.length];
        for (int i = 0; i < xVals.length; i++) {
            if (xVals[i] == 0) {
                if (filterZero)
                    strArr[i] = Float.MIN_VALUE + "";
                else
                    strArr[i] = xVals[i] + "";
            } else
                strArr[i] = xVals[i] + "";
        }
        return strArr;
    }
}
