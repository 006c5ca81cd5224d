package com.jalvirex.android.aqf.requests;

import static com.jalvirex.android.quotation.QuotationModuleJobsTest.loginWithLevel2On;
import static com.jalvirex.android.quotation.QuotationModuleJobsTest.send;
import static com.jalvirex.android.quotation.QuotationModuleJobsTest.started;
import static com.jalvirex.android.quotation.QuotationModuleJobsTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drateto.core.network.Network;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.quotation.utils.factory.ServicesModuleFactory;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;
import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import com.standin.server.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the SDK adapter asks the market-data SDK for a stock's sub type and previous close, and answers the second ask from its cache. */
@RunWith(RobolectricTestRunner.class)
public class SzyRequestTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @After
    public void end() throws Exception {
        QuotationModuleJobsTest.finish();
    }

    /**
     * Polls for up to 1000 rounds, idling the main looper and sleeping 10 ms each time, about 10 s
     * in all, and returns null if nothing came.
     */
    private static Object await(Object[] result) throws Exception {
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    /**
     * Stores a success response as is and a failure as "code message", so a failure breaks the
     * String[] cast at the caller and shows its text.
     */
    private static ICallBack into(Object[] result) {
        return new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                result[0] = response;
            }

            @Override
            public void failCallBack(String errorCode, String failMsg) {
                result[0] = errorCode + " " + failMsg;
            }
        };
    }

    @Test
    public void subTypeAndPreviousCloseComeFromTheSdk() throws Exception {
        started(RuntimeEnvironment.getApplication());
        // the SDK is registered by the program: the login sync of a build with Level-2 on
        loginWithLevel2On("13700000000");
        assertTrue(waitFor(() -> Network.authState == 0));

        Object[] first = new Object[1];
        SzyRequestUtil.getInstance().getSubTypeAccurate("SH", "600000", into(first));
        // The reply is a two-element array: the sub type, then the previous close as text with two
        // decimals.
        assertArrayEquals(new String[]{"1001", "7.20"}, (String[]) await(first));

        // The second ask is answered from the cache, at once.
        Object[] second = new Object[1];
        SzyRequestUtil.getInstance().getSubTypeAccurate("SH", "600000", into(second));
        // No await here: if the cached answer were delivered later rather than inside the call,
        // second[0] would still be null and the check would fail.
        assertArrayEquals(new String[]{"1001", "7.20"}, (String[]) second[0]);
    }

    /** The user's quote source switch (234 "2") sends the detail screen's intraday chart through the SDK. */
    @Test
    public void withTheSdkSourceTheIntradayChartComesFromTheSdk() throws Exception {
        started(RuntimeEnvironment.getApplication());
        loginWithLevel2On("13700000000");
        assertTrue(waitFor(() -> Network.authState == 0));
        send("234", "{\"type\":\"2\"}", null);
        try {
            // Confirms the switch took effect before the chart request, so a failure here points
            // at message 234 rather than at the chart module.
            assertEquals(2, DataSource.getInstance().getSourceType());
            BaseStockChartModuleImpl.BaseStockParameter parameter = new BaseStockChartModuleImpl.BaseStockParameter();
            // Service type 0 with a TimeSharingBean asks for the intraday chart; the K-line test
            // below uses 2 with a KLineBean.
            parameter.setServiceType(0);
            parameter.setDetailChartBean(new TimeSharingBean());
            parameter.setStockCode("600000");
            parameter.setStockMarket("SH");
            Object[] chart = new Object[1];
            ServicesModuleFactory.getInstance().createChartModule(9).getChartData(parameter)
                    .subscribe(bean -> chart[0] = bean, error -> chart[0] = error);
            assertTrue(waitFor(() -> chart[0] != null));
            // The message carries the error text when the subscription ended in a Throwable
            // instead of a bean.
            assertTrue(String.valueOf(chart[0]) + " " + (chart[0] instanceof Throwable ? ((Throwable) chart[0]).getMessage() : ""), chart[0] instanceof TimeSharingBean);
            TimeSharingBean bean = (TimeSharingBean) chart[0];
            // the day's last price (the quote socket's too) over its previous close
            assertEquals(7.31, bean.getPrices()[bean.getPrices().length - 1], 0.005);
            assertEquals(7.20, bean.getYesterday(), 0.005);
            // a Hong Kong stock's day runs to 16:00
            parameter.setStockCode("00700");
            parameter.setStockMarket("HK");
            // The same parameter object is reused, so only the code and market differ from the SH
            // request.
            Object[] hk = new Object[1];
            ServicesModuleFactory.getInstance().createChartModule(9).getChartData(parameter).subscribe(b -> hk[0] = b, error -> hk[0] = error);
            assertTrue(waitFor(() -> hk[0] != null));
            List<String> times = ((TimeSharingBean) hk[0]).getDates();
            assertEquals("16:00", times.get(times.size() - 1));
        } finally {
            send("234", "{\"type\":\"1\"}", null);
        }
    }

    /** Under the SDK source each day K bar's change is taken over the previous bar's close, which the SDK sends with it; the last bar is today's. */
    @Test
    public void withTheSdkSourceDayKBarsChangeOverThePreviousClose() throws Exception {
        started(RuntimeEnvironment.getApplication());
        loginWithLevel2On("13700000000");
        assertTrue(waitFor(() -> Network.authState == 0));
        send("234", "{\"type\":\"2\"}", null);
        try {
            BaseStockChartModuleImpl.BaseStockParameter parameter = new BaseStockChartModuleImpl.BaseStockParameter();
            parameter.setServiceType(2);
            parameter.setDetailChartBean(new KLineBean());
            parameter.setStockCode("600000");
            parameter.setStockMarket("SH");
            // The request values: kType "1", 300 bars, today's date string from DateUtils as the
            // last count, and fq type 0.
            parameter.setkType("1");
            parameter.setCount("300");
            parameter.setLastCount(DateUtils.getStrTimeYearDay());
            parameter.setFqType(0);
            Object[] chart = new Object[1];
            ServicesModuleFactory.getInstance().createChartModule(9).getChartData(parameter)
                    .subscribe(bean -> chart[0] = bean, error -> chart[0] = error);
            assertTrue(waitFor(() -> chart[0] != null));
            List<CandleLine.CandleLineBean> bars = ((KLineBean) chart[0]).getCandleLineDataList();
            // The message shows the bar count when fewer than 20 arrive.
            assertTrue("bars " + bars.size(), bars.size() >= 20);
            // Example: if the second-to-last bar closed at 7.20, the last bar's lastClose must be
            // 7.20 within 0.005.
            assertEquals(bars.get(bars.size() - 2).getClosePrice(), bars.get(bars.size() - 1).getLastClose(), 0.005);
            // the last bar is today's, the default source's day (QuotationPart.day)
            assertEquals(com.drateto.core.DratetoJobsTest.tradingDays(1).get(0), bars.get(bars.size() - 1).getCandleTimeStype2());
        } finally {
            send("234", "{\"type\":\"1\"}", null);
        }
    }
}
