package com.jalvirex.android.view.quotationchartviews.module;

import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Base of the chart modules fed by the market-data SDK ("Szy"). The five-day chart keeps only
 * the minutes on these lists ("HH:mm"): every 4th minute of the A-share sessions (61 a day),
 * of the sessions that close at 15:30 (69 a day) and every 5th minute of the Hong Kong sessions.
 */
public abstract class SzyBaseStockChartModuleImpl extends BaseStockChartModuleImpl<StockDetailChartBean> {

    protected static final List<String> mHsFiveDayTimePointList =
            timePoints(4, new int[][]{{9 * 60 + 30, 11 * 60 + 30}, {13 * 60, 15 * 60}});

    protected static final List<String> mHGFiveDayTimePointList =
            timePoints(4, new int[][]{{9 * 60 + 30, 11 * 60 + 30}, {13 * 60, 15 * 60 + 30}});

    protected static final List<String> mGGTFiveDayTimePointList =
            timePoints(5, new int[][]{{9 * 60 + 30, 12 * 60}, {13 * 60, 16 * 60}});

    /**
     * Minutes from each session's start (the first session's start only; a later session starts
     * one step after its opening, which continues the previous close) to its end, by step, each
     * session's end included.
     */
    static List<String> timePoints(int step, int[][] sessions) {
        List<String> points = new ArrayList<>();
        for (int s = 0; s < sessions.length; s++) {
            int start = s == 0 ? sessions[s][0] : sessions[s][0] + step;
            int end = sessions[s][1];
            for (int m = start; m < end; m += step) {
                points.add(String.format(Locale.US, "%02d:%02d", m / 60, m % 60));
            }
            points.add(String.format(Locale.US, "%02d:%02d", end / 60, end % 60));
        }
        return Collections.unmodifiableList(points);
    }
}
