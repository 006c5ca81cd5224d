package com.jalvirex.android.quotation.taskdetails;

import static com.jalvirex.android.quotation.taskdetails.ListsJobsTest.follow;
import static com.jalvirex.android.quotation.taskdetails.ListsJobsTest.shown;
import static com.jalvirex.android.quotation.taskdetails.ListsJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.QuotationListOthersBean;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.NDOTNOfferListFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.ListMoreFragment;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayItemView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayScrollView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.viewbeans.BrokenLine;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.zhyt.android.start.StartJobsTest;
import com.jalvirex.zhyt.android.ui.activity.MainActivity;
import com.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The options boards job, entered as the program enters it, under the manifest's application. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsBoardJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * A call's and a put's 分时 and 五日 (6222), 5分 (6216) and 日K (6217) end at the price the
     * detail's head shows, the 分时 average line at its 均价 (17) and today's 日K bar at its 开盘/最高/最低;
     * a tap on the date under the 日K's cross line opens that day's minutes (6223).
     */
    @Test
    public void optionChartsEndAtTheHeadsPrice() throws Exception {
        Activity board = board();
        for (String price : Arrays.asList("0.0623", "0.1497")) {
            Activity option = open(board, price);
            assertTrue(waitFor(() -> shown(option).containsAll(Arrays.asList(price, "最低"))));
            option.findViewById(R.id.fragment_tk_hq_pk_mid_ll).performClick();
            List<String> table = DetailJobsTest.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
            ShadowDialog.getLatestDialog().dismiss();
            DetailJobsTest.tap(option, "分时");
            assertTrue(waitFor(() -> lastPrices(option.findViewById(R.id.fragment_fenshi_chartview))
                    .containsAll(Arrays.asList(price, table.get(table.indexOf("均价") + 1)))));
            DetailJobsTest.tap(option, "五日");
            assertTrue(waitFor(() -> lastPrices(option.findViewById(R.id.fragment_fiveday_chartview)).contains(price)
                    && DetailJobsTest.drawsPoints(option.findViewById(R.id.fragment_fiveday_chartview), SimpleChartView.ChartType.FIVE_DAY.getPointNum())));
            DetailJobsTest.tap(option, "分钟");
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fragment_hq_min_select_five).performClick();
            assertTrue(waitFor(() -> lastPrices(option.findViewById(R.id.fragment_minutesk_chartview)).contains(price)));
            SimpleChartView dayK = ChartGesturesJobTest.dayK(option);
            assertEquals(Arrays.asList(table.get(table.indexOf("开盘") + 1), table.get(table.indexOf("最高") + 1), table.get(table.indexOf("最低") + 1), price),
                    lastCandle(dayK, 4));
            if (price.equals("0.0623")) {
                Object[] box = ChartGesturesJobTest.dateBox(dayK);
                PopupWindow pop = ChartGesturesJobTest.tapDateBox(dayK, box);
                // that day's close from the 日K, its minutes' average from 6223
                assertTrue(waitFor(() -> String.join("|", DetailJobsTest.shown(pop.getContentView(), new ArrayList<>())).matches("\\d{4}-" + box[0] + " +收盘\\|0\\.\\d{4} .*\\|均价  0\\.0*[1-9]\\d*\\|.*")));
                pop.getContentView().findViewById(R.id.hq_historical_time_sharing_pop_close).performClick();
            }
            option.finish();
        }
    }

    /** A chart's last candle at "digits" decimals: its open, high, low and close. */
    static List<String> lastCandle(View chart, int digits) {
        List<String> last = new ArrayList<>();
        for (ViewContainer child : ((SimpleChartView) chart).getMainView().getViewContainer().getChildrenList()) {
            if (child instanceof CandleLine && !((CandleLine) child).getDataList().isEmpty()) {
                List<CandleLine.CandleLineBean> candles = ((CandleLine) child).getDataList();
                CandleLine.CandleLineBean candle = candles.get(candles.size() - 1);
                for (float value : new float[]{candle.getOpenPrice(), candle.getHeightPrice(), candle.getLowPrice(), candle.getClosePrice()}) {
                    last.add(String.format(Locale.US, "%." + digits + "f", value));
                }
            }
        }
        return last;
    }

    /** The last prices a chart draws at 4 decimals: its candles' last close and each line's last point. */
    private static List<String> lastPrices(View chart) {
        List<String> last = new ArrayList<>();
        for (ViewContainer child : chart == null ? new ArrayList<ViewContainer>() : ((SimpleChartView) chart).getMainView().getViewContainer().getChildrenList()) {
            if (child instanceof CandleLine && !((CandleLine) child).getDataList().isEmpty()) {
                List<CandleLine.CandleLineBean> candles = ((CandleLine) child).getDataList();
                last.add(String.format(Locale.US, "%.4f", candles.get(candles.size() - 1).getClosePrice()));
            } else if (child instanceof BrokenLine && ((BrokenLine) child).getDataListFloat() != null && ((BrokenLine) child).getDataListFloat().length > 0) {
                float[] points = ((BrokenLine) child).getDataListFloat();
                last.add(String.format(Locale.US, "%.4f", points[points.length - 1]));
            }
        }
        return last;
    }

    /** 加自选 on a call's and a put's detail: the watchlist's rows of both (6219) show their details' price, change, high and low. */
    @Test
    public void watchlistRowsOfContractsShowTheirDetailsFigures() throws Exception {
        Activity board = board();
        List<List<String>> figures = new ArrayList<>();
        List<Activity> options = new ArrayList<>();
        for (String price : Arrays.asList("0.0623", "0.1497")) {
            Activity option = open(board, price);
            assertTrue(waitFor(() -> shown(option).contains("最低")));
            List<String> head = shown(option);
            figures.add(Arrays.asList(head.get(0), price, head.get(head.indexOf(price) + 2).replace("+", ""),
                    head.get(head.indexOf("最高") + 1), head.get(head.indexOf("最低") + 1)));
            DetailJobsTest.tap(option, "加自选");
            assertTrue(waitFor(() -> shown(option).contains("删自选")));
            options.add(option);
        }
        MainActivity main = StartJobsTest.launch();
        try {
            StartJobsTest.tapTab(main, "自选");
            View pager = main.findViewById(com.jalvirex.zhyt.android.R.id.bvp_main);
            // each row: name, code, 最新, 涨幅, 涨跌, 昨收, 成交量, 成交额, 最高, 最低
            for (List<String> detail : figures) {
                assertTrue(detail.toString(), waitFor(() -> {
                    List<String> texts = StartJobsTest.shown(pager, new ArrayList<>());
                    int row = texts.indexOf(detail.get(0));
                    return row >= 0 && Arrays.asList(texts.get(row + 2), texts.get(row + 3), texts.get(row + 8), texts.get(row + 9)).equals(detail.subList(1, 5));
                }));
            }
        } finally {
            StartJobsTest.tapTab(main, "首页");
            for (Activity option : options) {
                DetailJobsTest.tap(option, "删自选");
                ShadowDialog.getLatestDialog().findViewById(R.id.theme_circle_optional_dialog_confirm).performClick();
            }
            assertTrue(waitFor(() -> !WatchlistJobsTest.stored().toString().contains("50ETF")));
            StartJobsTest.release();
        }
    }

    /**
     * The option underlyings' list (ExternalCall.openQuotesList, type 8008, funcno 6218) shows
     * 50ETF with its price and change; tapping its row opens the T board of that underlying
     * (ListMoreQuickAdapter 8008), which shows the nearest month (6202) and one row a strike, the
     * call's and the put's price beside it (6213); its N tab lists the contracts (6209).
     */
    @Test
    public void tBoardShowsStrikesWithCallAndPutPrices() throws Exception {
        Activity board = board();
        List<String> texts = shown(board);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("50ETF期权合约", "202612", "最新", "溢价率")));
        // the underlying's quote line (26000)
        assertTrue(waitFor(() -> shown(board).contains("+1.10%")));
        // calls (left column) by strike, the strikes, then the puts (right column) by strike
        List<String> prices = Arrays.asList("0.0623", "0.0122", "0.0009", "2.7000", "2.8000", "2.9000", "0.0112", "0.0611", "0.1497");
        assertEquals(prices, ListsJobsTest.rowNames(board, prices));
        // 杠杆 (field 26) of 购12月2700 (0.0623) and 沽12月2900 (0.1497)
        String callLeverage = leverage(board, "0.0623");
        String putLeverage = leverage(board, "0.1497");

        // a call's row opens that option's detail, its info area with the profit/loss page (NDOInfoFragment)
        Activity option = open(board, "0.0623");
        boolean opened = waitFor(() -> shown(option).containsAll(Arrays.asList("50ETF购12月2700", "0.0623")));
        assertTrue(shown(option).toString(), opened);
        // its quote (6204): open interest (field 44) and the last deal's size (25)
        assertTrue(waitFor(() -> shown(option).containsAll(Arrays.asList("持仓", "80410"))));
        List<String> quote = shown(option);
        assertEquals("80410", quote.get(quote.indexOf("持仓") + 1));
        assertEquals("12", quote.get(quote.indexOf("现手") + 1));
        // the previous settlement (field 12 in the options' numbering) and the underlying's line (its code, field 33, quoted by 26000)
        assertEquals("0.0437", quote.get(quote.indexOf("昨结") + 1));
        // its full table (a tap on the quote): the limits (4, 5) from 昨结 and the underlying's previous close 2.720, up by 10% of it, down to the least tick
        option.findViewById(R.id.fragment_tk_hq_pk_mid_ll).performClick();
        List<String> table = DetailJobsTest.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        assertEquals(Arrays.asList("0.3157", "0.0001"), Arrays.asList(table.get(table.indexOf("涨停") + 1), table.get(table.indexOf("跌停") + 1)));
        // 杠杆比率 (26) as the T board's 杠杆; the Greeks (72-76) and the implied volatility (40) of the contract's pricing, at the underlying's 20%
        double delta = delta(table, callLeverage);
        assertTrue(table.toString(), delta > 0 && delta < 1);
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(waitFor(() -> shown(option).contains("2.750 +1.10%")));
        // the profit/loss at expiry (6211): the price axis from 80% of the strike, the underlying's price marked
        assertTrue(waitFor(() -> DetailJobsTest.painted(option.getWindow().getDecorView()).containsAll(Arrays.asList("2.1600", "2.7500", "收益"))));
        assertTrue(waitFor(() -> option.findViewById(R.id.fragment_hq_ndo_infoParent_content_fl) != null));
        // its table under the chart (6212): the underlying's price in steps of 2%, the loss of one contract (10000 shares) at 2.750
        assertTrue(waitFor(() -> shown(option).containsAll(Arrays.asList("2.475", "2.750"))));
        List<String> profits = shown(option);
        assertEquals(Arrays.asList("-19.74%", "-123.00"), profits.subList(profits.indexOf("2.750") + 1, profits.indexOf("2.750") + 3));
        option.finish();

        // a put's full table: its Delta below 0, its 杠杆比率 as the board's
        Activity putOption = open(board, "0.1497");
        assertTrue(waitFor(() -> shown(putOption).containsAll(Arrays.asList("50ETF沽12月2900", "持仓", "40210"))));
        putOption.findViewById(R.id.fragment_tk_hq_pk_mid_ll).performClick();
        List<String> putTable = DetailJobsTest.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        double putDelta = delta(putTable, putLeverage);
        assertTrue(putTable.toString(), putDelta > -1 && putDelta < 0);
        ShadowDialog.getLatestDialog().dismiss();
        putOption.finish();

        // the N board (6209): every contract of both months, the highest rise first
        board.findViewById(R.id.fragment_ndo_nt_type_offer_list_layout_NRB).performClick();
        assertTrue(waitFor(() -> shown(board).contains("50ETF沽12月2700")));
        assertEquals(N_BOARD, ListsJobsTest.rowNames(board, N_BOARD));
        // each contract's state (field 43, DateUtils.getNdoState)
        assertTrue(shown(board).contains("连续交易") && !shown(board).contains("未知状态"));
    }

    /** The N board reloaded (its adapter told of new data three times): the header keeps one scroll listener a row on screen, none of the rows the list dropped. */
    @Test
    public void nBoardReloadsLeaveNoDroppedRowOnTheHeader() throws Exception {
        Activity board = board();
        board.findViewById(R.id.fragment_ndo_nt_type_offer_list_layout_NRB).performClick();
        assertTrue(waitFor(() -> shown(board).contains("50ETF沽12月2700")));
        android.support.v7.widget.RecyclerView rows = board.findViewById(R.id.fragment_ndo_n_type_offer_list_layout_scroll_left_recycle);
        for (int i = 0; i < 3; i++) {
            rows.getAdapter().notifyDataSetChanged();
            shown(board);
        }
        TwoWayScrollView head = board.findViewById(R.id.fragment_ndo_n_type_headview);
        java.lang.reflect.Field observer = TwoWayScrollView.class.getDeclaredField("mScrollViewObserver");
        observer.setAccessible(true);
        java.lang.reflect.Field listeners = TwoWayScrollView.ScrollViewObserver.class.getDeclaredField("mList");
        listeners.setAccessible(true);
        // the rows on screen and the header's own arrows
        assertEquals(rows.getChildCount() + 1, ((List<?>) listeners.get(observer.get(head))).size());
    }

    /**
     * An N board row (NtypeTwoWayGenerlContainer's layout) on a 2x screen: its cells, the placeholders
     * of an empty bean and then the figures, take the row's item text size (18sp, 36 px), not twice that.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void nBoardRowCellsKeepTheItemTextSizeOnADenseScreen() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_ndo_ntype_twoway_recycleview, null);
        TwoWayItemView cells = row.findViewById(R.id.item_ndo_ntype_twoway_twiv);
        cells.setAllTextNorBold(true);
        cells.setTextViewsInt(new TwoWayItemBean(), 2);
        assertEquals(36f, cells.getTextView(1).getTextSize(), 0.01f);
        cells.setTextViewsInt(new TwoWayItemBean(new ArrayList<>(Arrays.asList("0.0623", "1.10%")), new ArrayList<>(Arrays.asList(0xFFFF0000, 0xFF00FF00))), 2);
        assertEquals(36f, cells.getTextView(1).getTextSize(), 0.01f);
    }

    /** The N board's contracts, the highest rise first. */
    private static final List<String> N_BOARD = Arrays.asList("50ETF购12月2900", "50ETF购12月2800", "50ETF购12月2700", "50ETF购1月2850",
            "50ETF购1月2750", "50ETF沽1月2850", "50ETF沽12月2900", "50ETF沽1月2750", "50ETF沽12月2800", "50ETF沽12月2700");

    /**
     * 筛选 on the N board under 全部 (NDONTypeOfferChooseFragment, NDOFilterEvent): 中期看跌 and 10-20倍
     * keep the puts of this and next month whose 杠杆 (26) lies from 10 to 20.
     */
    @Test
    public void nBoardFilterNarrowsTheContracts() throws Exception {
        Activity board = board();
        board.findViewById(R.id.fragment_ndo_nt_type_offer_list_layout_NRB).performClick();
        assertTrue(waitFor(() -> shown(board).contains("50ETF沽12月2700")));
        board.findViewById(R.id.fragment_ndo_nt_type_offer_list_layout_filter).performClick();
        Activity choose = follow();
        choose.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_mid_down).performClick();
        choose.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_lever3).performClick();
        choose.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_choose).performClick();
        assertTrue(waitFor(() -> ListsJobsTest.rowNames(board, N_BOARD).equals(Arrays.asList("50ETF沽12月2900"))));
    }

    /** 期权搜索 under 全部标的 (NDOSearchFragment, no underlying checked): the expiry months (6202) are asked for every underlying of the list, so 50ETF's stand beside 300ETF's (none). */
    @Test
    public void searchUnderAllUnderlyingsOffersEachOnesMonths() throws Exception {
        ArrayList<com.jalvirex.android.aqf.bean.BasicStockBean> stocks = new ArrayList<>();
        for (String[] stock : new String[][]{{"全部标的", "", ""}, {"50ETF", "SH", "510050"}, {"300ETF", "SH", "510300"}}) {
            com.jalvirex.android.aqf.bean.OptionalBean bean = new com.jalvirex.android.aqf.bean.OptionalBean();
            bean.setName(stock[0]);
            bean.setMarket(stock[1]);
            bean.setCode(stock[2]);
            stocks.add(bean);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity.class);
        intent.putExtra("fragmentPath", com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.NDOSearchFragment.class.getName());
        intent.putExtra("stockBeans", stocks);
        Activity search = ListsJobsTest.open(intent).get();
        List<String> months = new ArrayList<>();
        waitFor(() -> {
            search.findViewById(R.id.hq_ndo_search_timeTv).performClick();
            months.clear();
            for (Object time : ((com.jalvirex.android.quotation.views.wheelView.WheelPicker) ShadowDialog.getLatestDialog().findViewById(R.id.activity_dialog_days_picker_wheel)).getData()) {
                months.add(((com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOTargetContractTimeBean) time).getMonth());
            }
            return months.size() > 1;
        });
        assertEquals(Arrays.asList("", "2612", "2701"), months);
    }

    /**
     * The option underlyings' list (ExternalCall.openQuotesList, type 8008, funcno 6218), which shows
     * 50ETF with its price and change, and the T board that tapping its row opens (ListMoreQuickAdapter 8008).
     */
    static Activity board() throws Exception {
        QuotationListOthersBean list = new QuotationListOthersBean();
        list.setDescription("期权标的");
        list.setClassPath(ListMoreFragment.class.getName());
        list.setUseListMoreFragment(true);
        list.setType("8008");
        list.setParamType("0");
        TransactionJumpHelper.getInstance().getExternalCall().openQuotesList(list);
        Activity underlyings = follow();
        assertTrue(waitFor(() -> shown(underlyings).containsAll(Arrays.asList("50ETF", "510050", "2.750", "1.10%"))));

        View row = ListsJobsTest.find(underlyings.getWindow().getDecorView(), "50ETF");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NDOTNOfferListFragment.class.getName(), intent.getStringExtra("fragmentPath"));
        Activity board = ListsJobsTest.open(intent).get();
        assertTrue(waitFor(() -> shown(board).contains("2.8000")));
        return board;
    }

    /** The option detail that the T board's row of the contract priced price opens. */
    private static Activity open(Activity board, String price) throws Exception {
        View row = ListsJobsTest.find(board.getWindow().getDecorView(), price);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return follow();
    }

    /** A contract's full table: its 杠杆比率 the board's leverage, its 隐含波动率 the underlying's 20%; its Delta. */
    private static double delta(List<String> table, String leverage) {
        assertEquals(leverage, table.get(table.indexOf("杠杆比率") + 1));
        assertEquals("20.00%", table.get(table.indexOf("隐含波动率") + 1));
        return Double.parseDouble(table.get(table.indexOf("Delta") + 1));
    }

    /** The T board's 杠杆 in the row of a call (left, its price in tv9) or a put (right, in tv1) priced price. */
    private static String leverage(Activity board, String price) {
        View view = ListsJobsTest.find(board.getWindow().getDecorView(), price);
        boolean call = view.getId() == R.id.fragment_ndo_t_type_offer_list_item_tv9;
        View row = (View) view.getParent();
        return ((TextView) row.findViewById(call ? R.id.fragment_ndo_t_type_offer_list_item_tv2 : R.id.fragment_ndo_t_type_offer_list_item_tv8)).getText().toString();
    }
}
