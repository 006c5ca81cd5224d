package com.jalvirex.android.quotation.taskdetails;

import static com.jalvirex.android.quotation.taskdetails.ListsJobsTest.follow;
import static com.jalvirex.android.quotation.taskdetails.ListsJobsTest.shown;
import static com.jalvirex.android.quotation.taskdetails.ListsJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.QuotationListOthersBean;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.NDOTNOfferListFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.ListMoreFragment;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.tk_hq_quotation.R;
import com.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The options boards job, entered as the program enters it, under the manifest's application. */
@RunWith(RobolectricTestRunner.class)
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
     * The option underlyings' list (ExternalCall.openQuotesList, type 8008, funcno 6218) shows
     * 50ETF with its price and change; tapping its row opens the T board of that underlying
     * (ListMoreQuickAdapter 8008), which shows the nearest month (6202) and one row a strike, the
     * call's and the put's price beside it (6213); its N tab lists the contracts (6209).
     */
    @Test
    public void tBoardShowsStrikesWithCallAndPutPrices() throws Exception {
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
        // its full table (a tap on the quote): the limits (4, 5) from 昨结 and the underlying's previous close 2.720, up by 10% of it, down to the least tick;
        // 均价 (17) the day's amount over its volume
        option.findViewById(R.id.fragment_tk_hq_pk_mid_ll).performClick();
        List<String> table = DetailJobsTest.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        assertEquals(Arrays.asList("0.3157", "0.0001", "0.0560"),
                Arrays.asList(table.get(table.indexOf("涨停") + 1), table.get(table.indexOf("跌停") + 1), table.get(table.indexOf("均价") + 1)));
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
        List<String> names = Arrays.asList("50ETF购12月2900", "50ETF购12月2800", "50ETF购12月2700", "50ETF购1月2850", "50ETF购1月2750",
                "50ETF沽1月2850", "50ETF沽12月2900", "50ETF沽1月2750", "50ETF沽12月2800", "50ETF沽12月2700");
        assertEquals(names, ListsJobsTest.rowNames(board, names));
        // each contract's state (field 43, DateUtils.getNdoState)
        assertTrue(shown(board).contains("连续交易") && !shown(board).contains("未知状态"));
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
