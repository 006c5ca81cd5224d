/*
 * Checks the chart indicator maths on two synthetic 40-candle series, one rising and one falling,
 * and works out the expected values by hand in the comments. For each series the test computes
 * moving average, KDJ, MACD and RSI into the KLineBean, then reads the results back at chosen
 * indexes. A second test checks the y range of the large-order flow chart: in both cases shown,
 * the range comes out symmetric around zero at the larger of the two magnitudes.
 */
package com.jalvirex.android.view.quotationchartviews.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.LargeRetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 9, the indicator maths: MA, KDJ, MACD and RSI computed from the K-line candles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IndicatorMathsTest {

    /** closes 10, 11, 12, ... (step up or down), high = close + 1, low = close - 1 */
    private static KLineBean candles(int count, int step) {
        KLineBean bean = new KLineBean();
        for (int i = 0; i < count; i++) {
            CandleLine.CandleLineBean candle = new CandleLine.CandleLineBean();
            // Close starts at 100 and moves by step at each index, so step 1 gives closes 100 to
            // 139 and step -1 gives 100 to 61; open equals close, and the high and low sit one
            // above and one below it.
            float close = 100 + step * i;
            candle.setIndex(i);
            candle.setOpenPrice(close);
            candle.setClosePrice(close);
            candle.setHeightPrice(close + 1);
            candle.setLowPrice(close - 1);
            bean.getCandleLineDataList().add(candle);
        }
        return bean;
    }

    @Test
    public void movingAverageKdjMacdAndRsiFollowTheCandles() {
        KLineBean up = candles(40, 1);

        // calcMA returns one value per candle, and index 2 is the first with a full 3-candle
        // window.
        float[] ma3 = KLinesUtils.calcMA(up.getCandleLineDataList(), 3);
        assertEquals(101f, ma3[2], 1e-4);   // (100 + 101 + 102) / 3
        assertEquals(138f, ma3[39], 1e-4);  // (137 + 138 + 139) / 3

        KLinesUtils.calcKDJ(up);
        // RSV is 0 until the 9-day window is full, then (C - L9) / (H9 - L9) = (108 - 99) / (109 - 99) = 90
        assertEquals(0f, up.getK()[7], 1e-3);
        assertEquals(30f, up.getK()[8], 1e-3);   // 0 * 2/3 + 90/3
        assertEquals(50f, up.getK()[9], 1e-3);   // 30 * 2/3 + 90/3
        assertEquals(10f, up.getD()[8], 1e-3);   // 0 * 2/3 + 30/3
        assertEquals(70f, up.getJ()[8], 1e-3);   // 3 * 30 - 2 * 10
        // Once the 9-day window is full, RSV stays at 90 on this steady rise, so K converges to 90
        // by index 39; the looser tolerance allows for what is left of the smoothing.
        assertEquals(90f, up.getK()[39], 1e-2);

        KLinesUtils.calcMACD(up);
        int last = up.getDIF().length - 1;
        assertTrue("a rising market has a positive DIF", up.getDIF()[last] > 0);
        // The MACD bar is twice the gap between DIF and its signal line, which getEMA holds.
        assertEquals((up.getDIF()[last] - up.getEMA()[last]) * 2, up.getMACD()[last], 1e-4);
        // The turnover list holds one entry per candle, 40 here.
        assertEquals(40, up.getMacdTurnoversList().size());

        KLinesUtils.calcRSI(up);
        // With only gains over the last six closes, RSI6 reaches 100; the falling series below,
        // with only losses, gives 0.
        assertEquals(100f, up.getRsi6()[39], 1e-3);

        KLineBean down = candles(40, -1);
        KLinesUtils.calcMACD(down);
        assertTrue("a falling market has a negative DIF", down.getDIF()[39] < 0);
        KLinesUtils.calcRSI(down);
        assertEquals(0f, down.getRsi6()[39], 1e-3);
    }

    /** The large-order flow chart spans its labels, from the top one down to the bottom one. */
    @Test
    public void largeOrderChartRangeRunsFromTheTopLabelToTheBottomLabel() {
        LargeRetailBean flow = new LargeRetailBean();
        // A max of 100 and a min of -50 give a range of plus and minus 100, because the min is
        // widened to the larger magnitude.
        KLinesUtils.calacTimeChartCoordinatesValues(9, flow, 100f, -50f);
        assertEquals(100f, flow.getYMaxPrice(), 1e-3);
        assertEquals(-100f, flow.getYMinPrice(), 1e-3);

        // Here the min has the larger magnitude, 20000, so the max is widened to match it.
        KLinesUtils.calacTimeChartCoordinatesValues(9, flow, 50f, -20000f);
        assertEquals(20000f, flow.getYMaxPrice(), 1e-3);
        assertEquals(-20000f, flow.getYMinPrice(), 1e-3);
    }
}
