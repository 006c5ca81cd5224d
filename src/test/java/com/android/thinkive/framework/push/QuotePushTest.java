package com.android.thinkive.framework.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.jalvirex.framework.push.OnTkPushCallback;
import com.android.thinkive.framework.Waits;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import com.jalvirex.android.quotation.taskdetails.DetailJobsTest;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.start.StartJobsTest;
import com.jalvirex.zhyt.android.ui.activity.MainActivity;
import com.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 10: the start asks for the price push service at HQ_PUSH_SOCKET; it connects to the push
 * server, passes its handshake, tells the quotation module, sends a list's subscription and gets
 * the subscribed codes' quotes pushed to the list's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotePushTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Test
    public void startedServiceConnectsAndSendsTheSubscription() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The quotation config is loaded on a pool thread, which then asks for the service.
        final Intent[] started = new Intent[1];
        assertTrue(Waits.until(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (PricePushService.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        }));
        Intent service = started[0];
        assertEquals("127.0.0.1:18082", PricePushService.pendingHost + ":" + PricePushService.pendingPort);
        QuotationConfigUtils.IsPushHadLife = false;
        // a process starts with nothing queued: what earlier tests' lists queued in this JVM while no link was up goes
        TcpClient.pendingPackets.clear();
        ServiceController<PricePushService> link = Robolectric.buildService(PricePushService.class, service).create().startCommand(0, 1);
        assertTrue(Waits.until(() -> TcpClient.isConnected() && QuotationConfigUtils.IsPushHadLife));

        // as the A-share list subscribes its rows
        final long sent = System.currentTimeMillis();
        final JSONObject[] pushed = new JSONObject[1];
        new PushRequestService().sendSubRequest(new ArrayList<>(Arrays.asList("SH600000", "SZ000001")), new OnTkPushCallback() {
            @Override
            public void pushQuotationData(int pkgId, JSONObject object) {
                if (pkgId == 10000 && "SH600000".equals(object.optString("mStockCode"))) {
                    pushed[0] = object;
                }
            }
        });
        // Written, answered by the server, and the link still up.
        assertTrue(Waits.until(() -> TcpClient.pendingPackets.isEmpty() && TcpClient.lastHeartbeatTime >= sent));
        assertTrue(TcpClient.isConnected());
        // the server then pushes the row's quote: 7.31 in the data set, a tick up or down
        assertTrue(Waits.until(() -> pushed[0] != null));
        double now = pushed[0].getDouble("now");
        assertTrue(String.valueOf(now), now == 7.32 || now == 7.30);
        end(link);
    }

    /**
     * Ends the push link a test's service opened: the client and its threads are static, and a
     * later test's list would take their pushed prices (a process ends with them).
     */
    public static void end(ServiceController<PricePushService> link) {
        link.destroy();
        TcpClient.instance.stop();
        TcpClient.instance.closeResources();
    }

    /**
     * A stock's detail (msg 201) takes the pushes: 600000's 换 stays its volume over the float shares
     * (quote field 47), and its field dialog keeps the 委差 of the pushed book and the quote's 内盘, 外盘
     * and 量比.
     */
    @Test
    public void detailKeepsItsFiguresThroughThePushes() throws Exception {
        Intent service = QuotationModuleJobsTest.started(RuntimeEnvironment.getApplication());
        TcpClient.pendingPackets.clear();
        // the quote's 换 before the link is up: a push that comes before the quote fills a bean of its own
        Activity detail = DetailJobsTest.detail();
        assertTrue(DetailJobsTest.waitFor(() -> "0.12%".equals(figure(detail, "换"))));
        List<String> quoted = dialog(detail);
        // the detail's subscription waits in the queue for the link
        ServiceController<PricePushService> link = Robolectric.buildService(PricePushService.class, service).create().startCommand(0, 1);
        try {
            // three pushes more: each adds 100 shares to the volume (3567.89万 in the data set)
            double volume = Double.parseDouble(figure(detail, "量").replace("万", ""));
            assertTrue(DetailJobsTest.waitFor(() -> Double.parseDouble(figure(detail, "量").replace("万", "")) >= volume + 0.03));
            assertEquals("0.12%", figure(detail, "换"));
            List<String> pushed = dialog(detail);
            String texts = String.join("|", pushed);
            assertTrue(texts, texts.contains("换手|0.12%") && texts.contains("委差|438"));
            // 内盘/外盘 and 量比 of the quote (fields 18, 19 and 15, from the data), the pushes' for their volume
            for (String label : new String[]{"内盘", "外盘", "量比"}) {
                double before = Double.parseDouble(quoted.get(quoted.indexOf(label) + 1).replace("万", ""));
                double after = Double.parseDouble(pushed.get(pushed.indexOf(label) + 1).replace("万", ""));
                assertTrue(texts, before > 0 && Math.abs(after - before) <= before * 0.001);
            }
        } finally {
            end(link);
        }
    }

    /**
     * A Hong Kong stock's detail (00700) subscribes its bare code and takes the pushes: its 换手
     * stays the volume over the float shares (quote field 47), and its order book moves with the
     * pushed price (1002, a side a packet).
     */
    @Test
    public void hongKongDetailTakesThePushes() throws Exception {
        Intent service = QuotationModuleJobsTest.started(RuntimeEnvironment.getApplication());
        TcpClient.pendingPackets.clear();
        Activity detail = DetailJobsTest.hq("201", "{\"stockCode\":\"00700\",\"stockMarket\":\"HK\",\"stockName\":\"腾讯控股\",\"stockType\":\"102\"}");
        assertTrue(DetailJobsTest.waitFor(() -> "1876.54万".equals(figure(detail, "量"))));
        ServiceController<PricePushService> link = Robolectric.buildService(PricePushService.class, service).create().startCommand(0, 1);
        try {
            assertTrue(DetailJobsTest.waitFor(() -> !"1876.54万".equals(figure(detail, "量"))));
            String texts = String.join("|", dialog(detail));
            assertTrue(texts, texts.contains("换手|0.20%"));
            // 买1 at the head's pushed price (326.200 or 325.000), 卖1 a price step (0.2) above, in the first load's lots
            View book = detail.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_fenshi_handicap_lv);
            List<List<String>> moved = Arrays.asList(Arrays.asList("卖1", "326.400", "61", "买1", "326.200", "156"),
                    Arrays.asList("卖1", "325.200", "61", "买1", "325.000", "156"));
            List<String> levels = new ArrayList<>();
            boolean moves = DetailJobsTest.waitFor(() -> {
                levels.clear();
                levels.addAll(DetailJobsTest.painted(book).subList(12, 18));
                return moved.contains(levels) && DetailJobsTest.shown(detail).contains(levels.get(4));
            });
            assertTrue(levels.toString(), moves);
        } finally {
            end(link);
        }
    }

    /** The texts of the detail's field dialog (a tap on the head's middle). */
    private static List<String> dialog(Activity detail) {
        detail.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_tk_hq_pk_mid_ll).performClick();
        android.app.Dialog fields = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<String> texts = DetailJobsTest.shown(fields.getWindow().getDecorView(), new ArrayList<>());
        fields.dismiss();
        return texts;
    }

    /** The figure after a label of the detail's head. */
    private static String figure(Activity detail, String label) {
        List<String> head = DetailJobsTest.shown(detail);
        return head.contains(label) ? head.get(head.indexOf(label) + 1) : "";
    }

    /**
     * The watchlist tab subscribes its visible rows; a pushed quote repaints the row's price, a Hong Kong
     * row's (00700, pushed as 1001) too, as its detail shows it.
     */
    @Test
    public void watchlistRowTakesThePushedPrice() throws Exception {
        // 00700 added as the search screen adds a stock, and taken out at the end (the stored list outlives a test)
        OptionalModuleImpl.getInstance().addOptional(OptionalType.ALL, "HK", "00700", "腾讯控股", "102", "我的自选", false).blockingFirst();
        try {
            MainActivity main = StartJobsTest.launch();
            StartJobsTest.tapTab(main, "自选");
            View pager = main.findViewById(R.id.bvp_main);
            assertTrue(StartJobsTest.waitFor(() -> StartJobsTest.shown(pager, new ArrayList<>()).containsAll(Arrays.asList("7.31", "325.600"))));
            // the list subscribes its visible rows 1.5 s after showing them
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent service = QuotationModuleJobsTest.started(RuntimeEnvironment.getApplication());
            ServiceController<PricePushService> link = Robolectric.buildService(PricePushService.class, service).create().startCommand(0, 1);
            // the clock stands still from here, so the list's refreshes queue no more subscriptions
            boolean pushed = Waits.until(() -> {
                List<String> texts = StartJobsTest.shown(pager, new ArrayList<>());
                return (texts.contains("7.32") || texts.contains("7.30")) && !texts.contains("325.600");
            });
            List<String> texts = StartJobsTest.shown(pager, new ArrayList<>());
            // 00700's row: its price a few Hong Kong price steps (0.2 at 325.600) up or down
            String price = texts.get(texts.lastIndexOf("腾讯控股") + 3);
            // and its detail, opened with the link up, shows the row's price, 涨幅 and 成交量 (both take the pushes)
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what the main screen started before goes first
            }
            Activity detail = DetailJobsTest.hq("201", "{\"stockCode\":\"00700\",\"stockMarket\":\"HK\",\"stockName\":\"腾讯控股\",\"stockType\":\"102\"}");
            String[] row = new String[3];
            boolean agree = Waits.until(() -> {
                List<String> now = StartJobsTest.shown(pager, new ArrayList<>());
                int at = now.lastIndexOf("腾讯控股");
                row[0] = now.get(at + 3);
                row[1] = now.get(at + 4);
                row[2] = now.get(at + 7);
                List<String> head = DetailJobsTest.shown(detail);
                return head.contains(row[0]) && head.contains("+" + row[1]) && row[2].equals(figure(detail, "量"));
            });
            end(link);
            StartJobsTest.release();
            assertTrue(texts.toString(), pushed);
            // 600000's 换手: the pushed volume over its float shares (quote field 47), as the quote gave it
            assertEquals(texts.toString(), "0.12%", texts.get(texts.lastIndexOf("浦发银行") + 11));
            assertTrue(price, price.equals("326.200") || price.equals("325.000"));
            assertTrue(Arrays.toString(row) + DetailJobsTest.shown(detail), agree);
        } finally {
            OptionalModuleImpl.getInstance().deleteOptional(OptionalType.ALL, "HK", "00700", "腾讯控股", "我的自选", false).blockingFirst();
        }
    }
}
