package com.jalvirex.zhyt.android;

import static com.jalvirex.zhyt.android.AppStart.next;
import static com.jalvirex.zhyt.android.AppStart.route;
import static com.jalvirex.zhyt.android.AppStart.shows;
import static com.jalvirex.zhyt.android.AppStart.tap;
import static com.jalvirex.zhyt.android.AppStart.texts;
import static com.jalvirex.zhyt.android.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.zhyt.android.ui.activity.SelectStockDetailsListActivity;
import com.standin.server.AppPart;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Membership and paid content from the start: the equity page from the user centre, its locked
 * privilege leading to the poster, the stock-pick strategies that stay locked until paid, and the pay
 * popup (the billing stand-in answers unpaid; WeChat is not installed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MemberJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @After
    public void logoutPhone() {
        com.jalvirex.android.login.LoginStart.logoutPhone();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
        AppPart.resetForTest();
    }

    /** Opens the strategy list and returns its row that shows the strategy. */
    static View strategyRow(String name) throws Exception {
        Activity list = route("/activity/select_stock_list", new Bundle());
        shows(list, name);
        View row = AppStart.showing(list.getWindow().getDecorView(), name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the row of the strategy list that shows the strategy, and opens its detail. */
    static Activity strategy(String name) throws Exception {
        strategyRow(name).performClick();
        return next();
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void equityListsPrivilegesAndALockedOneLeadsToThePoster() throws Exception {
        Activity centre = UserCenterJobTest.loggedIn();
        tap(centre, R.id.tv_user_center_equity);
        Activity equity = next();
        shows(equity, "开通会员，即可享有以下特权", "价值解密", "全金矿");
        AppStart.tapText(equity, "价值解密");
        Activity poster = next();
        assertEquals("com.jalvirex.zhyt.android.ui.activity.PosterActivity", poster.getClass().getName());
        shows(poster, "立即开通");
        // the poster image the member jump named loads, and the customer service button comes with it
        assertTrue(waitFor(() -> poster.findViewById(R.id.to_customer_service).isShown()));
        assertTrue(texts(poster.getWindow().getDecorView()), !texts(poster.getWindow().getDecorView()).contains("加载失败"));
    }

    @Test
    public void payShowsThePlansAndPaysNothingWithoutWeChat() throws Exception {
        Activity centre = UserCenterJobTest.loggedIn();
        tap(centre, R.id.tv_user_center_equity);
        Activity equity = next();
        tap(equity, R.id.tv_open_member);
        View pay = latestPopup().getContentView();
        assertTrue(waitFor(() -> texts(pay).contains("会员1个月")));
        assertTrue(texts(pay).contains("￥98.00"));
        pay.findViewById(R.id.btn_pay).performClick();
        TextView tip = pay.findViewById(R.id.tv_pay_tip);
        assertTrue(waitFor(() -> tip.getText().length() > 0));
        assertEquals("未安装微信，无法支付", tip.getText().toString());
    }

    @Test
    public void strategyStaysLockedUntilPaid() throws Exception {
        UserCenterJobTest.loggedIn();
        Activity detail = strategy("价值低估");
        shows(detail, "价值低估");
        View lock = detail.findViewById(R.id.vague_layout);
        assertTrue(lock.isShown());
        tap(detail, R.id.iv_vague);
        View pay = latestPopup().getContentView();
        assertTrue(waitFor(() -> texts(pay).contains("策略解锁1个月")));
        assertTrue(lock.isShown());

        AppPart.setPaidForTest(PreferencesUtil.getString(RuntimeEnvironment.getApplication(), "real_token"));
        Activity paid = strategy("价值低估");
        assertTrue(waitFor(() -> !paid.findViewById(R.id.vague_layout).isShown()));
    }

    @Test
    public void strategyListScrollsAgainAfterAFailedPull() throws Exception {
        RecyclerView rows = (RecyclerView) strategyRow("价值低估").getParent();
        SwipeRefreshLayout pull = (SwipeRefreshLayout) rows.getParent();
        // the pull meets no server
        StandInServer.stopRunning();
        try {
            pull.setRefreshing(true);
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
            assertTrue(waitFor(() -> !pull.isRefreshing()));
        } finally {
            StandInServer.start();
        }
        // the list takes the finger again
        assertFalse(shadowOf(rows).getOnTouchListener().onTouch(rows, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void strategyDetailDatesItsPicksAndOpensTheirHistory() throws Exception {
        UserCenterJobTest.loggedIn();
        AppPart.setPaidForTest(PreferencesUtil.getString(RuntimeEnvironment.getApplication(), "real_token"));
        Activity detail = strategy("价值低估");
        shows(detail, "2026-12-15入选（2只）", "600000");
        AppStart.tapText(detail, "历史入选");
        Activity history = next();
        assertEquals(SelectStockDetailsListActivity.class, history.getClass());
        // earlier days only, each under its own date
        // held since Friday 2026-12-11 up to the data's Tuesday: three trading days
        shows(history, "2026-12-14", "贵州茅台", "2026-12-11", "浦发银行", "3天");
    }

    @Test
    public void strategyDetailShowsItsThreeLatestPicks() throws Exception {
        UserCenterJobTest.loggedIn();
        Activity detail = strategy("趋势突破");
        View cards = detail.findViewById(R.id.item_layout);
        assertEquals(3, ((ViewGroup) cards).getChildCount());
        // the strategy's three latest picks, newest first
        String shown = texts(cards);
        assertTrue(shown, shown.startsWith("贵州茅台|") && shown.indexOf("五粮液") > 0 && shown.indexOf("五粮液") < shown.indexOf("平安银行"));
    }

    /** The equity page of a member the test itself marked paid (the billing stand-in answers unpaid otherwise). */
    static Activity paidEquity() throws Exception {
        Activity centre = UserCenterJobTest.loggedIn();
        AppPart.setPaidForTest(PreferencesUtil.getString(RuntimeEnvironment.getApplication(), "real_token"));
        tap(centre, R.id.tv_user_center_equity);
        return next();
    }

    @Test
    public void valueDecryptionListAndDetail() throws Exception {
        AppStart.tapText(paidEquity(), "价值解密");
        AppStart.tapText(next(), "浦发银行");
        Activity detail = next();
        // the latest quarter's return on equity (beside the sample's average), cash return, growth, margin and turnover
        shows(detail, "浦发银行", "三季报", "行业排名：4/4", "7.33%", "行业平均：17.09%", "10.41%", "-2.10%", "45.20%", "0.90次",
                // the factors beside the abilities, in percent: profit, cash and growth
                "39.20%", "70.99%", "45.80%");
    }

    @Test
    public void quanGoldMineListAndDetail() throws Exception {
        AppStart.tapText(paidEquity(), "全金矿");
        AppStart.tapText(next(), "浦发银行");
        Activity detail = next();
        shows(detail, "浦发银行", "形态得分 72.21", "资金得分 80.56");
    }

    /** The pull-to-refresh layout of a hq list screen, once its list is laid out. */
    static SwipeRefreshLayout pull(Activity list) {
        ViewGroup fl = list.findViewById(R.id.fl);
        return fl == null ? null : (SwipeRefreshLayout) ((ViewGroup) fl.getChildAt(0)).getChildAt(0);
    }

    /** Opens the paid list while the server is down, and pulls it once the server is back. */
    static Activity pulledAfterAFailedFirstPage(String privilege) throws Exception {
        AppStart.tapText(paidEquity(), privilege);
        StandInServer.stopRunning();
        Activity list;
        try {
            list = next();
            // the failed page lets the list be pulled
            assertTrue(waitFor(() -> pull(list) != null && pull(list).isEnabled()));
        } finally {
            StandInServer.start();
        }
        pull(list).setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull(list), "mListener").onRefresh();
        return list;
    }

    @Test
    public void valueDecryptionPulledAfterAFailedFirstPageShowsTheFirstPage() throws Exception {
        shows(pulledAfterAFailedFirstPage("价值解密"), "浦发银行");
    }

    @Test
    public void quanGoldMinePulledAfterAFailedFirstPageShowsTheFirstPage() throws Exception {
        shows(pulledAfterAFailedFirstPage("全金矿"), "浦发银行");
    }

    @Test
    public void quanGoldMineSearchTypedJustBeforeLeavingDoesNotRunOnTheClosedList() throws Exception {
        AppStart.tapText(paidEquity(), "全金矿");
        android.content.Intent[] started = {null};
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        org.robolectric.android.controller.ActivityController<?> list = org.robolectric.Robolectric.buildActivity(
                com.jalvirex.zhyt.android.hqmodule.quanGoldMine.QuanGoldMineActivity.class, started[0]).setup();
        ((android.widget.EditText) list.get().findViewById(R.id.search_edittext)).setText("浦发");
        list.pause().stop().destroy();
        // the search runs half a second after the last key
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
