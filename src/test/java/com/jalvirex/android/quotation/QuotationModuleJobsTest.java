package com.jalvirex.android.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleCallback;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.push.PricePushService;
import com.android.thinkive.framework.push.QuotePushTest;
import com.android.thinkive.framework.storage.StorageManager;
import com.drateto.core.AppInfo;
import com.drateto.core.network.Network;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.bean.MenuBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.concurrent.HqExecutorUtil;
import com.jalvirex.android.loginlib.data.LoginFlags;
import com.jalvirex.android.quotation.taskdetails.DetailJobsTest;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchActivityT;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.ListMoreFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.others.TkHqWebLoadFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.utils.QuotationConfigUtil;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.utils.handler.MenuClickCallBackImpl;
import com.jalvirex.android.quotation.utils.level2.HQLevel2Helper;
import com.jalvirex.zhyt.android.dispatcher.HqDispatcher;
import com.standin.server.DratetoPart;
import com.standin.server.QuotationPart;
import com.standin.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The quotation module from the program's start (JalvirexApplication runs TkQuotationInitializer;
 * MainActivity registers HqDispatcher): start, push connection tracking, the inbound API through
 * module messages to the alias "hq" (watchlist agent, open details), login/logout sync, Level-2
 * entitlement with the market-data SDK's registration, outbound trade action, detail menu, prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotationModuleJobsTest {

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
        finish();
    }

    /**
     * What a test leaves for the next one in this JVM: no static receivers (a process ends with
     * them; the next start registers its own), no registration of the SDK in flight, no phone login,
     * the shipped Level-2 settings.
     */
    public static void finish() throws Exception {
        // the start's thread registers the receivers: let it get past that before they are dropped
        waitFor(() -> pushService(RuntimeEnvironment.getApplication()) != null);
        awaitStarts();
        // a registration of the SDK that the test started (a logout's) ends before the next login's
        waitFor(() -> Network.authState != 1);
        try {
            QuotationConfigUtil.getInstance().unRegActiveReceiver(RuntimeEnvironment.getApplication());
        } catch (IllegalArgumentException registeredOnAnEarlierApplication) {
            QuotationConfigUtil.getInstance().unRegActiveReceiver(null);
        }
        StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "0");
        // the phone login's flag is static: a start restores it from the status above, a login sets it
        LoginFlags.removeFlag(LoginFlags.FLAG_1);
        QuotationConfigUtils.getConfig().put("IS_USE_LEVEL2_QUOTATION", "true");
        QuotationConfigUtils.getConfig().put("LEVEL2_SDK_KEY", "");
    }

    /**
     * Waits until the module's start (run on its executor) has started the price push service. The
     * receivers are static: one that an earlier test's start left on its own application is
     * dropped and the start's registration is made again on this one (a process starts with none).
     */
    public static Intent started(Application app) throws Exception {
        assertTrue(waitFor(() -> pushService(app) != null));
        awaitStarts();
        try {
            QuotationConfigUtil.getInstance().unRegActiveReceiver(app);
        } catch (IllegalArgumentException registeredOnAnEarlierApplication) {
            QuotationConfigUtil.getInstance().unRegActiveReceiver(null);
        }
        QuotationConfigUtil.getInstance().regActiveReceiver(app);
        return pushService(app);
    }

    /**
     * Waits until no start is queued or running on the quotation executor. A start registers the
     * static receivers there, so dropping them meanwhile registers a null one; and an earlier
     * test's start, still queued, also starts a push service that looks like this test's.
     */
    public static void awaitStarts() throws Exception {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) HqExecutorUtil.EXECUTOR;
        waitFor(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty());
    }

    /** A phone login ("2" + "C", 902) in a build whose quotation settings turn Level-2 on. */
    public static void loginWithLevel2On(String phone) {
        QuotationConfigUtils.getConfig().put("IS_USE_LEVEL2_QUOTATION", "true");
        QuotationConfigUtils.getConfig().put("LEVEL2_SDK_KEY", "level2-key");
        StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "1");
        StorageManager.getInstance().encrySaveToDisk("activePhone", phone);
        send("902", "{\"login_type\":\"2\",\"account_type\":\"C\"}", null);
    }

    private static Intent pushService(Application app) {
        try {
            for (Intent intent : shadowOf(app).getAllStartedServices()) {
                if (PricePushService.class.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
        } catch (java.util.ConcurrentModificationException startingNow) {
            // the start's thread is starting a service: look again
        }
        return null;
    }

    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * A module message to the quotation module's alias "hq", as the other modules send it; the
     * dispatcher is registered as MainActivity.initDispatchers does.
     */
    public static void send(String msgNo, String param, ModuleCallback callback) {
        HqDispatcher.getInstance();
        ModuleMessage message = new ModuleMessage();
        message.setFromModule("home");
        message.setToModule("hq");
        message.setMsgNo(msgNo);
        message.setParam(param);
        message.setModuleCallback(callback);
        assertTrue(ModuleManager.getInstance().sendModuleMessage(message));
    }

    @Test
    public void startReadsTheConfigAddsTheDefaultWatchlistAndStartsThePushService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        started(app);
        assertEquals("127.0.0.1", PricePushService.pendingHost);
        assertEquals(18082, PricePushService.pendingPort);
        assertEquals("false", QuotationConfigUtils.getConfigValue("IS_OPEN_SZY_HQ"));
        // the default watchlist was added once
        assertTrue(PreferencesUtil.getBoolean(app, "isFirstAdd", false));
    }

    @Test
    public void thePushServiceConnectsAndTheModuleTracksIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent service = started(app);
        QuotationConfigUtils.IsPushHadLife = false;
        ServiceController<PricePushService> link = Robolectric.buildService(PricePushService.class, service).create().startCommand(0, 1);
        try {
            assertTrue(waitFor(() -> QuotationConfigUtils.IsPushHadLife));
            // the framework's router moves the push to a faster site
            LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.android.jalvirex.UPDATE_SOCKET_REF_ADDRESS")
                    .putExtra("name", "HQ_PUSH_SOCKET").putExtra("priorityValue", "127.0.0.1:18083"));
            assertEquals(18083, PricePushService.pendingPort);
        } finally {
            QuotePushTest.end(link);
        }
    }

    @Test
    public void loginSyncsTheWatchlistAndLogoutDeletesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        started(app);
        List<Intent> resumed = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resumed.add(intent);
            }
        }, new IntentFilter("ACTION_OPTIONAL_RESUME"));
        send("202", "{\"stocks\":[{\"stockMarket\":\"SH\",\"stockCode\":\"600519\",\"stockName\":\"贵州茅台\",\"stockType\":\"9\"}]}", null);
        assertTrue(waitFor(() -> OptionalModuleImpl.getInstance().queryAllOptionalList().take(1L).blockingFirst().toString().contains("600519")));
        // what the login leaves behind for the quotation module, then the login's 902 ("2" + "C")
        StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "1");
        StorageManager.getInstance().encrySaveToDisk("activePhone", "13800000000");
        send("902", "{\"login_type\":\"2\",\"account_type\":\"C\"}", null);
        assertTrue(waitFor(() -> resumed.size() == 1));
        assertTrue(resumed.get(0).getBooleanExtra("isSuccess", false));

        QuotationConfigUtils.getConfig().put("IS_NEED_LO_DEL_DB", "true");
        send("905", "{\"login_type\":\"2\",\"account_type\":\"C\"}", null);
        assertTrue(waitFor(() -> resumed.size() == 2));
        assertEquals("delete", resumed.get(1).getStringExtra("actionType"));
        assertTrue(resumed.get(1).getBooleanExtra("isSuccess", false));
        assertTrue(OptionalModuleImpl.getInstance().queryAllOptionalList().take(1L).blockingFirst().isEmpty());
        QuotationConfigUtils.getConfig().put("IS_NEED_LO_DEL_DB", "false");
        // the default watchlist is added once per install: put it back for the tests after this one
        send("202", "{\"stocks\":[{\"stockMarket\":\"SH\",\"stockCode\":\"600000\",\"stockName\":\"浦发银行\",\"stockType\":\"9\"},"
                + "{\"stockMarket\":\"SZ\",\"stockCode\":\"000001\",\"stockName\":\"平安银行\",\"stockType\":\"9\"}]}", null);
        assertTrue(waitFor(() -> OptionalModuleImpl.getInstance().queryAllOptionalList().take(1L).blockingFirst().size() == 2));
    }

    /** A login with Level-2 on: the permission (a purchase) is asked for, and the SDK registers. */
    @Test
    public void loginAsksForLevel2AndTheMarketDataSdkRegistersAtLevel1UnlessBought() throws Exception {
        started(RuntimeEnvironment.getApplication());
        // no registration that an earlier test's login or logout started is pending: while one is, the SDK drops a
        // new one and answers it with the pending one's result; a second on, that result's late repeats (one per
        // auth reply) are in too, so no registration that an earlier test's dropped answers into this test's count
        assertTrue(waitFor(() -> Network.authState != 1));
        Thread.sleep(1000);
        assertTrue(waitFor(() -> Network.authState != 1));
        List<String> done = new ArrayList<>();
        GlobalActionBus.getInstance().registerGlobalAction("GLOBAL_ACTION_SWITCH_WUDANG_LEVEL2_AUTH_COMPLETE", (action, bean) -> done.add(action));
        try {
            loginWithLevel2On("13900000000");
            assertTrue(waitFor(() -> done.size() >= 1));
            assertEquals("0", HQLevel2Helper.getMemoryStorage().getDecryptData(HQLevel2Helper.LEVEL2_PERMISSIONS_STATE_KEY));
            assertFalse(QuotationConfigUtils.level2IsReg);
            assertEquals("level2-key", AppInfo.accountName);
            assertTrue(Network.getInstance().getServerIP("sh").startsWith(DratetoPart.BASE));
            assertNull(Network.getInstance().getServerIP("szl2"));

            // bought (only a test's own call grants it): the next login registers Level-2, once the
            // SDK's follow-up requests of the first registration are done
            Thread.sleep(1000);
            assertTrue(waitFor(() -> Network.authState == 0));
            QuotationPart.grantLevel2ForTest("13900000000");
            DratetoPart.grantLevel2("level2-key");
            int first = done.size();
            loginWithLevel2On("13900000000");
            assertTrue(waitFor(() -> done.size() > first));
            assertEquals("1", HQLevel2Helper.getMemoryStorage().getDecryptData(HQLevel2Helper.LEVEL2_PERMISSIONS_STATE_KEY));
            assertTrue(QuotationConfigUtils.level2IsReg);

            // the logout (905) unregisters Level-2: the SDK registers at level 1 again
            DratetoPart.revokeLevel2("level2-key");
            int second = done.size();
            send("905", "{\"login_type\":\"2\",\"account_type\":\"C\"}", null);
            assertTrue(waitFor(() -> done.size() > second));
            assertFalse(QuotationConfigUtils.level2IsReg);
        } finally {
            DratetoPart.revokeLevel2("level2-key");
            GlobalActionBus.getInstance().unRegisterGlobalAction("GLOBAL_ACTION_SWITCH_WUDANG_LEVEL2_AUTH_COMPLETE");
        }
    }

    /** The detail's Level-2 entry (shipped on): its page asks the purchase check (660012), which answers unpaid. */
    @Test
    public void levelTwoEntryShowsNotSubscribed() throws Exception {
        io.reactivex.subscribers.TestSubscriber<?> login = com.jalvirex.android.loginlib.TKLogin.getInstance().getRepository().phoneLoginWithPassword("104", "13800138000", "abc123").test();
        assertTrue(waitFor(() -> login.valueCount() > 0));
        Activity detail = DetailJobsTest.detail();
        TextView entry = detail.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_fenshi_my_level_two_tv);
        assertEquals("开通Level-2", entry.getText().toString());
        HQLevel2Helper.getMemoryStorage().saveEncryptData(HQLevel2Helper.LEVEL2_PERMISSIONS_STATE_KEY, "");
        entry.performClick();
        Activity level2 = DetailJobsTest.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // 660012 answers "not bought" for the phone: nothing here may pass the purchase
        assertTrue(waitFor(() -> DetailJobsTest.shown(level2).containsAll(java.util.Arrays.asList("我的Level-2", "尚未开通"))));
        assertEquals("0", HQLevel2Helper.getMemoryStorage().getDecryptData(HQLevel2Helper.LEVEL2_PERMISSIONS_STATE_KEY));
    }

    @Test
    public void openDetailsLooksTheStockUpAndOpensTheDetailScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        started(app);
        send("201", "{\"stock_code\":\"000001\",\"market\":\"SH\"}", null);
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(StockDetailsFragmentsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("StockListIndex", -1));
        ArrayList<OptionalBean> stocks = intent.getParcelableArrayListExtra("StockList");
        assertEquals("000001", stocks.get(0).getCode());
        assertEquals("上证指数", stocks.get(0).getName());
    }

    @Test
    public void watchlistAddQueryAndDeleteThroughTheModuleApi() throws Exception {
        started(RuntimeEnvironment.getApplication());
        List<String> answers = new ArrayList<>();
        send("221", "{\"param\":{\"stockMarket\":\"SH\",\"stockCode\":\"600519\"}}", answers::add);
        assertTrue(waitFor(() -> answers.size() == 1));
        send("202", "{\"stocks\":[{\"stockMarket\":\"SH\",\"stockCode\":\"600519\",\"stockName\":\"贵州茅台\",\"stockType\":\"9\"}]}", null);
        assertTrue(waitFor(() -> OptionalModuleImpl.getInstance().queryAllOptionalList().take(1L).blockingFirst().toString().contains("600519")));
        send("221", "{\"param\":{\"stockMarket\":\"SH\",\"stockCode\":\"600519\"}}", answers::add);
        assertTrue(waitFor(() -> answers.size() == 2));
        send("203", "{\"stocks\":[{\"stockMarket\":\"SH\",\"stockCode\":\"600519\",\"stockName\":\"贵州茅台\",\"stockType\":\"9\"}]}", null);
        assertTrue(waitFor(() -> !OptionalModuleImpl.getInstance().queryAllOptionalList().take(1L).blockingFirst().toString().contains("600519")));
        send("221", "{\"param\":{\"stockMarket\":\"SH\",\"stockCode\":\"600519\"}}", answers::add);
        assertTrue(waitFor(() -> answers.size() == 3));
        assertEquals("[0, 1, 0]", answers.toString());
    }

    /** The detail screen's buy button: the quotation sends 101 to the host's trade module, which this tree does not hold. */
    @Test
    public void buyFromTheDetailScreenGoesToTheTradeModule() throws Exception {
        started(RuntimeEnvironment.getApplication());
        List<ModuleMessage> trade = new ArrayList<>();
        ModuleManager.getInstance().registerModule(new IModule() {
            @Override
            public void onModuleMessage(ModuleMessage message) {
                trade.add(message);
            }

            @Override
            public String onMessageReceive(AppMessage message) {
                return null;
            }
        }, "tradeDispatcher");
        try {
            TransactionJumpHelper.getInstance().getExternalInteraction().buyStockEx("SZ", "000001", "平安银行", "9", "0", "1");
            assertTrue(waitFor(() -> trade.size() == 1));
            assertEquals("101", trade.get(0).getMsgNo());
            JSONObject param = new JSONObject(trade.get(0).getParam());
            assertEquals("000001", param.getString("stock_code"));
            assertEquals("0", param.getString("type"));
        } finally {
            ModuleManager.getInstance().unRegisterModule("tradeDispatcher");
        }
    }

    /** A detail-menu item from the menu config the start loaded: the diagnosis page of the stock, in the app's skin. */
    @Test
    public void detailMenuOpensTheStocksDiagnosisPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        started(app);
        MenuBean item = QuotationConfigUtils.getMenuItemList().get("menu_stock_ZNZG");
        MenuClickCallBackImpl.getInstance().openZNZG(item, "SH", "600000", "浦发银行", "9");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OthersListShowInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TkHqWebLoadFragment.class.getName(), intent.getStringExtra("fragmentPath"));
        assertEquals("http://127.0.0.1:18080/hq/znzg/zgDetails.html?code=600000&market=SH&type=9&name=浦发银行&need_head=false&need_gotohq=false&skin=red",
                intent.getStringExtra("webUrl"));
    }

    /** Another module's notice (225) shows the quotation's prompt dialog on the current screen; its button closes it. */
    @Test
    public void aPromptFromAnotherModuleShowsAndCloses() throws Exception {
        started(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        send("225", "{\"title\":\"提示\",\"content\":\"行情服务维护中\"}", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_optional_prompt_content);
        assertEquals("行情服务维护中", content.getText().toString());
        TextView confirm = dialog.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_optional_prompt_dialog_cf);
        assertEquals("我知道了", confirm.getText().toString());
        confirm.performClick();
        assertFalse(dialog.isShowing());
    }

    /** Search from another module: the result list (208) from the quote service, and the search screen (207). */
    @Test
    public void searchFromAnotherModule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        started(app);
        List<String> found = new ArrayList<>();
        send("208", "{\"keyWords\":\"600000\",\"numbers\":10}", found::add);
        assertTrue(waitFor(() -> !found.isEmpty()));
        JSONObject first = new JSONArray(found.get(0)).getJSONObject(0);
        assertEquals("600000", first.getString("stockCode"));
        assertEquals("浦发银行", first.getString("stockName"));

        send("207", "{\"keyWords\":\"pf\"}", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(StockSearchActivityT.class.getName(), intent.getComponent().getClassName());
        assertEquals("pf", intent.getStringExtra("key_word"));
    }

    /** The new-stock calendar page (211, openType 3) on HQ_RL_URL_HTTP in the app's skin. */
    @Test
    public void newStockCalendarOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        started(app);
        send("211", "{\"openType\":\"3\"}", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OthersListShowInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/hq/calendar?isH5=false&tabIndex=0&cssType=red", intent.getStringExtra("webUrl"));
    }

    /** The sub-new shares list (217): the list page with service type 1008. */
    @Test
    public void newSharesOpensTheListPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        started(app);
        send("217", "{}", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OthersListShowInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ListMoreFragment.class.getName(), intent.getStringExtra("fragmentPath"));
        assertEquals(1008, intent.getIntExtra("serviceType", 0));
        // its rows: the sub-new shares of the quote service (26003)
        Activity list = Robolectric.buildActivity(OthersListShowInfoActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> DetailJobsTest.shown(list).containsAll(java.util.Arrays.asList("宁德时代", "300750", "176.40"))));
    }

    /** The watchlist's news (210): the news of the stored stocks (200006) under 新闻. */
    @Test
    public void watchlistNewsOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        started(app);
        send("210", "{}", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity news = Robolectric.buildActivity(OthersListShowInfoActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> DetailJobsTest.shown(news).containsAll(java.util.Arrays.asList("自选资讯", "新闻", "浦发银行发布三季度业绩报告", "平安银行零售业务稳步发展"))));
    }
}
