package com.drateto.core;

import static com.jalvirex.android.quotation.QuotationModuleJobsTest.loginWithLevel2On;
import static com.jalvirex.android.quotation.QuotationModuleJobsTest.started;
import static com.jalvirex.android.quotation.QuotationModuleJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.drateto.core.bean.SiteFilterBean;
import com.drateto.core.controller.AuthController;
import com.drateto.core.controller.PingController;
import com.drateto.core.mitakebus.BusEvent;
import com.drateto.core.mitakebus.EventBus2;
import com.drateto.core.model.CacheChartModel;
import com.drateto.core.model.HkCodesRepository;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.Network;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.network.TCPManager;
import com.drateto.core.parser.BrokerParser;
import com.drateto.core.parser.CateSortingParser;
import com.drateto.core.parser.OhlcParser2;
import com.drateto.core.parser.ParserSeparators;
import com.drateto.core.parser.chart.ResponseParser;
import com.drateto.core.request.CateSortingRequest;
import com.drateto.core.request.ChartRequest;
import com.drateto.core.request.GetAppMenuRequest;
import com.drateto.core.request.GetServerIPRequest;
import com.drateto.core.request.OHLCRequestV2;
import com.drateto.core.request.OHLCRequestV3;
import com.drateto.core.request.OptionQuoteRequest;
import com.drateto.core.request.QuoteDetailRequest;
import com.drateto.core.request.RegisterRequest;
import com.drateto.core.request.SearchRequest;
import com.drateto.core.request.StockNewsListRequest;
import com.drateto.core.request.TickRequest;
import com.drateto.core.response.CateSortingResponse;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.GetAppMenuResponse;
import com.drateto.core.response.GetServerIPResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.OHLCResponse;
import com.drateto.core.response.OptionQuoteResponse;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.drateto.core.response.SearchResponse;
import com.drateto.core.response.StockNewsListResponse;
import com.drateto.core.response.TickResponse;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import com.jalvirex.android.quotation.taskdetails.DetailJobsTest;
import com.jalvirex.zhyt.android.start.StartJobsTest;
import com.jalvirex.zhyt.android.ui.activity.MainActivity;
import com.jalvirex.zhyt.android.dispatcher.HqDispatcher;
import com.standin.server.DratetoPart;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * The market-data SDK's jobs through its public requests, against the stand-in service
 * (DratetoPart) and broker. Needs libJNI_TripleDES on java.library.path (stubs/jni).
 */
