package com.jalvirex.android.quotation.taskdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.info.InfoListDetailsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.adapter.DealDetailsAdapter;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.activity.FinanceDetailFragmentActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.fragment.HsMainFundsFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.stockchage.StockChangeFragment;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.bean.TransactionDetailsBean;
import com.jalvirex.android.aqf.bean.MenuBean;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.utils.ShareManager;
import com.jalvirex.android.quotation.views.PagerRecyclerView;
import com.jalvirex.android.quotation.views.adapter.manager.WrapHeightGridLayoutManager;
import com.jalvirex.android.quotation.views.menu.DetailPopRecycleContainer;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.viewbeans.BrokenLine;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.zhyt.android.dispatcher.HqDispatcher;
import com.standin.server.StandInServer;


import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The quotation detail screens' jobs, each entered as the program enters it, under the manifest's application. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailJobsTest {

    public static final String PFYH = "{\"stockCode\":\"600000\",\"stockMarket\":\"SH\",\"stockName\":\"浦发银行\",\"stockType\":\"9\",\"subType\":\"A\"}";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @After
    public void release() throws Exception {
        com.jalvirex.zhyt.android.start.StartJobsTest.release();
    }

    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // 200 steps, and 15 s at least: on a loaded machine the answers take longer than the steps
        long until = System.currentTimeMillis() + 15000;
        for (int i = 0; i < 200 || System.currentTimeMillis() < until; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(30);
        }
        return false;
    }

    public static List<String> shown(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    public static List<String> shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return shown(root, new ArrayList<>());
    }

    /** The texts a view and its children paint (custom-drawn views such as the order book and the charts). */
    public static List<String> painted(View view) {
        List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                texts.add(text.subSequence(start, end).toString());
            }

            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                texts.add(new String(text, index, count));
            }
        };
        paint(view, canvas);
        return texts;
    }

    // Each view draws itself onto the canvas directly: a parent would draw a software-layer child from a bitmap.
    private static void paint(View view, Canvas canvas) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                paint(((ViewGroup) view).getChildAt(i), canvas);
            }
        } else if (view.getVisibility() == View.VISIBLE) {
            view.draw(canvas);
        }
    }

    /** Whether a chart's line holds as many points as its chart type draws. */
    static boolean drawsPoints(View chart, int points) {
        return ((SimpleChartView) chart).getMainView().getViewContainer().getChildrenList().stream()
                .anyMatch(line -> line instanceof BrokenLine && ((BrokenLine) line).getDataListFloat() != null && ((BrokenLine) line).getDataListFloat().length == points);
    }

    /** Sends a module message to the quotation dispatcher and opens the activity it starts. */
    public static Activity hq(String msgNo, String param) throws Exception {
        return hq(msgNo, param, true);
    }

    static Activity hq(String msgNo, String param, boolean opens) throws Exception {
        HqDispatcher.getInstance();
        ModuleMessage message = new ModuleMessage();
        message.setToModule(HqDispatcher.MODULE_NAME);
        message.setMsgNo(msgNo);
        message.setParam(param);
        ModuleManager.getInstance().sendModuleMessage(message);
        Intent[] next = new Intent[1];
        assertEquals("a screen was started", opens, waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return opens ? open(next[0]) : null;
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The detail pager the quotation dispatcher opens for 浦发银行 (msg 201). */
    public static Activity detail() throws Exception {
        Activity detail = hq("201", PFYH);
        assertTrue(waitFor(() -> shown(detail).containsAll(Arrays.asList("7.31", "+0.11", "+1.53%"))));
        return detail;
    }

    @Test
    public void stockDetailShowsQuoteOrderBookAndChart() throws Exception {
        Activity detail = detail();
        // the plate row (银行 +0.77%) loads apart from the quote that detail() waits for
        assertTrue(waitFor(() -> shown(detail).containsAll(Arrays.asList("浦发银行", "银行", "+0.77%", "7.35", "7.18", "3567.89万", "2.60亿"))));
        // the turnover over the circulating shares (field 8) and the limits 10% from the previous close (45, 46)
        List<String> head = shown(detail);
        assertEquals(Arrays.asList("0.12%", "7.92", "6.48"), Arrays.asList(head.get(head.indexOf("换") + 1), head.get(head.indexOf("涨停") + 1), head.get(head.indexOf("跌停") + 1)));
        // the bottom index bar (26000 for the three indexes, scrolled through in turn) shows 上证指数 with its price and change
        View indexBar = detail.findViewById(R.id.tkhq_quntation_detial_wrap_bottombar_showIndexChart_ll);
        assertTrue(waitFor(() -> shown(indexBar, new ArrayList<>()).equals(Arrays.asList("上证指数", "3066.87", "16.75", "+0.55%"))));
        // the plate row opens the stock's plates (21102), each with its leading stock and its rise
        tap(detail, "银行");
        Dialog plates = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> shown(plates.getWindow().getDecorView(), new ArrayList<>()).contains("沪股通")));
        List<String> rows = shown(plates.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(Arrays.asList("沪股通", "+0.24%", "浦发银行", "+1.53%"), rows.subList(rows.indexOf("沪股通"), rows.indexOf("沪股通") + 4));
        plates.dismiss();
        // the head's middle opens the same dialog on its 盘口 tab: both tabs' words show, the checked one in its own colour; 板块 turns to the plates
        detail.findViewById(R.id.fragment_tk_hq_pk_mid_ll).performClick();
        Dialog fields = ShadowDialog.getLatestDialog();
        TextView panKouTab = fields.findViewById(R.id.dialog_stock_plate_pankou_radio_button);
        TextView plateTab = fields.findViewById(R.id.dialog_stock_plate_plant_radio_button);
        int checked = panKouTab.getCurrentTextColor();
        int unchecked = plateTab.getCurrentTextColor();
        assertTrue(checked + " " + unchecked, Color.alpha(checked) > 0 && Color.alpha(unchecked) > 0 && checked != unchecked);
        assertFalse(shown(fields.getWindow().getDecorView(), new ArrayList<>()).contains("沪股通"));
        plateTab.performClick();
        assertEquals(Arrays.asList(checked, unchecked), Arrays.asList(plateTab.getCurrentTextColor(), panKouTab.getCurrentTextColor()));
        assertTrue(waitFor(() -> shown(fields.getWindow().getDecorView(), new ArrayList<>()).contains("沪股通")));
        fields.dismiss();
        List<String> book = painted(detail.findViewById(R.id.fragment_fenshi_handicap_lv));
        assertEquals(Arrays.asList("卖1", "7.32", "269", "买1", "7.31", "148"), book.subList(12, 18));
        // 资金: today's 净超大单 and 净大单 (70007, yuan) make its 主力净流入, the five-day line's last point (70006)
        assertTrue(waitFor(() -> painted(detail.findViewById(R.id.fragment_info_money_map_rect)).containsAll(Arrays.asList("2093.42万", "-505.35万"))
                && painted(detail.findViewById(R.id.fragment_info_money_map_hold_line)).indexOf("1588.08") == 8));
        View chart = detail.findViewById(R.id.fragment_fenshi_chartview);
        assertTrue(waitFor(() -> painted(chart).containsAll(Arrays.asList("9:30", "15:00", "7.35", "7.05"))));
        // today's last deals (20006) and the daily K line (20147) with its moving averages
        tap(detail, "明细");
        assertTrue(waitFor(() -> shown(detail).containsAll(Arrays.asList("14:59", "15:00"))));
        // 14:59 rose (a buy, side 0): its volume in the up colour; 15:00 fell (a sell, side 1): the down colour
        assertEquals(QuotationConfigUtils.sPriceUpColorInt, dealVolume(detail, "14:59").getCurrentTextColor());
        assertEquals(QuotationConfigUtils.sPriceDownColorInt, dealVolume(detail, "15:00").getCurrentTextColor());
        // 五日 (30189, dayitem 5): the last five trading days, weekdays only
        List<String> days = new ArrayList<>();
        for (java.time.LocalDate d = java.time.LocalDate.now(); days.size() < 5; d = d.minusDays(1)) {
            if (d.getDayOfWeek().getValue() < 6) {
                days.add(d.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")));
            }
        }
        // each day's 61 points (SimpleChartView.ChartType.FIVE_DAY), so that the line runs across all five
        tap(detail, "五日");
        assertTrue(waitFor(() -> detail.findViewById(R.id.fragment_fiveday_chartview) != null
                && painted(detail.findViewById(R.id.fragment_fiveday_chartview)).containsAll(days)
                && drawsPoints(detail.findViewById(R.id.fragment_fiveday_chartview), SimpleChartView.ChartType.FIVE_DAY.getPointNum())));
        tap(detail, "日K");
        assertTrue(waitFor(() -> detail.findViewById(R.id.fragment_dayk_chartview) != null
                && painted(detail.findViewById(R.id.fragment_dayk_chartview)).containsAll(Arrays.asList("3567.89万", "MA"))));
        // 600000 is under a tender offer (quote field 127 "T"): its row opens the offers (20140)
        tap(detail, "要约收购");
        Activity offers = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(waitFor(() -> shown(offers).containsAll(Arrays.asList("浦发要约", "处于要约期", "7.50"))));
    }

    /** An index's detail (msg 201) counts its rising and falling members (fields 50, 52): 浦发银行 rose, 贵州茅台 fell. */
    @Test
    public void indexDetailCountsRisingAndFallingMembers() throws Exception {
        Activity index = hq("201", "{\"stockCode\":\"000001\",\"stockMarket\":\"SH\",\"stockName\":\"上证指数\",\"stockType\":\"7\"}");
        assertTrue(waitFor(() -> shown(index).containsAll(Arrays.asList("3066.87", "上涨", "下跌"))));
        List<String> head = shown(index);
        assertEquals(Arrays.asList("1", "1"), Arrays.asList(head.get(head.indexOf("上涨") + 1), head.get(head.indexOf("下跌") + 1)));
    }

    /**
     * A reverse repo's detail (msg 201, 204001): its minutes (30189) and last deals (20006) to 15:30, of its rate and
     * change to three decimals, and its daily K line (20147) with past days' amounts; a fund's (510050) bar of today is its head's, to three decimals.
     */
    @Test
    public void repoAndFundDetailsShowTheirDealsAndDayKLine() throws Exception {
        System.setProperty("standin.today", "2026-12-11"); // a Friday: the money is back on Monday
        Activity repo;
        try {
            repo = hq("201", "{\"stockCode\":\"204001\",\"stockMarket\":\"SH\",\"stockName\":\"GC001\",\"stockType\":\"30\"}");
            assertTrue(waitFor(() -> shown(repo).containsAll(Arrays.asList("GC001", "1.625", "+0.045", "5812.35万"))));
            // its field dialog: 均价 where the 分时 average line ends, the repo list's days (129) and 10 000 yuan's return over them
            repo.findViewById(R.id.fragment_tk_hq_pk_mid_ll).performClick();
            View fields = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(waitFor(() -> String.join("|", shown(fields, new ArrayList<>())).matches(".*均价\\|1\\.612\\|.*\\|资金可用\\|2026-12-14\\|万元收益\\|1\\.336\\|资金可取\\|2026-12-15\\|计息天数\\|3天")));
            ShadowDialog.getLatestDialog().dismiss();
        } finally {
            System.clearProperty("standin.today");
        }
        // 9:30 to 11:30 and 13:01 to 15:30
        assertTrue(waitFor(() -> repo.findViewById(R.id.fragment_fenshi_chartview) != null && drawsPoints(repo.findViewById(R.id.fragment_fenshi_chartview), 271)));
        tap(repo, "明细");
        assertTrue(waitFor(() -> shown(repo).containsAll(Arrays.asList("15:27", "1.636", "15:30"))));
        SimpleChartView dayK = ChartGesturesJobTest.dayK(repo);
        assertTrue(waitFor(() -> painted(dayK).containsAll(Arrays.asList("5812.35万", "MA"))));
        // the cross line's past day: its 额 of the size of today's 5812.35亿, not in the ratio of the rate to a price
        ChartGesturesJobTest.dateBox(dayK);
        List<String> head = shown(repo);
        assertTrue(head.toString(), head.get(head.indexOf("额") + 1).endsWith("亿"));
        // 资金: a repo's flows in whole yuan would pass the ints the app holds them in: 70007 sends no row, the bars stay empty
        assertEquals(Arrays.asList("0", "净超大单", "0", "净大单", "0", "净中单", "0", "净小单"), painted(repo.findViewById(R.id.fragment_info_money_map_rect)));
        Activity fund = hq("201", "{\"stockCode\":\"510050\",\"stockMarket\":\"SH\",\"stockName\":\"50ETF\",\"stockType\":\"10\"}");
        assertTrue(waitFor(() -> shown(fund).containsAll(Arrays.asList("2.725", "2.762", "2.718", "2.750"))));
        assertEquals(Arrays.asList("2.725", "2.762", "2.718", "2.750"), OptionsBoardJobTest.lastCandle(ChartGesturesJobTest.dayK(fund), 3));
        // 五日: its axis centred on the first day's previous close (2.899) and as wide as its lowest price (2.706)
        tap(fund, "五日");
        assertTrue(waitFor(() -> fund.findViewById(R.id.fragment_fiveday_chartview) != null
                && painted(fund.findViewById(R.id.fragment_fiveday_chartview)).containsAll(Arrays.asList("3.092", "2.899", "2.706"))));
    }

    @Test
    public void rotatingTheDetailOpensTheLandscapeChart() throws Exception {
        Activity detail = detail();
        ((StockDetailsFragmentsActivity) detail).onOrientationChanged(true, 0);
        ActivityController<StockDetailsHorizontalFragmentActivity> controller = Robolectric.buildActivity(StockDetailsHorizontalFragmentActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        Activity landscape = controller.get();
        // the quote head, the period bar, the order book switch and the intraday chart
        assertTrue(waitFor(() -> shown(landscape).containsAll(Arrays.asList("浦发银行", "7.31", "+1.53%", "日K", "五档"))));
        assertTrue(waitFor(() -> painted(landscape.findViewById(R.id.fragment_chart_horizontal_chartview)).containsAll(Arrays.asList("9:30", "7.35", "7.05"))));
        // closed, so that its refresh stops setting texts after this test
        controller.pause().stop().destroy();
    }

    /** The quotation settings (msg 230): each row and choice says what it sets; 刷新频率 opens its page. */
    @Test
    public void quoteSettingsShowTheirLabels() throws Exception {
        Activity settings = hq("230", "{}");
        assertTrue(waitFor(() -> shown(settings).containsAll(Arrays.asList("分时", "K线", "其他", "五档位置"))));
        tap(settings, "其他");
        assertTrue(waitFor(() -> shown(settings).containsAll(Arrays.asList("行情显示", "红涨绿跌", "刷新频率", "持仓成本线", "涨跌提示"))));
        tap(settings, "刷新频率");
        Activity refresh = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(waitFor(() -> shown(refresh).containsAll(Arrays.asList("移动网络", "不刷新", "60秒", "WiFi网络"))));
    }

    /** The volume of the deal at time in the detail's deal list (its pull header's update time may hold the same minute). */
    static TextView dealVolume(Activity detail, String time) {
        ArrayList<View> found = new ArrayList<>();
        detail.findViewById(R.id.fragment_fenshi_details_lv).findViewsWithText(found, time, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> view.getId() != R.id.tv_time);
        return ((View) found.get(0).getParent()).findViewById(R.id.tv_volume);
    }

    /** Taps the view that shows text (or its clickable parent, as a tab's). */
    public static void tap(Activity activity, String text) throws Exception {
        shown(activity);
        tap(activity.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no " + text, !found.isEmpty());
        View view = found.get(0);
        // the view that says just that (the pull footer's "上拉加载更多" also holds "更多")
        for (View candidate : found) {
            if (candidate instanceof TextView && text.contentEquals(((TextView) candidate).getText())) {
                view = candidate;
                break;
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        ListsJobsTest.tapPastTheGuard(view);
    }

    static WebView webView(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void infoAreaShowsProfileFinanceAndFilings() throws Exception {
        Activity detail = detail();
        tap(detail, "简况");
        // the profile (referral) and the finance indicators (/api/intro/)
        assertTrue(waitFor(() -> String.join("\n", shown(detail)).contains("公司名称  上海浦东发展银行股份有限公司")
                && String.join("\n", shown(detail)).contains("每股收益 1.28")
                // the shareholders (their own answer) with their amount in 亿
                && String.join("\n", shown(detail)).contains("上海国际集团有限公司  63.31亿  21.57%  不变")));
        // the indicators a server computes: book value per share from the equity, P/B, the year-on-year changes, amounts in 亿
        String indicators = String.join("\n", shown(detail));
        for (String line : new String[]{"市净率 0.29", "每股净资产 24.87", "同比 -2.81%", "同比 +4.35%", "总股本 293.52亿", "总市值 2145.63亿"}) {
            assertTrue(line, indicators.contains(line));
        }
        tap(detail, "公告");
        String[] url = new String[1];
        assertTrue(waitFor(() -> webView(detail.getWindow().getDecorView()) != null
                && (url[0] = shadowOf(webView(detail.getWindow().getDecorView())).getLastLoadedUrl()) != null));
        assertTrue(url[0], url[0].contains("market=SH&stockCode=600000") && url[0].contains("type=notice"));
        try (Scanner page = new Scanner(new URL(url[0]).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(page.next().contains("浦发银行关于董事会决议的公告"));
        }
    }

    /** 简况 of a code the info servers hold nothing for: the indicators read "--", no field "null". */
    @Test
    public void infoAreaOfACodeWithoutDataShowsDashes() throws Exception {
        Activity detail = hq("201", "{\"stockCode\":\"999998\",\"stockMarket\":\"SH\",\"stockName\":\"无数据\",\"stockType\":\"9\",\"subType\":\"A\"}");
        tap(detail, "简况");
        TextView[] indicators = new TextView[1];
        assertTrue(waitFor(() -> (indicators[0] = detail.findViewById(R.id.fragment_brief_intro_indicator_tv)) != null && indicators[0].getText().length() > 0));
        assertEquals("--", indicators[0].getText().toString());
        assertTrue(String.join("\n", shown(detail)), !String.join("\n", shown(detail)).contains("null"));
    }

    /** 利润表 of 浦发银行 as its finance list opens it: a season tapped while the table loads leaves the screen open. */
    @Test
    public void financeTableSeasonTappedWhileItLoads() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinanceDetailFragmentActivity.class);
        intent.putExtra("tableTitle", RuntimeEnvironment.getApplication().getString(R.string.finance_table_profit));
        intent.putExtra("stockName", "浦发银行");
        intent.putExtra("market", "SH");
        intent.putExtra("stockCode", "600000");
        intent.putExtra("stockType", "9");
        ActivityController<FinanceDetailFragmentActivity> opening = Robolectric.buildActivity(FinanceDetailFragmentActivity.class, intent).create();
        opening.get().findViewById(R.id.rb_seasonFirst).performClick();
        Activity table = opening.start().postCreate(null).resume().visible().get();
        assertTrue(waitFor(() -> table.findViewById(R.id.ll_finance_detail_list_loading).getVisibility() == View.GONE));
        assertFalse(table.isFinishing());
    }

    /** The generic host with the extras the HS list's function grid puts. */
    static Activity others(String fragmentPath) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OthersListShowInfoActivity.class);
        intent.putExtra("fragmentPath", fragmentPath);
        intent.putExtra("isShowTitle", false);
        return open(intent);
    }

    @Test
    public void abnormalMovementsList() throws Exception {
        Activity changes = others(StockChangeFragment.class.getName());
        // the latest movements of the day's deals, newest first
        assertTrue(waitFor(() -> shown(changes).containsAll(Arrays.asList("14:55", "贵州茅台", "大笔卖出", "525手"))));
    }

    @Test
    public void mainFundsFlowList() throws Exception {
        Activity funds = others(HsMainFundsFragment.class.getName());
        // ranked by net main inflow (field 138), the most first
        assertTrue(waitFor(() -> shown(funds).contains("宁德时代")));
        List<String> rows = shown(funds);
        assertEquals("1.96亿", rows.get(rows.indexOf("五粮液") + 4));
        assertTrue(rows.indexOf("五粮液") < rows.indexOf("浦发银行") && rows.indexOf("浦发银行") < rows.indexOf("宁德时代"));
    }

    @Test
    public void openDetailsWithoutNameLooksTheStockUpAndOpensNothingForAnUnknownCode() throws Exception {
        // without name, type and subType the stock is searched (23017) before the pager opens
        Activity detail = hq("201", "{\"stock_code\":\"600519\",\"market\":\"SH\"}");
        assertTrue(waitFor(() -> shown(detail).containsAll(Arrays.asList("贵州茅台", "1662.30"))));
        hq("201", "{\"stock_code\":\"999999\",\"market\":\"SH\"}", false);
    }

    /** The detail's "更多" menu offers 分享 (IS_SHARE): it opens the share panel with the platforms ShareSDK has. */
    @Test
    public void detailMenuShareOpensTheSharePanel() throws Exception {
        tap(detail(), "更多");
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(waitFor(() -> shown(more.getContentView(), new ArrayList<>()).contains("分享")));
        // each item shows its icon (the config's image)
        ArrayList<View> shareItem = new ArrayList<>();
        more.getContentView().findViewsWithText(shareItem, "分享", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(((android.widget.ImageView) ((View) shareItem.get(0).getParent()).findViewById(R.id.item_detail_pop_menu_image)).getDrawable() != null);
        tap(more.getContentView(), "分享");
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(waitFor(() -> shown(share.getContentView(), new ArrayList<>()).containsAll(Arrays.asList("分享到", "微信", "朋友圈", "QQ", "QQ空间", "微博"))));
        assertTrue(share.isShowing() && !more.isShowing());
        share.getContentView().findViewById(R.id.more_operate_pop_cancel).performClick();
        ShareManager.getInstance().release();
    }

    /** A two-page menu grid (the detail menus' PagerRecyclerView, laid out as MenuCreateIUtil lays it): a swipe to the left that starts on a cell turns to the second page. */
    @Test
    public void menuSwipeStartingOnACellTurnsToTheNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.more_operate_pop_grid);
        PagerRecyclerView pager = activity.findViewById(R.id.more_operate_pop_recycleview);
        ArrayList<MenuBean> cells = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            cells.add(MenuBean.newNullMune());
        }
        pager.setAdapter(new RecyclerListAdapter<>(new DetailPopRecycleContainer(activity, cells, R.layout.item_detail_pop_menu_layout,
                R.id.item_detail_pop_menu_image, R.id.item_detail_pop_menu_title, 4)), 4, 2, cells.size());
        WrapHeightGridLayoutManager manager = new WrapHeightGridLayoutManager(activity, 2);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pager.setLayoutManager(manager);
        shadowOf(Looper.getMainLooper()).idle();
        View cell = pager.getChildAt(0);
        assertTrue(cell.isClickable());
        float y = cell.getTop() + cell.getHeight() / 2f;
        int width = pager.getWidth();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, i * 20, actions[i], width * (0.8f - 0.15f * i), y, 0);
            pager.dispatchTouchEvent(event);
            event.recycle();
        }
        assertEquals(1, pager.getCurrentPage());
    }

    /** An HK stock's detail opened through the quotation dispatcher (msg 201): its quote head (9000), order book (9006), intraday chart (9033), funds flow (9058, five-day total in yuan), deals and daily K line. */
    @Test
    public void hkStockDetailShowsQuoteOrderBookAndChart() throws Exception {
        Activity detail = hq("201", "{\"stockCode\":\"00005\",\"stockMarket\":\"HK\",\"stockName\":\"汇丰控股\",\"stockType\":\"102\"}");
        assertTrue(waitFor(() -> shown(detail).containsAll(Arrays.asList("汇丰控股", "63.800", "+2.33%", "64.050", "62.400", "62.200", "62.350", "2134.57万", "29.65%", "4.25亿元",
                "13.52亿", "968.00万", "1166.57万"))));
        View book = detail.findViewById(R.id.fragment_fenshi_handicap_lv);
        assertTrue(waitFor(() -> painted(book).subList(12, 18).equals(Arrays.asList("卖1", "63.850", "156", "买1", "63.800", "183"))));
        assertTrue(waitFor(() -> painted(detail.findViewById(R.id.fragment_fenshi_chartview)).containsAll(Arrays.asList("9:30", "12:00/13:00", "64.050", "62.350"))));
        // today's last deals (9031) and the daily K line (9032) with its moving averages
        tap(detail, "明细");
        assertTrue(waitFor(() -> shown(detail).containsAll(Arrays.asList("15:59", "16:00"))));
        // 15:59 a buy ("B"), 16:00 a sell ("A")
        assertEquals(QuotationConfigUtils.sPriceUpColorInt, dealVolume(detail, "15:59").getCurrentTextColor());
        assertEquals(QuotationConfigUtils.sPriceDownColorInt, dealVolume(detail, "16:00").getCurrentTextColor());
        tap(detail, "日K");
        assertTrue(waitFor(() -> detail.findViewById(R.id.fragment_dayk_chartview) != null
                && painted(detail.findViewById(R.id.fragment_dayk_chartview)).containsAll(Arrays.asList("2134.57万", "MA", "82.828"))));
    }

    /** The quote detail table of a Stock Connect stock (type 98) shows its turnover rate in percent, as the HK and A-share tables do. */
    @Test
    public void ggtDetailTableShowsTheTurnoverRateInPercent() {
        com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean bean = new com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean();
        bean.setHsl(0.0123);
        java.util.LinkedHashMap<String, String> table = new java.util.LinkedHashMap<>();
        com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.StockPanKouStructureUtil.createViewMapData(new ArrayList<>(), table,
                com.jalvirex.android.aqf.utils.StockTypeUtils.getStockInfoType(98), 98, 63.8, "", bean);
        assertEquals("1.23%", table.get("换手"));
    }

    /** 明细's list (DealDetailsAdapter) given fresh deal rows: the list view shows them, with no count it was not told of. */
    @Test
    public void dealListShowsTheRowsItIsGiven() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.widget.ListView list = new android.widget.ListView(activity);
        activity.setContentView(list);
        DealDetailsAdapter adapter = new DealDetailsAdapter(activity);
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        shown(activity);
        TransactionDetailsBean deal = new TransactionDetailsBean();
        deal.setMinute(899);
        deal.setPrice(7.31);
        deal.setNum(148);
        adapter.setDateUpdate(Arrays.asList(deal));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = shown(activity);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("14:59", "7.31", "148")));
    }

    /** A closed detail's charts let go of the Level-2 auth action (HQLevel2Helper's answer): none is left to reset. */
    @Test
    public void closedDetailLeavesTheLevelTwoAuthAction() throws Exception {
        ActivityController<StockDetailsFragmentsActivity> detail = Robolectric.buildActivity(StockDetailsFragmentsActivity.class, detail().getIntent()).setup();
        assertTrue(waitFor(() -> shown(detail.get()).contains("7.31")));
        detail.pause().stop().destroy();
        java.lang.reflect.Field actions = GlobalActionBus.class.getDeclaredField("actionMaps");
        actions.setAccessible(true);
        assertEquals(null, ((java.util.Map<?, ?>) actions.get(GlobalActionBus.getInstance())).get("GLOBAL_ACTION_SWITCH_WUDANG_LEVEL2_AUTH_COMPLETE"));
    }

    /** A news item (200001) asked while the info server cannot be reached: its page shows the error view, not an endless spinner. */
    @Test
    public void newsItemOfAnUnreachedServerShowsTheErrorView() throws Exception {
        StandInServer.stopRunning();
        try {
            Activity news = open(new Intent(RuntimeEnvironment.getApplication(), InfoListDetailsActivity.class)
                    .putExtra("id", "1003").putExtra("title", "贵州茅台直销渠道收入占比提升").putExtra("serviceType", 2));
            assertTrue("no error view", waitFor(() -> news.findViewById(R.id.activity_info_list_details_loading_error).getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, news.findViewById(R.id.activity_info_list_details_loading).getVisibility());
        } finally {
            StandInServer.start();
        }
    }
}
