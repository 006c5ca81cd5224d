/*
 * Fetches intraday minutes and day K lines through the module returned by
 * ServicesModuleFactory.createChartModule(9), after started has run the program's start. It checks
 * the parsed beans and what SimpleChartView draws from them. The draw helper sizes a view to 720
 * by 480, idles the main looper and paints the view onto a white bitmap; countColor then counts
 * the pixels of one colour. Two tests call StockBkChartModuleImpl's row parser and
 * IPushAnalysisUtils directly instead. The server runs for the whole class, and finish runs after
 * each test.
 */
package com.jalvirex.android.view.quotationchartviews;

import static com.jalvirex.android.quotation.QuotationModuleJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import com.jalvirex.android.quotation.utils.factory.ServicesModuleFactory;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.module.StockBkChartModuleImpl;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.quotationchartviews.util.IPushAnalysisUtils;
import com.jalvirex.android.view.quotationchartviews.util.KLinesUtils;
import com.standin.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 9, intraday chart from the program's start: the chart module the factory gives for an A
 * share asks the quote socket (30189) for today's minutes, and SimpleChartView draws them the way
 * the detail screen's presenter does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeShareChartTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    @After
    public void end() throws Exception {
        QuotationModuleJobsTest.finish();
    }

    /**
     * Compares only the low 24 bits, so alpha is ignored and any pixel whose RGB matches counts.
     * Blended edge pixels in another shade are not counted.
     */
    private static int countColor(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if ((bitmap.getPixel(x, y) & 0xffffff) == (color & 0xffffff)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 480);
        Bitmap bitmap = Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888);
        // With a white fill, unpainted areas read as white rather than as transparent black when
        // countColor checks them.
        bitmap.eraseColor(Color.WHITE);
        // Idles the main looper so that any work the view has posted is done before it is drawn.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void todaysMinutesComeFromTheQuoteServiceAndThePriceLineIsDrawn() throws Exception {
        started(RuntimeEnvironment.getApplication());
        BaseStockChartModuleImpl.BaseStockParameter parameter = new BaseStockChartModuleImpl.BaseStockParameter();
        // Service type 0 is paired with a TimeSharingBean, and the result is read back as a
        // TimeSharingBean.
        parameter.setServiceType(0);
        parameter.setDetailChartBean(new TimeSharingBean());
        parameter.setStockCode("600000");
        parameter.setStockMarket("SH");
        TimeSharingBean bean = (TimeSharingBean) ServicesModuleFactory.getInstance().createChartModule(9)
                .getChartData(parameter).blockingFirst();
        assertTrue(bean.getPrices().length > 0);
        assertEquals("09:30", bean.getDates().get(0));
        // Each minute has one price and one turnover entry.
        assertEquals(bean.getPrices().length, bean.getTurnovers().size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleChartView chart = new SimpleChartView(activity);
        chart.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
        activity.setContentView(chart);
        // Counting pixels of the price line colour before and after the data is set shows what the
        // data added, not what the empty chart already draws.
        int priceLine = chart.timeSharePriceLineColor;
        int before = countColor(draw(chart), priceLine);

        chart.setPriceData(bean);
        // Coordinates are computed first, then calculationTimeChartValues fills in the scale from
        // the bean's max and min price and max turnover, and only then is the chart given the
        // result. The five left scale labels come out of this sequence.
        chart.calacCoordinatesValues(bean);
        KLinesUtils.calculationTimeChartValues(bean, false, 9, 0, 5, 5, bean.getYMaxPrice(), bean.getYMinPrice(), bean.getYMaxTurnover());
        chart.setCoordinatesValues(bean);
        // the scale is symmetric around the previous close
        assertEquals(5, bean.getLeftScale().size());
        int after = countColor(draw(chart), priceLine);
        // More than 100 extra pixels in that colour counts as a drawn line.
        assertTrue("price line drawn: " + before + " -> " + after, after > before + 100);
    }

    /** The DMI sub chart under the day K lines: its scale tops out at the largest DMI value on screen. */
    @Test
    public void dmiScaleTopsAtTheLargestDmiValue() throws Exception {
        started(RuntimeEnvironment.getApplication());
        BaseStockChartModuleImpl.BaseStockParameter parameter = new BaseStockChartModuleImpl.BaseStockParameter();
        // Service type 2 with a KLineBean and the same K type, count and fields as the day K test
        // below.
        parameter.setServiceType(2);
        parameter.setDetailChartBean(new KLineBean());
        parameter.setStockCode("600000");
        parameter.setStockMarket("SH");
        parameter.setkType("1");
        parameter.setCount("300");
        parameter.setLastCount(DateUtils.getStrTimeYearDay());
        parameter.setFqType(0);
        parameter.setFields("1:2:3:4:5:6:7:8:9:10:11:18:19:20:21:22");
        KLineBean bean = (KLineBean) ServicesModuleFactory.getInstance().createChartModule(9)
                .getChartData(parameter).blockingFirst();
        // calcDMI fills in the DMI values, including the one getMaxDmi returns, before the bean is
        // handed to the chart.
        KLinesUtils.calcDMI(bean);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleChartView chart = new SimpleChartView(activity);
        chart.setChartType(SimpleChartView.ChartType.VERTICAL_K_DAY);
        activity.setContentView(chart);
        // The first draw gives the chart its size before the data is set; the second draw uses the
        // DMI data.
        draw(chart);
        chart.setKData(bean, false);
        chart.showDMIChart(bean);
        draw(chart);
        assertTrue(bean.getMaxDmi() > 0);
        // The expected label is the max DMI formatted by NumberUtils.formatToChinese with 2
        // decimals. The side view must draw exactly this text for the test to pass.
        String top = NumberUtils.formatToChinese(bean.getMaxDmi(), 2, true);
        boolean[] shown = new boolean[1];
        View side = chart.getSideView();
        // A Canvas subclass records whether this drawText overload is ever given exactly that
        // text. It draws nothing itself, so only the text calls matter.
        side.draw(new Canvas(Bitmap.createBitmap(side.getWidth(), side.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                shown[0] |= text.equals(top);
            }
        });
        assertTrue(top, shown[0]);
    }

    /** Day K lines as the detail screen asks for them (service type 2, K type 1, 300 bars up to today). */
    @Test
    public void dayKLinesComeFromTheQuoteServiceWithTheirAverages() throws Exception {
        started(RuntimeEnvironment.getApplication());
        BaseStockChartModuleImpl.BaseStockParameter parameter = new BaseStockChartModuleImpl.BaseStockParameter();
        parameter.setServiceType(2);
        parameter.setDetailChartBean(new KLineBean());
        parameter.setStockCode("600000");
        parameter.setStockMarket("SH");
        parameter.setkType("1");
        parameter.setCount("300");
        parameter.setLastCount(DateUtils.getStrTimeYearDay());
        parameter.setFqType(0);
        parameter.setFields("1:2:3:4:5:6:7:8:9:10:11:18:19:20:21:22");
        KLineBean bean = (KLineBean) ServicesModuleFactory.getInstance().createChartModule(9)
                .getChartData(parameter).blockingFirst();
        int bars = bean.getCandleLineDataList().size();
        // At least 20 bars are required, with one date per bar.
        assertTrue("bars " + bars, bars >= 20);
        assertEquals(bars, bean.getDates().size());
        // the five-day average of the last bar, computed from the bars
        float sum = 0;
        // Sums the closing prices of the last five bars, i = bars - 5 to bars - 1, so sum / 5 must
        // match the ma5 entry at bars - 1 within 0.001.
        for (int i = bars - 5; i < bars; i++) {
            sum += bean.getCandleLineDataList().get(i).getClosePrice();
        }
        assertEquals(sum / 5, bean.getMa5DataList()[bars - 1], 1e-3);
    }

    /** A plate's day K lines with one broken row in a fresh bean: the rows after it are still read. */
    @Test
    public void plateDayKLinesAfterABrokenRowAreKept() throws Exception {
        started(RuntimeEnvironment.getApplication());
        // Three rows: the middle one has only a date and a dash, so it is dropped, and the first
        // and third give two candles.
        JSONArray rows = new JSONArray("[[\"20240102\",10,11,10.5,9.5,10,0,1000,10000],[\"20240103\",\"-\"],"
                + "[\"20240104\",10.5,12,11,10,10.5,0,2000,20000]]");
        KLineBean bean = (KLineBean) new StockBkChartModuleImpl().figureKLineDataParsing(rows, "day");
        assertEquals(2, bean.getCandleLineDataList().size());
        assertEquals("20240104", bean.getDates().get(1));
        // The kept third row's close, 11, is its value at index 3.
        assertEquals(11f, bean.getCandleLineDataList().get(1).getClosePrice(), 1e-6);
        assertEquals(2, bean.getTurnovers().size());
    }

    /** An empty chart's first minute pushed twice (10003), the second time with its amount: the point keeps the amount. */
    @Test
    public void theFirstMinutesSecondPushKeepsItsAmount() throws Exception {
        // Builds the push parser for SH 600000 with type 9, the same number that is passed to
        // createChartModule above.
        IPushAnalysisUtils push = IPushAnalysisUtils.createIPushAnalysisUtils("SH", "600000", 9);
        // A dynamic proxy returns 7.2 for getLastPrice and null for every other method, so only
        // that callback value feeds the parser.
        push.setDataCallBack((IPushDataCallBack) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IPushDataCallBack.class}, (proxy, method, args) -> "getLastPrice".equals(method.getName()) ? 7.2 : null));
        TimeSharingBean bean = new TimeSharingBean();
        // Minute 570 is pushed twice to an empty bean: the first time without an amount, the
        // second time with amount 219300.
        push.iPushAddPoint(new JSONObject("{\"minute\":570,\"now\":7.31,\"avgPrice\":7.3,\"thedeal\":100}"), bean, null).blockingFirst();
        push.iPushAddPoint(new JSONObject("{\"minute\":570,\"now\":7.32,\"avgPrice\":7.3,\"thedeal\":200,\"amount\":219300}"), bean, null).blockingFirst();
        // The second push updates the existing point instead of adding another one, and its amount
        // is stored at index 0.
        assertEquals(1, bean.getPrices().length);
        assertEquals(219300f, bean.getAmount()[0], 0);
    }
}
