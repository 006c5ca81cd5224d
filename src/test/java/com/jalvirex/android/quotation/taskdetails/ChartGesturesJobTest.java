package com.jalvirex.android.quotation.taskdetails;

import static com.jalvirex.android.quotation.taskdetails.DetailJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.standin.server.StandInServer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The charts' gestures on the stock detail (msg 201), as a finger makes them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartGesturesJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void longPressOnIntradayShowsCrossLineWithThatMinute() throws Exception {
        Activity detail = detail();
        View chart = detail.findViewById(R.id.fragment_fenshi_chartview);
        assertTrue(waitFor(() -> painted(chart).contains("15:00")));
        assertFalse(painted(chart).contains("10:50"));
        touch(chart, MotionEvent.ACTION_DOWN, chart.getWidth() / 3f, chart.getHeight() / 3f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // the cursor's boxes: the price and the minute under the finger (a third of the day)
        assertTrue(painted(chart).containsAll(Arrays.asList("7.18", "10:50")));
    }

    static CandleLine candles(SimpleChartView chart) {
        for (ViewContainer child : chart.getMainView().getViewContainer().getChildrenList()) {
            if (child instanceof CandleLine) {
                return (CandleLine) child;
            }
        }
        return null;
    }

    static SimpleChartView dayK(Activity detail) throws Exception {
        tap(detail, "日K");
        assertTrue(waitFor(() -> detail.findViewById(R.id.fragment_dayk_chartview) != null
                && painted(detail.findViewById(R.id.fragment_dayk_chartview)).contains("MA")));
        SimpleChartView chart = detail.findViewById(R.id.fragment_dayk_chartview);
        // laid out at the screen's width before a zoom counts the bars that fit
        shown(detail);
        assertTrue(waitFor(() -> chart.getWidth() > 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shown(detail);
        painted(chart);
        return chart;
    }

    @Test
    public void dayKZoomButtonShowsFewerBars() throws Exception {
        SimpleChartView chart = dayK(detail());
        assertEquals(55, candles(chart).getShowNumbers());
        chart.findViewById(R.id.hq_k_chart_simple_big).performClick();
        assertEquals(52, candles(chart).getShowNumbers());
    }

    @Test
    public void dayKSlideButtonMovesTheBarsBack() throws Exception {
        SimpleChartView chart = dayK(detail());
        int first = candles(chart).getDrawIndex();
        chart.findViewById(R.id.hq_k_chart_simple_left).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(candles(chart).getDrawIndex() < first);
    }
}