@RunWith(RobolectricTestRunner.class)
public class DratetoJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /** Waits for one callback of a request. */
    static final class Result<T extends Response> implements IResponseCallback<T> {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<T> response = new AtomicReference<>();
        volatile int code;
        volatile String message;

        @Override
        public void callback(T r) {
            response.set(r);
            done.countDown();
        }

        @Override
        public void exception(int c, String m) {
            code = c;
            message = m;
            done.countDown();
        }

        T get() throws InterruptedException {
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            assertNotNull("error " + code + " " + message, response.get());
            return response.get();
        }
    }

    /**
     * The SDK as the program registers it (under JalvirexApplication): the login sync of a build
     * with Level-2 on asks for the permission and registers through HQLevel2Helper.
     */
    @Before
    public void register() throws Exception {
        started(RuntimeEnvironment.getApplication());
        if (Network.authState != 0) {
            loginWithLevel2On("13500000000");
            assertTrue(waitFor(() -> Network.authState == 0));
        }
    }

    @After
    public void end() throws Exception {
        QuotationModuleJobsTest.finish();
    }

    @Test
    public void registrationDecryptsTheAuthReplyAndTakesItsSites() {
        assertFalse(AppInfo.userNumber.isEmpty());
        assertTrue(Network.getInstance().getServerIP("sh", "v1").startsWith(DratetoPart.BASE));
        assertEquals(DratetoPart.MQTT, Network.getInstance().getServerIP("tcpsh"));
        assertEquals(2, MarketInfo.get("sh").power);
    }

    @Test
    public void serverListNamesTheSites() throws Exception {
        Result<GetServerIPResponse> r = new Result<>();
        new GetServerIPRequest().send(r);
        assertEquals(DratetoPart.BASE, r.get().ipMapping.get("sz")[0]);
    }

    @Test
    public void aPingRoundEndsWhenItsLastSiteHasNoAddress() {
        List<String> finished = new ArrayList<>();
        PingController ping = new PingController();
        ping.setListener(() -> finished.add("done"));
        ping.initPingCount(1, false);
        ping.pingGetServerIp(new SiteFilterBean(""));
        assertEquals(Arrays.asList("done"), finished);
    }

    @Test
    public void anAuthReplyThatFailsReleasesItsController() throws Exception {
        String[] auth = Network.getInstance().serverIps.get("auth");
        try {
            // a site whose /auth reply is JSON without "data", and one that does not answer
            for (String site : new String[]{DratetoPart.BASE + "/v1/service/getAppMenu?", "http://127.0.0.1:1"}) {
                Network.getInstance().addServerIP("auth", new String[]{site});
                AuthController controller = new AuthController();
                controller.requestAuth("0");
                assertTrue(site, waitFor(() -> !EventBus2.getInstance().isRegistered(controller)));
            }
        } finally {
            Network.getInstance().addServerIP("auth", auth);
        }
    }

    @Test
    public void aRegistrationAskedForWhilePendingSendsNoSecondAuth() throws Exception {
        String[] auth = Network.getInstance().serverIps.get("auth");
        RegisterRequest waiting = new RegisterRequest();
        Result<Response> r = new Result<>();
        try {
            Network.authState = 1;
            waiting.send(r);
            // an auth request of its own would fail: this site's /auth reply is JSON without "data"
            Network.getInstance().addServerIP("auth", new String[]{DratetoPart.BASE + "/v1/service/getAppMenu?"});
            // the pending registration's echo
            EventBus2.getInstance().postTo(new BusEvent(4, true, "0"), RegisterRequest.class);
            for (int i = 0; i < 40 && r.done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("error " + r.code + " " + r.message, 1, r.done.getCount());
        } finally {
            EventBus2.getInstance().unregister(waiting);
            Network.getInstance().addServerIP("auth", auth);
            Network.authState = 0;
        }
    }

    @Test
    public void quoteSnapshotIsDecodedAndFormatted() throws Exception {
        Result<QuoteResponse> r = new Result<>();
        new QuoteDetailRequest().send("600000.sh", r);
        QuoteItem item = r.get().quoteItems.get(0);
        assertEquals("600000.sh", item.symbol);
        assertEquals("浦发银行", item.name);
        assertEquals("7.20", item.preClosePriceFormatted);
        // limits and levels, Base93 numbers whose digits leave out the sign and the list separator
        assertEquals("7.92", item.limitUpFormatted);
        assertEquals(5, item.sellPricesFormatted.size());
        assertTrue(item.lastPriceFormatted.matches("\\d+\\.\\d{2}"));
        assertNotNull(item.changeRate);
    }

    @Test
    public void pushDeliversQuotesOfSubscribedCodes() throws Exception {
        final AtomicReference<QuoteItem> pushed = new AtomicReference<>();
        NetworkManager.getInstance().addIPush(new NetworkManager.IPush() {
            @Override
            public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buy, ArrayList<OrderQuantityItem> sell) {
                // Quotes of codes an earlier test subscribed may still arrive; keep the one asked for.
                if ("000001.sz".equals(quoteItem.symbol)) {
                    pushed.set(quoteItem);
                }
            }

            @Override
            public void pushHttp(QuoteResponse quoteItems) {
            }
        });
        TCPManager.getInstance().subscribe("000001.sz");
        // a screen an earlier test left (the watchlist under the SDK source) may hold the code already: no new subscription, so publish again
        DratetoPart.publishQuote("000001.sz");
        for (int i = 0; i < 100 && pushed.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no push", pushed.get());
        assertEquals("000001.sz", pushed.get().symbol);
        TCPManager.getInstance().unsubscribe(new String[]{"000001.sz"});
    }

    @Test
    public void intradayAndKLineCharts() throws Exception {
        Result<ChartResponse> line = new Result<>();
        new ChartRequest().send("600000.sh", "ChartTypeOneDay", line);
        ChartResponse chart = line.get();
        // One point a minute of the trading day (09:30-11:30, 13:00-15:00), from the pushed ticks.
        assertEquals(241, chart.ohlcItems.size());
        assertEquals(tradingDays(1).get(0) + "0930", chart.ohlcItems.get(0).datetime);

        Result<OHLCResponse> k = new Result<>();
        new OHLCRequestV3().send("600000.sh", "dayk", k);
        OHLCResponse kline = k.get();
        assertTrue(kline.ohlcItems.size() >= 20);
        assertEquals(tradingDays(1).get(0), kline.ohlcItems.get(kline.ohlcItems.size() - 1).datetime.substring(0, 8));
    }

    @Test
    public void kLineReplyWithoutRowsGivesNoBars() {
        // an empty result from the server has no "kline" array
        assertTrue(OhlcParser2.parseKlineJson("{\"code\":\"600000.sh\",\"total\":0}", "sh", "1001").ohlcItems.isEmpty());
    }

    @Test
    public void anEmptyChartReplyGivesTheCachedChart() {
        ChartResponse cached = new ChartResponse();
        CacheChartModel.getInstance().putChartResponse2("600000.sh", cached, "ChartTypeOneDay");
        try {
            HttpData empty = new HttpData();
            empty.path = "600000.sh";
            empty.method = "";
            assertSame(cached, new ResponseParser().parseChart(empty, "ChartTypeOneDay"));
        } finally {
            CacheChartModel.getInstance().removeChartResponseByType("600000.sh", "ChartTypeOneDay");
        }
    }

    @Test
    public void aWeekChartAddsTheLiveBarOfTheLastWeekOfTheYear() throws Exception {
        // 2026-12-28 falls in week 1 of 2027, the last bar's 2026-12-25 in week 52
        OHLCItem last = new OHLCItem();
        last.datetime = "20261225";
        OHLCItem live = new OHLCItem();
        live.datetime = "20261228";
        QuoteItem quote = new QuoteItem();
        quote.symbol = "600000.sh";
        quote.datetime = "20261228150000";
        Method merge = OHLCRequestV2.class.getDeclaredMethod("appendOrMergeBar",
                CopyOnWriteArrayList.class, String.class, QuoteItem.class, OHLCItem.class);
        merge.setAccessible(true);
        List<?> bars = (List<?>) merge.invoke(new OHLCRequestV2(), new CopyOnWriteArrayList<>(Arrays.asList(last)), "weekk", quote, live);
        assertEquals(2, bars.size());
    }

    @Test
    public void anAdjustedDayChartWithNoBarsIsAnswered() throws Exception {
        // no history and a quote without datetime: there is no newest bar to adjust
        QuoteItem quote = new QuoteItem();
        quote.symbol = "600000.sh";
        OHLCResponse empty = new OHLCResponse();
        empty.ohlcItems = new CopyOnWriteArrayList<>();
        Result<OHLCResponse> r = new Result<>();
        Method sub = OHLCRequestV2.class.getDeclaredMethod("requestWithSubItem",
                QuoteItem.class, int.class, OHLCResponse.class, OHLCItem.class, String.class, IResponseCallback.class);
        sub.setAccessible(true);
        sub.invoke(new OHLCRequestV2(), quote, 1, empty, null, "dayk", r);
        assertSame(empty, r.response.get());
    }

    @Test
    public void ticksNewestFirst() throws Exception {
        Result<TickResponse> r = new Result<>();
        new TickRequest().send("600000.sh", "0,20,-1", "0,20", r);
        TickResponse ticks = r.get();
        assertEquals(12, ticks.tickItems.size());
        assertEquals("145900", ticks.tickItems.get(0).getTransactionTime());
    }

    @Test
    public void rankingSortsByChange() throws Exception {
        Result<CateSortingResponse> r = new Result<>();
        // column 12 (the change rate), direction 1 (biggest first)
        new CateSortingRequest().send("HSA", "0,10,12,1,1", new int[]{-1}, null, r);
        ArrayList<QuoteItem> items = r.get().quoteItems;
        assertEquals(4, items.size());
        assertTrue(Double.parseDouble(items.get(0).changeRate) * sign(items.get(0))
                >= Double.parseDouble(items.get(1).changeRate) * sign(items.get(1)));
    }

    @Test
    public void rankingReadsAddValueRowsShorterThanAllCategories() {
        QuoteItem item = new QuoteItem();
        item.addValueStr = "600000";
        // all categories (-1) read up to 64 columns; this row holds only the code
        assertEquals("600000", CateSortingParser.parseAddValueModels(new int[]{-1}, new ArrayList<>(Arrays.asList(item))).get(0).getCode());
    }

    @Test
    public void rankingByColumn40WithAFourFieldPageIsAnswered() throws Exception {
        Result<CateSortingResponse> r = new Result<>();
        // v4 page "begin,end,column,direction#": column 40 is sent as 53 outside the BJ categories
        new CateSortingRequest().send("HSA", "0,9,40,1#", new int[]{-1}, null, r);
        assertEquals(4, r.get().quoteItems.size());
    }

    @Test
    public void hkBrokerQueueNamesEachParticipant() {
        // the stored participant table: ids joined by "_", then the name; one record a participant range
        XmlModel.getInstance().putAllHkParticipant("1000_1001" + ParserSeparators.SEPARATOR_STX + "券商甲"
                + ParserSeparators.SEPARATOR_ETX + "2000" + ParserSeparators.SEPARATOR_STX + "券商乙");
        HKParticipantHolder.setResponse(null);
        try {
            // a Hong Kong quote's broker queue, as the quote socket hands it on
            assertEquals(Arrays.asList("券商甲", "券商乙"), BrokerParser.parseOrderQuantities("1001,2000").get(0).quantities);
        } finally {
            HKParticipantHolder.setResponse(null);
            XmlModel.getInstance().putAllHkParticipant("");
        }
    }

    /** The last "count" trading days (Monday to Friday) up to today, newest first (yyyyMMdd): the stand-ins' day (QuotationPart.day) and the ones before. */
    public static List<String> tradingDays(int count) {
        List<String> days = new ArrayList<>();
        for (java.time.LocalDate d = java.time.LocalDate.now(); days.size() < count; d = d.minusDays(1)) {
            if (d.getDayOfWeek().getValue() < 6) {
                days.add(d.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
            }
        }
        return days;
    }

    private static int sign(QuoteItem item) {
        return "-".equals(item.changeSign) ? -1 : 1;
    }

    @Test
    public void optionQuoteGetsGreeks() throws Exception {
        Result<OptionQuoteResponse> r = new Result<>();
        new OptionQuoteRequest().send("510050.sh", "10002000.sh", r);
        QuoteItem option = r.get().quoteItems.get(0);
        assertEquals("C", option.optionType);
        double delta = Double.parseDouble(option.delta);
        assertTrue("delta " + delta, delta > 0.5 && delta < 1);
        assertTrue(Double.parseDouble(option.impliedVolatility) > 0);
    }

    @Test
    public void searchFindsByPinyinOnTheServer() throws Exception {
        Result<SearchResponse> r = new Result<>();
        new SearchRequest().send("gzmt", 10, r);
        SearchResponse search = r.get();
        assertEquals("600519.sh", search.searchResults.get(0).stockID);
        assertEquals("贵州茅台", search.searchResults.get(0).name);
    }

    @Test
    public void downloadedCodeTableAnswersSearchesLocally() throws Exception {
        new SearchRequest().dowmLoadCodes(null);
        for (int i = 0; i < 100 && HkCodesRepository.getInstance().countCodes() < 15; i++) {
            Thread.sleep(100);
        }
        assertEquals(15, HkCodesRepository.getInstance().countCodes());
        Result<SearchResponse> r = new Result<>();
        new SearchRequest().send("payh", 10, r);
        assertEquals("000001.sz", r.get().searchResults.get(0).stockID);
    }

    @Test
    public void newsListAndAppMenu() throws Exception {
        Result<StockNewsListResponse> news = new Result<>();
        new StockNewsListRequest().sendV2("600000.sh", 5, "0", news);
        assertEquals(2, news.get().newsItems.size());

        Result<GetAppMenuResponse> menu = new Result<>();
        new GetAppMenuRequest().send(menu);
        assertEquals(3, menu.get().appMenus.size());
    }

    @Test
    public void emptySymbolIsRejectedWithoutARequest() throws Exception {
        Result<QuoteResponse> r = new Result<>();
        new QuoteDetailRequest().send("600000", r);
        assertTrue(r.done.await(5, TimeUnit.SECONDS));
        assertEquals(-4, r.code);
    }

    /**
     * With the market-data SDK as the quote source (234 "2"): the detail's prices, 量 (in lots of 100),
     * limits (previous close 7.20 there), 换 and order book (buy 1 at the last price, sell 1 a step
     * above, volumes in lots of 100: the default source's, DetailJobsTest), and the landscape 五档, from the SDK's quotes (Base93 numbers)
     * of the default source's day; its plates (the default source's); its daily K line; a Hong Kong
     * stock's prices and 量 (内盘 and 外盘's sum).
     */
    @Test
    public void withTheSdkSourceTheDetailShowsLimitsAndOrderBooks() throws Exception {
        QuotationModuleJobsTest.send("234", "{\"type\":\"2\"}", null);
        try {
            Activity detail = DetailJobsTest.hq("201", DetailJobsTest.PFYH);
            assertTrue(DetailJobsTest.waitFor(() -> String.join("|", DetailJobsTest.shown(detail)).contains("高|7.35|开|7.21|量|35.68万|涨停|7.92")));
            assertTrue(String.join("|", DetailJobsTest.shown(detail)).contains("换|0.12%"));
            View book = detail.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_fenshi_handicap_lv);
            assertTrue(DetailJobsTest.waitFor(() -> DetailJobsTest.painted(book).subList(12, 18).equals(Arrays.asList("卖1", "7.32", "269", "买1", "7.31", "148"))));
            // its plates (bankuaiquote): the head's industry row, and the field dialog a tap on the head's middle opens, on its 板块 tab
            assertTrue(DetailJobsTest.waitFor(() -> String.join("|", DetailJobsTest.shown(detail)).contains("银行|+0.77%")));
            detail.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_tk_hq_pk_mid_ll).performClick();
            android.app.Dialog fields = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            DetailJobsTest.tap(fields.getWindow().getDecorView(), "板块");
            assertTrue(DetailJobsTest.waitFor(() -> String.join("|", DetailJobsTest.shown(fields.getWindow().getDecorView(), new ArrayList<>()))
                    .contains("概念|沪股通|+0.24%|浦发银行|+1.53%")));
            fields.dismiss();
            ((com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity) detail).onOrientationChanged(true, 0);
            org.robolectric.android.controller.ActivityController<com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsHorizontalFragmentActivity> rotated = org.robolectric.Robolectric.buildActivity(
                    com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsHorizontalFragmentActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
            Activity landscape = rotated.get();
            assertTrue(DetailJobsTest.waitFor(() -> DetailJobsTest.shown(landscape).contains("五档")));
            DetailJobsTest.tap(landscape, "五档");
            assertTrue(DetailJobsTest.waitFor(() -> String.join("|", DetailJobsTest.shown(landscape)).contains("卖1|7.32|269|买1|7.31|148")));
            // closed, so that its refresh stops setting texts after this test
            rotated.pause().stop().destroy();
            // the daily K line (the SDK's JSON K-line): its candles' highest and lowest marks and the volume averages
            DetailJobsTest.tap(detail, "日K");
            assertTrue(DetailJobsTest.waitFor(() -> detail.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_dayk_chartview) != null
                    && DetailJobsTest.painted(detail.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_dayk_chartview)).containsAll(Arrays.asList("7.46", "6.92", "MA"))));
            // a Hong Kong stock's prices with the market's 3 decimals
            Activity hk = DetailJobsTest.hq("201", "{\"stockCode\":\"00700\",\"stockMarket\":\"HK\",\"stockName\":\"腾讯控股\",\"stockType\":\"102\"}");
            View hkBook = hk.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_fenshi_handicap_lv);
            assertTrue(DetailJobsTest.waitFor(() -> DetailJobsTest.painted(hkBook).subList(12, 18).equals(Arrays.asList("卖1", "325.800", "61", "买1", "325.600", "156"))));
            assertTrue(DetailJobsTest.waitFor(() -> DetailJobsTest.shown(hk).containsAll(Arrays.asList("325.600", "+5.200"))));
            assertTrue(String.join("|", DetailJobsTest.shown(hk)).contains("高|326.800|开|321.000|量|1876.54万|内盘|877.36万"));
            // trading (status "1" in Hong Kong): both headers show the change, neither 停牌
            assertTrue(DetailJobsTest.waitFor(() -> java.util.Collections.frequency(DetailJobsTest.shown(hk), "+1.62%") == 2
                    && !DetailJobsTest.shown(hk).contains("停牌")));
            // its deals run along the Hong Kong sessions to 16:00
            DetailJobsTest.tap(hk, "明细");
            assertTrue(DetailJobsTest.waitFor(() -> DetailJobsTest.shown(hk).containsAll(Arrays.asList("15:30", "16:00"))));
        } finally {
            QuotationModuleJobsTest.send("234", "{\"type\":\"1\"}", null);
        }
    }

    /** The field dialog's averages, book difference, ratios and shares of an A share. */
    private static final String[] VALUATION = {"均价", "委差", "市盈(动)\u24D8", "市盈(静)\u24D8", "市净率", "每股净资产", "流通市值", "流通股本", "总市值", "总股本"};

    /**
     * Under the SDK source a stock that only the quote socket's data set held (000858) shows the
     * socket's figures; 300750 (ChiNext), 00005 and 00700 show the limits, 换, 内盘/外盘 and order book
     * volumes that the default source shows, their field dialog's 均价 (300750), 振幅 and 委比 (00005)
     * and 换手 (00700) too, 600000 and 000858 their field dialog's VALUATION figures; 上证指数 (the SH
     * index, asked for on the site shl2 at every level) its high, open, volume, chart and its members'
     * 上涨/下跌 counts. The order books' prices and volumes are the default source's.
     */
    @Test
    public void withTheSdkSourceEveryQuotedStockShowsItsQuote() throws Exception {
        String cyb = "{\"stockCode\":\"300750\",\"stockMarket\":\"SZ\",\"stockName\":\"宁德时代\",\"stockType\":\"18\"}";
        String hsbc = "{\"stockCode\":\"00005\",\"stockMarket\":\"HK\",\"stockName\":\"汇丰控股\",\"stockType\":\"102\"}";
        String wly = "{\"stockCode\":\"000858\",\"stockMarket\":\"SZ\",\"stockName\":\"五粮液\",\"stockType\":\"9\"}";
        String tencent = "{\"stockCode\":\"00700\",\"stockMarket\":\"HK\",\"stockName\":\"腾讯控股\",\"stockType\":\"102\"}";
        List<String> cybFigures = figures(cyb, null, "均价");
        List<String> hsbcFigures = figures(hsbc, null, "振幅", "委比");
        List<String> tencentFigures = figures(tencent, null, "换手");
        // 300750's 均价 the amount over the volume (179.1053), 00700's 换手 the volume over the float shares
        assertEquals(Arrays.asList("均价", "179.11"), cybFigures.subList(cybFigures.size() - 2, cybFigures.size()));
        assertEquals(Arrays.asList("换手", "0.20%"), tencentFigures.subList(tencentFigures.size() - 2, tencentFigures.size()));
        List<String> pfyhFigures = figures(DetailJobsTest.PFYH, null, VALUATION);
        List<String> wlyFigures = figures(wly, null, VALUATION);
        // 000858's from the data: the amount over the volume, the book's bids less its asks (in lots), the price over
        // the latest report's earnings per share for a year and as reported and over its equity per share, the shares
        assertEquals(Arrays.asList("均价", "137.80", "委差", "168", "市盈(动)\u24D8", "16.25", "市盈(静)\u24D8", "21.67", "市净率", "4.09",
                "每股净资产", "34.01", "流通市值", "5399.31亿", "流通股本", "38.82亿", "总市值", "5399.31亿", "总股本", "38.82亿"),
                wlyFigures.subList(wlyFigures.size() - 20, wlyFigures.size()));
        QuotationModuleJobsTest.send("234", "{\"type\":\"2\"}", null);
        try {
            assertEquals(pfyhFigures, figures(DetailJobsTest.PFYH, pfyhFigures, VALUATION));
            assertEquals(wlyFigures, figures(wly, wlyFigures, VALUATION));
            Activity detail = DetailJobsTest.hq("201", wly);
            View book = detail.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_fenshi_handicap_lv);
            assertTrue(DetailJobsTest.waitFor(() -> DetailJobsTest.painted(book).subList(12, 15).equals(Arrays.asList("卖1", "139.11", "113"))));
            assertTrue(DetailJobsTest.waitFor(() -> DetailJobsTest.shown(detail).containsAll(Arrays.asList("139.10", "+3.90", "+2.88%", "139.98", "134.80"))));
            View chart = detail.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_fenshi_chartview);
            assertTrue(DetailJobsTest.waitFor(() -> DetailJobsTest.painted(chart).contains("139.98")));
            // 510050 (code table category SH1002, not an index of SH1400) shows its high and open
            Activity etf = DetailJobsTest.hq("201", "{\"stockCode\":\"510050\",\"stockMarket\":\"SH\",\"stockName\":\"50ETF\",\"stockType\":\"10\"}");
            assertTrue(DetailJobsTest.waitFor(() -> DetailJobsTest.shown(etf).containsAll(Arrays.asList("2.762", "2.725"))));
            Activity index = DetailJobsTest.hq("201", "{\"stockCode\":\"000001\",\"stockMarket\":\"SH\",\"stockName\":\"上证指数\",\"stockType\":\"7\"}");
            assertTrue(DetailJobsTest.waitFor(() -> String.join("|", DetailJobsTest.shown(index)).contains("高|3071.66|开|3048.50|量|312.46万")));
            assertTrue(DetailJobsTest.waitFor(() -> DetailJobsTest.painted(index.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_fenshi_chartview)).contains("3071.66")));
            // its rising and falling members, the default source's (DetailJobsTest): 浦发银行 rose, 贵州茅台 fell
            assertTrue(DetailJobsTest.waitFor(() -> String.join("|", DetailJobsTest.shown(index)).matches(".*\\|上涨\\|1\\|.*\\|下跌\\|1\\|.*")));
            assertEquals(cybFigures, figures(cyb, cybFigures, "均价"));
            assertEquals(hsbcFigures, figures(hsbc, hsbcFigures, "振幅", "委比"));
            assertEquals(tencentFigures, figures(tencent, tencentFigures, "换手"));
        } finally {
            QuotationModuleJobsTest.send("234", "{\"type\":\"1\"}", null);
        }
    }

    /**
     * Under the SDK source the watchlist shows a Hong Kong stock added on its detail (加自选) with
     * the day's high and low its detail shows: the SDK's snapshot and push on the Hong Kong (HK10)
     * line; a push with no new deal leaves the 成交量 (the watchlist adds each push's volume to it).
     * An A share's 换手 is its detail's, its 振幅, 量比 and 委比 the default source's (WatchlistJobsTest).
     */
    @Test
    public void withTheSdkSourceTheWatchlistShowsAHongKongStocksDay() throws Exception {
        QuotationModuleJobsTest.send("234", "{\"type\":\"2\"}", null);
        Activity hk = DetailJobsTest.hq("201", "{\"stockCode\":\"00700\",\"stockMarket\":\"HK\",\"stockName\":\"腾讯控股\",\"stockType\":\"102\"}");
        MainActivity main = null;
        try {
            assertTrue(DetailJobsTest.waitFor(() -> DetailJobsTest.shown(hk).contains("326.800")));
            DetailJobsTest.tap(hk, "加自选");
            // the watchlist opens once the stock is stored (its button turns to 删自选)
            assertTrue(DetailJobsTest.waitFor(() -> DetailJobsTest.shown(hk).contains("删自选")));
            main = StartJobsTest.launch();
            StartJobsTest.tapTab(main, "自选");
            View pager = main.findViewById(com.jalvirex.zhyt.android.R.id.bvp_main);
            // its row: name, market, code, 最新, 涨幅, 涨跌, 昨收, 成交量, 成交额, 最高, 最低
            List<String> texts = new ArrayList<>();
            boolean listed = DetailJobsTest.waitFor(() -> {
                // the market pushes on: each SDK list answer (price and change alone) puts a new bean in
                // a row's place, which only the next push fills (a late answer, or a refresh, came after the last)
                DratetoPart.publishQuote("600000.sh");
                DratetoPart.publishQuote("00700.hk");
                texts.clear();
                DetailJobsTest.shown(pager, texts);
                int row = texts.indexOf("腾讯控股");
                int pfyh = texts.lastIndexOf("浦发银行"); // 600000's 换手 as its detail shows it
                return row >= 0 && texts.subList(row + 9, row + 11).equals(Arrays.asList("326.800", "318.200"))
                        && pfyh >= 0 && texts.subList(pfyh + 10, pfyh + 14).equals(Arrays.asList("2.36%", "0.12%", "1.39", "6.07%"));
            });
            assertTrue(texts.toString(), listed);
            // the row's bean, once it outlives the push: each SDK list answer (no volume asked) puts a new one in its place
            for (int attempt = 0; ; attempt++) {
                OptionalBean row = com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.cache.OptionMemoryCacheMgr.getInstance().getCache("HK00700").optionalBean;
                double volume = row.getVolume();
                DratetoPart.publishQuote("00700.hk");
                for (int i = 0; i < 10; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                if (row == com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.cache.OptionMemoryCacheMgr.getInstance().getCache("HK00700").optionalBean) {
                    assertEquals(volume, row.getVolume(), 0);
                    break;
                }
                assertTrue(attempt < 10);
            }
        } finally {
            // leaving the tab ends the watchlist's subscriptions
            if (main != null) {
                StartJobsTest.tapTab(main, "首页");
            }
            // the stored list outlives a test in this process
            com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl.getInstance().deleteOptional(com.jalvirex.android.aqf.bean.enums.OptionalType.ALL, "HK", "00700", "腾讯控股", "我的自选", false).blockingFirst();
            StartJobsTest.release();
            QuotationModuleJobsTest.send("234", "{\"type\":\"1\"}", null);
        }
    }

    /**
     * The limits, 换, 内盘/外盘 (each label and its figure) and the order book volumes of a stock's
     * detail (msg 201), with the dialog labels' figures of its field dialog (the 盘口 row): once the book
     * and the figures show (no "--"), or once they are the expected ones.
     */
    private static List<String> figures(String stock, List<String> expected, String... dialog) throws Exception {
        Activity detail = DetailJobsTest.hq("201", stock);
        View book = detail.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_fenshi_handicap_lv);
        List<String> figures = new ArrayList<>();
        DetailJobsTest.waitFor(() -> {
            figures.clear();
            List<String> head = DetailJobsTest.shown(detail);
            for (String label : new String[]{"涨停", "跌停", "换", "内盘", "外盘"}) {
                figures.addAll(head.contains(label) ? head.subList(head.indexOf(label), head.indexOf(label) + 2) : Arrays.asList());
            }
            List<String> painted = DetailJobsTest.painted(book);
            for (int i = 2; i < painted.size(); i += 3) {
                figures.addAll(painted.subList(i - 1, i + 1));
            }
            return expected == null ? figures.size() >= 14 && !figures.contains("--") && !figures.contains("")
                    : figures.equals(expected.subList(0, expected.size() - 2 * dialog.length));
        });
        if (dialog.length > 0) {
            // the dialog shows the detail's quote as it stands when it opens: opened again until it holds the (expected) figures
            List<String> shown = new ArrayList<>();
            DetailJobsTest.waitFor(() -> {
                shown.clear();
                detail.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_tk_hq_pk_mid_ll).performClick();
                android.app.Dialog fields = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                List<String> texts = DetailJobsTest.shown(fields.getWindow().getDecorView(), new ArrayList<>());
                fields.dismiss();
                for (String label : dialog) {
                    shown.addAll(texts.contains(label) ? texts.subList(texts.indexOf(label), texts.indexOf(label) + 2) : Arrays.asList());
                }
                return expected == null ? shown.size() == 2 * dialog.length : shown.equals(expected.subList(expected.size() - 2 * dialog.length, expected.size()));
            });
            figures.addAll(shown);
        }
        return figures;
    }

    /** 五日 under the SDK source draws the last five trading days, today's (the default source's day, QuotationPart.day) the last. */
    @Test
    public void withTheSdkSourceFiveDaysShowFiveDays() throws Exception {
        QuotationModuleJobsTest.send("234", "{\"type\":\"2\"}", null);
        try {
            List<String> days = new ArrayList<>();
            for (String day : tradingDays(5)) {
                days.add(day.substring(4, 6) + "-" + day.substring(6));
            }
            Activity detail = DetailJobsTest.hq("201", DetailJobsTest.PFYH);
            DetailJobsTest.tap(detail, "五日");
            assertTrue(DetailJobsTest.waitFor(() -> detail.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_fiveday_chartview) != null
                    && DetailJobsTest.painted(detail.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_fiveday_chartview))
                    .containsAll(days)));
        } finally {
            QuotationModuleJobsTest.send("234", "{\"type\":\"1\"}", null);
        }
    }

    private static final List<String> A_SHARES = Arrays.asList("五粮液", "浦发银行", "平安银行", "贵州茅台");

    private static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>(DetailJobsTest.shown(activity));
        rows.retainAll(A_SHARES);
        return rows;
    }

    /** The stocks of the indexes' members (taskdetails/screens.json indexMembers). */
    private static final List<String> MEMBERS = Arrays.asList("浦发银行", "贵州茅台", "平安银行", "五粮液", "宁德时代");

    /**
     * The stocks that an index's 查看更多 (list 9001, the footer of its detail's members) lists, top to
     * bottom: once it lists some, or once they are the expected ones.
     */
    private static List<String> members(String index, List<String> expected) throws Exception {
        Activity detail = DetailJobsTest.hq("201", index);
        View[] more = new View[1];
        assertTrue(DetailJobsTest.waitFor(() -> !DetailJobsTest.shown(detail).isEmpty()
                && (more[0] = detail.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_info_index_adapter_footer_text)) != null));
        more[0].performClick();
        Activity list = DetailJobsTest.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        List<String> rows = new ArrayList<>();
        DetailJobsTest.waitFor(() -> {
            rows.clear();
            rows.addAll(DetailJobsTest.shown(list));
            rows.retainAll(MEMBERS);
            return expected == null ? !rows.isEmpty() : rows.equals(expected);
        });
        return rows;
    }

    /**
     * Under the SDK source the A-share rankings (catesorting SHSZ1001) follow their column and
     * direction: 218 沪深A股 by change, biggest first, its 最新 header by price; the 沪深 page's 跌幅榜 smallest change first.
     * An index's 查看更多 (catesorting of the index's symbol, 000001.sh) lists the members the default source lists.
     */
    @Test
    public void withTheSdkSourceRankingsListTheASharesInTheirOrder() throws Exception {
        String sh = "{\"stockCode\":\"000001\",\"stockMarket\":\"SH\",\"stockName\":\"上证指数\",\"stockType\":\"7\"}";
        String sz = "{\"stockCode\":\"399001\",\"stockMarket\":\"SZ\",\"stockName\":\"深证成指\",\"stockType\":\"7\"}";
        List<String> shMembers = members(sh, null);
        List<String> szMembers = members(sz, null);
        assertEquals(Arrays.asList("浦发银行", "贵州茅台"), shMembers);
        assertEquals(Arrays.asList("五粮液", "平安银行", "宁德时代"), szMembers);
        QuotationModuleJobsTest.send("234", "{\"type\":\"2\"}", null);
        try {
            assertEquals(shMembers, members(sh, shMembers));
            assertEquals(szMembers, members(sz, szMembers));
            Activity more = DetailJobsTest.hq("218", "{\"type\":\"4\"}");
            assertTrue(DetailJobsTest.waitFor(() -> rows(more).equals(A_SHARES)));
            assertTrue(String.join("|", DetailJobsTest.shown(more)).contains("五粮液|000858|139.10|2.88%|3.90"));
            DetailJobsTest.tap(more, "最新");
            assertTrue(DetailJobsTest.waitFor(() -> rows(more).equals(Arrays.asList("贵州茅台", "五粮液", "平安银行", "浦发银行"))));
            android.support.v4.app.FragmentActivity main = org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HqDispatcher.getInstance().getQuotationFragment()).commitNow();
            assertTrue(DetailJobsTest.waitFor(() -> rows(main).equals(A_SHARES)));
            DetailJobsTest.tap(main, "跌幅榜");
            assertTrue(DetailJobsTest.waitFor(() -> rows(main).equals(Arrays.asList("贵州茅台", "平安银行", "浦发银行", "五粮液"))));
        } finally {
            QuotationModuleJobsTest.send("234", "{\"type\":\"1\"}", null);
            HqDispatcher.getInstance().releaseQuotationFragment().releaseSelfChooseFragment();
        }
    }

    /** The search under the SDK source: pulling up under its last stock (600: 浦发银行, 贵州茅台) asks again and lists each stock once. */
    @Test
    public void withTheSdkSourceSearchPulledUpListsEachStockOnce() throws Exception {
        QuotationModuleJobsTest.send("234", "{\"type\":\"2\"}", null);
        try {
            Activity search = DetailJobsTest.hq("207", "{\"keyWords\":\"600\"}");
            assertTrue(DetailJobsTest.waitFor(() -> DetailJobsTest.shown(search).containsAll(Arrays.asList("浦发银行", "贵州茅台"))));
            com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView list = search.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.search_listview);
            for (float[] move : new float[][]{{android.view.MotionEvent.ACTION_DOWN, 600}, {android.view.MotionEvent.ACTION_MOVE, 560},
                    {android.view.MotionEvent.ACTION_MOVE, 400}, {android.view.MotionEvent.ACTION_MOVE, 100}, {android.view.MotionEvent.ACTION_UP, 100}}) {
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, (int) move[0], 200, move[1], 0));
            }
            assertTrue(list.isPullLoading());
            assertTrue(DetailJobsTest.waitFor(() -> !list.isPullLoading()));
            assertEquals(1, java.util.Collections.frequency(DetailJobsTest.shown(search), "浦发银行"));
        } finally {
            QuotationModuleJobsTest.send("234", "{\"type\":\"1\"}", null);
        }
    }

    /** The search under the SDK source: a stock found opens under its own market, 腾讯控股 as a Hong Kong stock with its prices. */
    @Test
    public void withTheSdkSourceSearchOpensEachStockInItsMarket() throws Exception {
        QuotationModuleJobsTest.send("234", "{\"type\":\"2\"}", null);
        try {
            Activity search = DetailJobsTest.hq("207", "{\"keyWords\":\"\"}");
            android.widget.EditText edit = search.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.search_edittext);
            edit.setText("600519");
            assertTrue(DetailJobsTest.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null));
            List<OptionalBean> found = shadowOf(search).getNextStartedActivity().getParcelableArrayListExtra("StockList");
            assertEquals("600519 SH", found.get(0).getCode() + " " + found.get(0).getMarket());
            edit.setText("腾讯控股");
            assertTrue(DetailJobsTest.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null));
            assertTrue(String.join("|", DetailJobsTest.shown(search)).contains("HK|腾讯控股|00700"));
            Activity hk = DetailJobsTest.open(shadowOf(search).getNextStartedActivity());
            assertTrue(DetailJobsTest.waitFor(() -> DetailJobsTest.shown(hk).containsAll(Arrays.asList("325.600", "+5.200"))));
        } finally {
            QuotationModuleJobsTest.send("234", "{\"type\":\"1\"}", null);
        }
    }
}
