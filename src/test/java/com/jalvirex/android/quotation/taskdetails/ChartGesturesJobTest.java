package com.jalvirex.android.quotation.taskdetails;

import static com.jalvirex.android.quotation.taskdetails.DetailJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.standin.server.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The charts' gestures on the stock detail (msg 201), as a finger makes them. The window is the 1080 px
 * that {@link DetailJobsTest#shown} lays out, so the bars' width never comes from a narrower first layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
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
        // the empty chart a failed load draws has its times too: wait for the minutes' high and low
        assertTrue(waitFor(() -> painted(chart).containsAll(Arrays.asList("15:00", "7.35", "7.05"))));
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
                && painted(detail.findViewById(R.id.fragment_dayk_chartview)).contains("MA")
                && candles(detail.findViewById(R.id.fragment_dayk_chartview)) != null));
        SimpleChartView chart = detail.findViewById(R.id.fragment_dayk_chartview);
        // laid out at the screen's width before a zoom counts the bars that fit
        shown(detail);
        assertTrue(waitFor(() -> chart.getWidth() > 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shown(detail);
        painted(chart);
        return chart;
    }

    /** Whether each button the chart's tool bar shows keeps off the price labels its main chart paints at the left edge. */
    static boolean barClearOfPriceLabels(SimpleChartView chart) {
        View main = chart.getMainView();
        List<RectF> labels = new ArrayList<>();
        main.draw(new Canvas(Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (x < 10) {
                    labels.add(new RectF(x, y + paint.ascent(), x + paint.measureText(text), y + paint.descent()));
                }
            }
        });
        assertTrue(labels.size() >= 4);
        ViewGroup bar = (ViewGroup) chart.findViewById(R.id.hq_k_chart_simple_switch).getParent();
        for (int id : new int[]{R.id.hq_k_chart_simple_switch, R.id.hq_k_chart_simple_left, R.id.hq_k_chart_simple_right,
                R.id.hq_k_chart_simple_big, R.id.hq_k_chart_simple_small, R.id.hq_k_chart_simple_expend}) {
            View button = bar.findViewById(id);
            Rect at = new Rect();
            button.getDrawingRect(at);
            ((ViewGroup) main.getParent()).offsetDescendantRectToMyCoords(button, at);
            for (RectF label : labels) {
                if (button.isShown() && RectF.intersects(label, new RectF(at))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void dayKZoomButtonShowsFewerBars() throws Exception {
        Activity detail = detail();
        SimpleChartView chart = dayK(detail);
        assertEquals(55, candles(chart).getShowNumbers());
        // the slide and zoom buttons wait behind the switch; the bar keeps off the price labels
        assertFalse(chart.findViewById(R.id.hq_k_chart_simple_big).isShown());
        assertTrue(barClearOfPriceLabels(chart));
        chart.findViewById(R.id.hq_k_chart_simple_switch).performClick();
        shown(detail);
        assertTrue(chart.findViewById(R.id.hq_k_chart_simple_big).isShown());
        assertTrue(barClearOfPriceLabels(chart));
        chart.findViewById(R.id.hq_k_chart_simple_big).performClick();
        assertEquals(52, candles(chart).getShowNumbers());
    }

    /** The day K line's indicator label (its sub chart's, 成交量) opens the indicator picker. */
    @Test
    public void dayKIndicatorLabelOpensThePicker() throws Exception {
        SimpleChartView chart = dayK(detail());
        assertEquals("成交量", chart.getSubViewTv().getText().toString());
        chart.getSubViewTv().performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing() && shown(picker.getWindow().getDecorView(), new ArrayList<>()).containsAll(Arrays.asList("指标选择", "VOL  成交量")));
        picker.dismiss();
    }

    @Test
    public void dayKSlideButtonMovesTheBarsBack() throws Exception {
        SimpleChartView chart = dayK(detail());
        int first = candles(chart).getDrawIndex();
        chart.findViewById(R.id.hq_k_chart_simple_left).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(candles(chart).getDrawIndex() < first);
    }

    /** A slow drag back, a quarter of a bar at a time: four steps move the bars back by one bar. */
    @Test
    public void dayKSlowDragMovesTheBarsByTheDraggedWidth() throws Exception {
        CandleLine bars = candles(dayK(detail()));
        float cell = bars.getCellWidth();
        float first = bars.getDrawIndex() - bars.getStartX() / cell;
        for (int i = 0; i < 4; i++) {
            bars.startMoving(-cell / 4, true);
        }
        assertEquals(first - 1, bars.getDrawIndex() - bars.getStartX() / cell, 0.01);
    }

    /** Presses the day K line in the middle: the date box at the cross-line's foot ("MM-dd 分时") once the long press shows it, [date, x, y]. */
    static Object[] dateBox(SimpleChartView chart) throws Exception {
        touch(chart, MotionEvent.ACTION_DOWN, chart.getWidth() / 2f, chart.getHeight() / 3f);
        View main = chart.getMainView();
        Object[] box = new Object[3];
        assertTrue(waitFor(() -> {
            main.draw(new Canvas(Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    if (text.contains("分时")) {
                        box[0] = text.substring(0, 5);
                        box[1] = x + 5;
                        box[2] = y - 5;
                    }
                }
            });
            return box[0] != null;
        }));
        return box;
    }

    /** Taps the date box where it is drawn: the pop of that day's minutes. */
    static PopupWindow tapDateBox(SimpleChartView chart, Object[] box) {
        View main = chart.getMainView();
        touch(chart, MotionEvent.ACTION_DOWN, main.getLeft() + (float) box[1], main.getTop() + (float) box[2]);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void tapOnTheCrossLineDateShowsThatDaysMinutes() throws Exception {
        Activity detail = detail();
        SimpleChartView chart = dayK(detail);
        Object[] box = dateBox(chart);
        // the head shows the bar's figures: its 换 the bar's volume over the float shares (29352000000), as the day's
        List<String> head = shown(detail);
        assertEquals(Arrays.asList("3080.78万", "0.10%"), Arrays.asList(head.get(head.indexOf("量") + 1), head.get(head.indexOf("换") + 1)));
        PopupWindow pop = tapDateBox(chart, box);
        // that day's close from the day K line, its minutes and their average from 30109
        assertTrue(waitFor(() -> shown(pop.getContentView(), new ArrayList<>()).contains("均价  6.92")));
        assertTrue(String.join("|", shown(pop.getContentView(), new ArrayList<>())).matches("\\d{4}-" + box[0] + " +收盘\\|6\\.89  -0\\.08  -1\\.15%\\|.*"));
        assertTrue(painted(pop.getContentView()).containsAll(Arrays.asList("9:30", "15:00", "7.08")));
        pop.getContentView().findViewById(R.id.hq_historical_time_sharing_pop_close).performClick();
        assertFalse(pop.isShowing());
    }
}
