package com.jalvirex.android.quotation.taskdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.debtreverse.DebtReversePageFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.equityoffer.EquityOfferListFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.HSListFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.KCBListFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.hssetting.HSListIndexSettingFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.entity.MultiItemEntity;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.utils.handler.MenuClickCallBackImpl;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.tk_hq_quotation.R;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.zhyt.android.dispatcher.HqDispatcher;
import com.standin.server.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The quotation screens' list jobs, each entered as the program enters it, under the manifest's application. */
@RunWith(RobolectricTestRunner.class)
public class ListsJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    private int refreshInterval;
    private boolean priceChange;

    /** A fresh process holds no tab fragments yet: an earlier test's main screen may still hold its own. */
    @Before
    public void freshTabs() {
        HqDispatcher.getInstance().releaseQuotationFragment().releaseSelfChooseFragment();
        refreshInterval = QuotationConfigUtils.sPriceRefreshInterval;
        priceChange = QuotationConfigUtils.sPriceChange;
    }

    /** What a test leaves for the next one in this JVM: the tab fragments, the receivers, the quote settings it changed. */
    @After
    public void release() throws Exception {
        com.jalvirex.zhyt.android.start.StartJobsTest.release();
        QuotationConfigUtils.sPriceRefreshInterval = refreshInterval;
        QuotationConfigUtils.sPriceChange = priceChange;
    }

    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(30);
        }
        return false;
    }

    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    static List<String> shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return texts(root, new ArrayList<>());
    }

    /** Sends a module message to the quotation dispatcher and opens the activity it starts. */
    static Activity hq(String msgNo, String param) {
        HqDispatcher.getInstance();
        ModuleMessage message = new ModuleMessage();
        message.setToModule(HqDispatcher.MODULE_NAME);
        message.setMsgNo(msgNo);
        message.setParam(param);
        ModuleManager.getInstance().sendModuleMessage(message);
        return follow();
    }

    static Activity follow() {
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> open(Intent next) {
        assertNotNull("no screen was started", next);
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The names of the rows a list shows, top to bottom. */
    static List<String> rowNames(Activity activity, List<String> names) {
        List<String> all = shown(activity);
        List<String> rows = new ArrayList<>();
        for (String text : all) {
            if (names.contains(text)) {
                rows.add(text);
            }
        }
        return rows;
    }

    static void clickText(Activity activity, String text) {
        shown(activity);
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " is not shown", view);
        ((View) view.getParent()).performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static final List<String> A_SHARES = java.util.Arrays.asList("浦发银行", "贵州茅台", "平安银行", "五粮液", "宁德时代");

    /** Job "more": HqDispatcher 218 type 4 opens the A-share ranking by change, a header tap sorts by price. */
    @Test
    public void moreRankingSorts() throws Exception {
        Activity more = hq("218", "{\"type\":\"4\"}");
        assertTrue(waitFor(() -> rowNames(more, A_SHARES).size() == 5));
        assertEquals(java.util.Arrays.asList("五粮液", "浦发银行", "平安银行", "贵州茅台", "宁德时代"), rowNames(more, A_SHARES));
        assertTrue(shown(more).contains("+2.88%") || shown(more).contains("2.88%"));
        // 换手 (field 8): 浦发银行's volume over its circulating shares
        List<String> row = shown(more);
        assertEquals("0.12%", row.get(row.indexOf("600000") + 6));
        clickText(more, "最新");
        assertTrue(waitFor(() -> rowNames(more, A_SHARES).get(0).equals("贵州茅台")));
        assertEquals(java.util.Arrays.asList("贵州茅台", "宁德时代", "五粮液", "平安银行", "浦发银行"), rowNames(more, A_SHARES));
        clickText(more, "最新");
        assertTrue(waitFor(() -> rowNames(more, A_SHARES).get(0).equals("浦发银行")));
        assertEquals(java.util.Arrays.asList("浦发银行", "平安银行", "五粮液", "宁德时代", "贵州茅台"), rowNames(more, A_SHARES));
    }

    /** Job "more" of the world indexes: HqDispatcher 218 type 1 opens the global index page, a group per region (10000 on HQ_WI_URL_SOCKET), each by change; a region's more lists it all. */
    @Test
    public void moreGlobalIndexesByRegion() throws Exception {
        Activity global = hq("218", "{\"type\":\"1\"}");
        List<String> regions = java.util.Arrays.asList("重要指数", "欧洲市场", "亚洲市场", "美洲市场", "澳洲市场", "非洲市场", "热门汇率");
        List<String> firsts = java.util.Arrays.asList("日经225", "俄罗斯RTS", "日经225", "纳斯达克", "澳洲标普200", "南非综指", "英镑美元");
        assertTrue(shown(global).toString(), waitFor(() -> {
            List<String> now = shown(global);
            return now.containsAll(regions) && firsts.equals(regions.stream().map(r -> now.get(now.indexOf(r) + 2)).collect(java.util.stream.Collectors.toList()));
        }));
        List<String> texts = shown(global);
        assertEquals(java.util.Arrays.asList("俄罗斯RTS", "RTS", "1112.35", "0.61%"), texts.subList(texts.indexOf("欧洲市场") + 2, texts.indexOf("欧洲市场") + 6));
        View head = find(global.getWindow().getDecorView(), "欧洲市场");
        while (head.findViewById(R.id.module_expand_list_title_more) == null) {
            head = (View) head.getParent();
        }
        head.findViewById(R.id.module_expand_list_title_more).performClick();
        Activity europe = follow();
        List<String> names = java.util.Arrays.asList("俄罗斯RTS", "德国DAX", "英国富时100", "法国CAC40");
        assertTrue(shown(europe).toString(), waitFor(() -> rowNames(europe, names).equals(names)));
    }

    /** Job "more" of the important indexes: HqDispatcher 218 type 2 lists them by change (10000 type 110), a tap on 最新 by price. */
    @Test
    public void moreImportantIndexesSort() throws Exception {
        Activity more = hq("218", "{\"type\":\"2\"}");
        List<String> names = java.util.Arrays.asList("日经225", "纳斯达克", "标普500", "恒生指数", "德国DAX", "道琼斯", "英国富时100");
        assertTrue(shown(more).toString(), waitFor(() -> rowNames(more, names).equals(names)));
        List<String> row = shown(more);
        // 恒生指数 quotes as on the 港股 page (screens.json hkIndexes)
        assertEquals(java.util.Arrays.asList("HSI", "19850.32", "0.46%", "90.22"), row.subList(row.indexOf("HSI"), row.indexOf("HSI") + 4));
        clickText(more, "最新");
        List<String> byPrice = java.util.Arrays.asList("日经225", "道琼斯", "恒生指数", "德国DAX", "纳斯达克", "英国富时100", "标普500");
        assertTrue(shown(more).toString(), waitFor(() -> rowNames(more, names).equals(byPrice)));
    }

    /** Job "more" of the currency rates: HqDispatcher 218 type 3 lists them by change (10000 type 117) with their high, low and previous close. */
    @Test
    public void moreCurrencyRates() throws Exception {
        Activity more = hq("218", "{\"type\":\"3\"}");
        List<String> names = java.util.Arrays.asList("英镑美元", "美元加元", "美元人民币", "美元港币", "欧元美元", "澳元美元");
        assertTrue(shown(more).toString(), waitFor(() -> rowNames(more, names).equals(names)));
        List<String> row = shown(more);
        assertTrue(row.containsAll(java.util.Arrays.asList("最高", "最低", "昨收")));
        assertEquals(java.util.Arrays.asList("GBPUSD", "1.2663", "0.18%", "0.0023", "1.2675", "1.2631", "1.2640"), row.subList(row.indexOf("GBPUSD"), row.indexOf("GBPUSD") + 7));
    }

    /** Job search: HqDispatcher 207 opens the search with its key word; the add button puts a stock on the watchlist, a pinyin with one match opens its detail and enters the history, an empty query shows the history. */
    @Test
    public void searchByCodeAndPinyin() throws Exception {
        Activity search = hq("207", "{\"keyWords\":\"600\"}");
        assertTrue(waitFor(() -> rowNames(search, A_SHARES).size() == 2));
        assertEquals(java.util.Arrays.asList("浦发银行", "贵州茅台"), rowNames(search, A_SHARES));
        assertTrue(shown(search).contains("相关股票"));
        // listed stocks (stand-in field 16 is 1) carry no 退市 tag
        assertTrue(shown(search).toString(), !shown(search).contains("退市"));
        View maotaiRow = (View) find(search.getWindow().getDecorView(), "贵州茅台").getParent();
        maotaiRow.findViewById(R.id.search_add).performClick();
        assertTrue(waitFor(() -> OptionalModuleImpl.getInstance().isAddedOptional("SH", "600519", "我的自选")));
        // the stored watchlist outlives a test in this process: take the stock off again
        for (OptionalBean added : OptionalModuleImpl.getInstance().optionalDbQuery(com.jalvirex.android.aqf.bean.enums.OptionalType.ALL, "我的自选").blockingFirst()) {
            if ("600519".equals(added.getCode())) {
                OptionalModuleImpl.getInstance().deleteOptional(com.jalvirex.android.aqf.bean.enums.OptionalType.ALL, added, false).blockingFirst();
            }
        }

        EditText edit = search.findViewById(R.id.search_edittext);
        // Shenzhen A shares (type 0) carry the 深A tag
        edit.setText("000");
        assertTrue(waitFor(() -> rowNames(search, A_SHARES).equals(java.util.Arrays.asList("平安银行", "五粮液"))));
        String tagged = String.join("|", shown(search));
        assertTrue(tagged, tagged.matches(".*深A\\|平安银行\\|000001\\|.*深A\\|五粮液\\|000858.*"));
        edit.setText("GZMT");
        assertTrue(waitFor(() -> shadowOf(search).peekNextStartedActivity() != null));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(StockDetailsFragmentsActivity.class.getName(), detail.getComponent().getClassName());
        ArrayList<OptionalBean> stocks = detail.getParcelableArrayListExtra("StockList");
        assertEquals("600519", stocks.get(0).getCode());

        edit.setText("");
        assertTrue(waitFor(() -> shown(search).contains("查询记录")));
        assertEquals(java.util.Arrays.asList("贵州茅台"), rowNames(search, A_SHARES));
    }

    /** Job search: a query typed just before the screen closes (its search waits half a second) does not run on the closed screen. */
    @Test
    public void searchClosedBeforeTheTypedQueryRuns() throws Exception {
        TransactionJumpHelper.getInstance().getExternalCall().openSearchView("{\"keyWords\":\"600\"}");
        ActivityController<? extends Activity> screen = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity search = screen.get();
        assertTrue(waitFor(() -> rowNames(search, A_SHARES).size() == 2));
        ((EditText) search.findViewById(R.id.search_edittext)).setText("000");
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Job comparison: the detail menu's comparison opens the list with the stock; a stock picked in its search joins it, and the result shows both lines and their range table (20044/30069). */
    @Test
    public void stockComparison() throws Exception {
        MenuClickCallBackImpl.getInstance().openStockContrast(null, "SH", "600000", "浦发银行", "9");
        ActivityController<? extends Activity> listScreen = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity list = listScreen.get();
        assertTrue(waitFor(() -> shown(list).contains("浦发银行")));
        list.findViewById(R.id.activity_stockconstrast_search).performClick();
        Activity search = open(shadowOf(list).getNextStartedActivity()).get();
        ((EditText) search.findViewById(R.id.search_edittext)).setText("GZMT");
        android.widget.ListView found = search.findViewById(R.id.stockcontrast_listview);
        assertTrue(waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
        found.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        listScreen.pause().resume();
        assertTrue(shown(list).toString(), waitFor(() -> shown(list).contains("进行对比(2)")));
        assertTrue(shown(list).contains("贵州茅台"));
        list.findViewById(R.id.activity_stockconstrast_submit_tv).performClick();
        Activity result = open(shadowOf(list).getNextStartedActivity()).get();
        assertTrue(waitFor(() -> shown(result).containsAll(java.util.Arrays.asList("浦发银行 +1.53%", "贵州茅台 -1.05%"))));
        assertTrue(shown(result).containsAll(java.util.Arrays.asList("五日涨跌幅", "一年涨跌幅", "600519", "-1.05%")));
    }

    /** Job price alerts: the detail menu's alert (logged in) sets a rise alert, stored on the server; the manager lists and deletes it. */
    @Test
    public void priceAlertSetListDelete() throws Exception {
        try {
            StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "1");
            TransactionJumpHelper.getInstance().getExternalCall().saveLoginPhone("13800000001");
            MenuClickCallBackImpl.getInstance().openWarn(null, "SH", "600000", "浦发银行", "9");
            Activity warn = follow();
            assertTrue(shown(warn).toString(), waitFor(() -> shown(warn).contains("7.31")));
            ((EditText) warn.findViewById(R.id.et_rose)).setText("8.00");
            warn.findViewById(R.id.tv_submit).performClick();
            assertTrue(waitFor(() -> shadowOf(warn).peekNextStartedActivity() != null));
            java.util.Map<String, String> query = new java.util.HashMap<>();
            query.put("funcNo", "1112212");
            query.put("UserID", "13800000001");
            String stored = StandInServer.start().gson().toJson(StandInServer.start().dispatch(query));
            assertTrue(stored, stored.contains("\"WarnType\":\"1\"") && stored.contains("8.0"));

            Activity manager = open(shadowOf(warn).getNextStartedActivity()).get();
            assertTrue(waitFor(() -> shown(manager).contains("浦发银行")));
            manager.findViewById(R.id.activity_earlymanager_layout_checkall).performClick();
            manager.findViewById(R.id.activity_earlymanager_layout_del).performClick();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.theme_circle_optional_dialog_confirm).performClick();
            assertTrue(waitFor(() -> !StandInServer.start().gson().toJson(StandInServer.start().dispatch(query)).contains("SH:600000")));
        } finally {
            StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "0");
        }
    }

    /** Job quote settings: HqDispatcher 230 opens the settings, its quote display row the colour page (green for rises); 232 type 3 the refresh page. */
    @Test
    public void quoteSettings() throws Exception {
        Activity settings = hq("230", "{\"type\":0}");
        assertTrue(waitFor(() -> settings.findViewById(R.id.tk_hq_setting_fragment_layout_other_hq_show) != null));
        settings.findViewById(R.id.tk_hq_setting_fragment_layout_other_hq_show).performClick();
        Activity colour = open(shadowOf(settings).getNextStartedActivity()).get();
        assertTrue(waitFor(() -> colour.findViewById(R.id.fragment_color_setting_layout_green_lt) != null));
        colour.findViewById(R.id.fragment_color_setting_layout_green_lt).performClick();
        assertTrue(((android.widget.RadioButton) colour.findViewById(R.id.fragment_color_setting_layout_green_rb)).isChecked());
        assertEquals("1", PreferencesUtil.getString(colour, "IS_CHANGED_HQ_COLOR"));
        assertTrue(QuotationConfigUtils.sPriceChange);

        Activity refresh = hq("232", "{\"setType\":\"3\"}");
        assertTrue(waitFor(() -> refresh.findViewById(R.id.rb_net_5s_ll) != null));
        refresh.findViewById(R.id.rb_net_5s_ll).performClick();
        assertEquals(5000, PreferencesUtil.getInt(refresh, "KEY_NET_REF_TIME", 0));
    }

    /** Job web page: HqDispatcher 211 (open type 3) shows the new-stock calendar page of the stand-in in the web fragment. */
    @Test
    public void webPage() throws Exception {
        Activity page = hq("211", "{\"openType\":\"3\"}");
        android.webkit.WebView web = findWeb(page.getWindow().getDecorView());
        assertNotNull(web);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18080/hq/calendar?isH5=false&tabIndex=0&cssType=red", url);
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("贵州茅台"));
        }
    }

    static android.webkit.WebView findWeb(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWeb(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens OthersListShowInfoActivity with the extras the launching code puts. */
    static Activity host(String fragmentPath, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OthersListShowInfoActivity.class);
        intent.putExtra("fragmentPath", fragmentPath);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(intent).get();
    }

    /** Job tender offers: the order book's offer row opens the offers on the stock (funcno 20140). */
    @Test
    public void tenderOffers() throws Exception {
        Activity offers = host(EquityOfferListFragment.class.getName(), "title", "要约信息", "stock_code", "600000", "stock_market", "SH");
        assertTrue(waitFor(() -> shown(offers).contains("浦发要约")));
        List<String> texts = shown(offers);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("浦发收购", "处于要约期", "2026-12-30")));
    }

    /** Job reverse repo: the Shanghai tab lists the repos of funcno 26004 by term, with rate and the return on 100,000; a row opens the repo's detail. */
    @Test
    public void reverseRepo() throws Exception {
        Activity repo = host(DebtReversePageFragment.class.getName(), "title", "国债逆回购");
        // the Shanghai and Shenzhen pages load apart
        assertTrue(waitFor(() -> shown(repo).containsAll(java.util.Arrays.asList("204007", "131811"))));
        List<String> texts = shown(repo);
        assertEquals(java.util.Arrays.asList("204001", "204002", "204007", "131810", "131811"),
                rowNames(repo, java.util.Arrays.asList("204001", "204002", "204007", "131810", "131811")));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("1天期", "1.625%", "7天期", "1.820%", "10万收益(元)")));
        // 资金可用: the day a one-day repo's money is back (field 109, yyyyMMdd), the next weekday
        java.time.LocalDate usable = java.time.LocalDate.now().plusDays(1);
        while (usable.getDayOfWeek().getValue() > 5) {
            usable = usable.plusDays(1);
        }
        assertTrue(texts.toString(), texts.contains(usable.format(java.time.format.DateTimeFormatter.ofPattern("yyyy\nMM-dd"))));
        // 204001's row opens its detail: the order book (20003) and minute chart (30189) of its rate
        android.widget.ListView rows = repo.findViewById(R.id.tk_hq_debt_reverse_child_list_lv);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = follow();
        assertTrue(waitFor(() -> DetailJobsTest.painted(detail.findViewById(R.id.fragment_fenshi_handicap_lv)).containsAll(java.util.Arrays.asList("卖1", "1.635", "买1", "1.625"))));
        assertTrue(waitFor(() -> DetailJobsTest.painted(detail.findViewById(R.id.fragment_fenshi_chartview)).containsAll(java.util.Arrays.asList("9:30", "1.700", "1.460"))));
    }

    /** Job ranking more: under the 沪深 page's six-tab ranking, its 查看更多 row shows and opens the more list of the checked tab (跌幅榜: the biggest fall first). */
    @Test
    public void rankingMoreRowOpensTheCheckedTabsList() throws Exception {
        android.support.v4.app.FragmentActivity main = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HqDispatcher.getInstance().getQuotationFragment()).commitNow();
        assertTrue(shown(main).toString(), waitFor(() -> shown(main).containsAll(java.util.Arrays.asList("涨幅榜", "五粮液", "2.88%"))));
        find(main.getWindow().getDecorView(), "跌幅榜").performClick();
        // the ranking lists the falls, and its 查看更多 row is bound to them, before that row is tapped
        assertTrue(waitFor(() -> String.join("|", rowNames(main, A_SHARES)).contains("宁德时代|贵州茅台|平安银行|浦发银行|五粮液")));
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.tk_hq_fragment_quoteList_rv);
        // the row stands below the ranking's rows
        assertTrue(shown(main).toString(), waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View more = find(main.getWindow().getDecorView(), "查看更多");
            return more != null && more.getHeight() > 0;
        }));
        clickRow(find(main.getWindow().getDecorView(), "查看更多"));
        Activity falls = follow();
        assertTrue(shown(falls).toString(), waitFor(() -> rowNames(falls, A_SHARES).size() == 5));
        assertEquals(java.util.Arrays.asList("宁德时代", "贵州茅台", "平安银行", "浦发银行", "五粮液"), rowNames(falls, A_SHARES));
    }

    /** Job falls more, opened with no sort order (openQuotesList type 1017): still the biggest fall first. */
    @Test
    public void fallsMoreListOpenedWithoutASortOrder() throws Exception {
        HqDispatcher.getInstance();
        com.jalvirex.android.aqf.bean.QuotationListOthersBean bean = new com.jalvirex.android.aqf.bean.QuotationListOthersBean();
        bean.setClassPath(com.jalvirex.android.quotation.taskdetails.fragments.listfragment.ListMoreFragment.class.getName());
        bean.setUseListMoreFragment(true);
        bean.setType("1017");
        TransactionJumpHelper.getInstance().getExternalCall().openQuotesList(bean);
        Activity falls = follow();
        assertTrue(shown(falls).toString(), waitFor(() -> rowNames(falls, A_SHARES).size() == 5));
        assertEquals(java.util.Arrays.asList("宁德时代", "贵州茅台", "平安银行", "浦发银行", "五粮液"), rowNames(falls, A_SHARES));
    }

    /** Job reverse repo help: the list's 帮助 opens the help page, which explains the list's columns; as it says, on a Friday a one-day repo's 计息天数 and return run to Monday. */
    @Test
    public void reverseRepoHelpExplainsTheColumns() throws Exception {
        System.setProperty("standin.today", "2026-12-11"); // a Friday
        try {
            Activity repo = host(DebtReversePageFragment.class.getName(), "title", "国债逆回购");
            assertTrue(shown(repo).toString(), waitFor(() -> String.join("|", shown(repo)).contains("1天期|204001|1.625%|13.356|3天|2026\n12-14")));
            repo.findViewById(R.id.activity_others_listshow_rightButton).performClick();
            Activity help = follow();
            List<String> texts = shown(help);
            assertTrue(texts.toString(), texts.contains("国债逆回购帮助"));
            for (String column : new String[]{"年化利率", "10万收益(元)", "计息天数", "资金可用"}) {
                assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith(column + "：")));
            }
        } finally {
            System.clearProperty("standin.today");
        }
    }

    /** Job market lists: the quotation tab that HqDispatcher hands to the main screen shows the market sections with their stocks, its HK page the Hong Kong indexes and the main-board gainers and losers, whose rows open the detail and whose more lists each stock's 换手. */
    @Test
    public void marketLists() throws Exception {
        android.support.v4.app.FragmentActivity main = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HqDispatcher.getInstance().getQuotationFragment()).commitNow();
        assertTrue(waitFor(() -> shown(main).contains("3066.87")));
        List<String> texts = shown(main);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("沪深", "港股", "上证指数", "+0.55%", "深证成指", "-0.50%")));
        // the plates' list loads apart, under a header shown before it: wait for its row (银行 and 0.77% stand in no other list)
        assertTrue(shown(main).toString(), waitFor(() -> shown(main).containsAll(java.util.Arrays.asList("银行", "0.77%", "浦发银行"))));
        texts = shown(main);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("银行", "0.77%", "浦发银行")));
        // the rankings' checked tab (涨幅榜, 26001) has rows, the function grid its two pages
        assertTrue(shown(main).toString(), waitFor(() -> shown(main).containsAll(java.util.Arrays.asList("涨幅榜", "五粮液", "2.88%", "盘口异动", "主力资金"))));
        // the HK page's index strip (9011)
        find(main.getWindow().getDecorView(), "港股").performClick();
        boolean hk = waitFor(() -> shown(main).containsAll(java.util.Arrays.asList("恒生指数", "19850.320", "+0.46%", "国企指数", "7012.450", "-0.25%", "红筹指数", "3850.660")));
        assertTrue(shown(main).toString(), hk);
        // its main-board gainers and losers (9008, type 102), top rows first; a row's tap opens the stock's detail
        // each list loads apart, and a stock may stand in more than one section: wait for each list's own top row
        assertTrue(shown(main).toString(), waitFor(() -> {
            List<String> now = shown(main);
            return now.containsAll(java.util.Arrays.asList("主板涨幅榜", "主板跌幅榜")) && now.get(now.indexOf("主板涨幅榜") + 2).equals("汇丰控股")
                    && now.get(now.indexOf("主板跌幅榜") + 2).equals("阿里巴巴-SW");
        }));
        texts = shown(main);
        assertEquals(java.util.Arrays.asList("汇丰控股", "00005", "63.800", "2.33%"), texts.subList(texts.indexOf("主板涨幅榜") + 2, texts.indexOf("主板涨幅榜") + 6));
        assertEquals(java.util.Arrays.asList("阿里巴巴-SW", "09988", "83.950", "-1.93%"), texts.subList(texts.indexOf("主板跌幅榜") + 2, texts.indexOf("主板跌幅榜") + 6));
        clickRow(find(main.getWindow().getDecorView(), "汇丰控股"));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StockDetailsFragmentsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("00005", ((com.jalvirex.android.aqf.bean.BasicStockBean) detail.getParcelableArrayListExtra("StockList").get(detail.getIntExtra("StockListIndex", -1))).getCode());
        // its 主板跌幅榜's more (2004, 9008 type 102): each stock's 换手, its volume over its float shares
        // (09988 0.24%, 01299 0.14%, 00941 0.05%, 00700 0.20%, 00005 0.12%)
        com.jalvirex.android.aqf.bean.QuotationListOthersBean falls = new com.jalvirex.android.aqf.bean.QuotationListOthersBean();
        falls.setClassPath(com.jalvirex.android.quotation.taskdetails.fragments.listfragment.ListMoreFragment.class.getName());
        falls.setUseListMoreFragment(true);
        falls.setType("2004");
        TransactionJumpHelper.getInstance().getExternalCall().openQuotesList(falls);
        Activity ranking = follow();
        assertTrue(shown(ranking).toString(), waitFor(() -> shown(ranking).containsAll(java.util.Arrays.asList("换手", "0.24%", "0.14%", "0.05%", "0.20%", "0.12%"))));
    }

    /** Job market lists: a price push on an index of the 沪深 strip without a usable price ("now"), its previous close known, leaves its tile's price, change and rate as they were. */
    @Test
    public void indexPushWithoutAPriceKeepsItsTile() throws Exception {
        android.support.v4.app.FragmentActivity main = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HqDispatcher.getInstance().getQuotationFragment()).commitNow();
        assertTrue(waitFor(() -> shown(main).contains("3066.87")));
        List<String> texts = shown(main);
        List<String> tile = new ArrayList<>(texts.subList(texts.indexOf("上证指数"), texts.indexOf("上证指数") + 4));
        HSListFragment list = fragment(main.getSupportFragmentManager(), HSListFragment.class);
        java.util.HashMap<String, Double> preCloses = new java.util.HashMap<>();
        preCloses.put("SH000001", 3050.12);
        list.updatePositionData(new org.json.JSONObject("{\"mStockCode\":\"SH000001\"}"), preCloses);
        texts = shown(main);
        assertEquals(tile, texts.subList(texts.indexOf("上证指数"), texts.indexOf("上证指数") + 4));
    }

    /** The first fragment of a type among a manager's added fragments and theirs. */
    static <T> T fragment(android.support.v4.app.FragmentManager manager, Class<T> type) {
        for (android.support.v4.app.Fragment added : manager.getFragments()) {
            T found = type.isInstance(added) ? type.cast(added) : added.isAdded() ? fragment(added.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Job HK index detail: the HK page's 恒生指数 opens its detail, whose 上涨/下跌 (50, 52 of 9011) count its members (screens.json), whose 量 is their summed volume, whose rankings (9023) list them by change and by turnover, and whose minute chart (9033) runs between the index's high and as far below its previous close (五日: centred on the first day's previous close, as wide as the five days' prices, 70 points a day). */
    @Test
    public void hkIndexDetailRanksItsMembersAndDrawsItsMinutes() throws Exception {
        android.support.v4.app.FragmentActivity main = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HqDispatcher.getInstance().getQuotationFragment()).commitNow();
        assertTrue(waitFor(() -> shown(main).contains("港股")));
        find(main.getWindow().getDecorView(), "港股").performClick();
        assertTrue(shown(main).toString(), waitFor(() -> shown(main).contains("19850.320")));
        clickRow(find(main.getWindow().getDecorView(), "恒生指数"));
        Activity index = follow();
        // its members by change: 汇丰控股, 腾讯控股 and 中国移动 rose, 友邦保险 and 阿里巴巴-SW fell
        assertTrue(DetailJobsTest.shown(index).toString(), waitFor(() -> DetailJobsTest.shown(index).containsAll(java.util.Arrays.asList("汇丰控股", "阿里巴巴-SW"))));
        List<String> texts = DetailJobsTest.shown(index);
        assertEquals(java.util.Arrays.asList("3", "2", "1.11亿"), java.util.Arrays.asList(texts.get(texts.indexOf("上涨") + 1), texts.get(texts.indexOf("下跌") + 1), texts.get(texts.indexOf("量") + 1)));
        assertEquals(java.util.Arrays.asList("汇丰控股", "00005", "63.800", "2.33%", "腾讯控股"), texts.subList(texts.indexOf("成交额榜") + 1, texts.indexOf("成交额榜") + 6));
        DetailJobsTest.tap(index, "成交额榜");
        assertTrue(DetailJobsTest.shown(index).toString(), waitFor(() -> {
            List<String> now = DetailJobsTest.shown(index);
            return now.subList(now.indexOf("成交额榜") + 1, now.indexOf("成交额榜") + 5).equals(java.util.Arrays.asList("腾讯控股", "00700", "325.600", "61.01亿"));
        }));
        assertTrue(waitFor(() -> DetailJobsTest.painted(index.findViewById(R.id.fragment_fenshi_chartview)).containsAll(java.util.Arrays.asList("9:30", "19901.240", "19618.959", "50.34万"))));
        DetailJobsTest.tap(index, "五日");
        assertTrue(waitFor(() -> index.findViewById(R.id.fragment_fiveday_chartview) != null
                && DetailJobsTest.painted(index.findViewById(R.id.fragment_fiveday_chartview)).containsAll(java.util.Arrays.asList("23262.480", "19735.598"))
                && DetailJobsTest.drawsPoints(index.findViewById(R.id.fragment_fiveday_chartview), com.jalvirex.android.view.quotationchartviews.SimpleChartView.ChartType.HK_FIVE_DAY.getPointNum())));
    }

    /** Job plates and indexes: the industry plates' more opens the plate ranking on its 行业 tab; a plate's row opens its page with its quote (32000, its turnover in the table), its minute chart (30189) and members (26007); an index tile its members (26012), whose more lists them all. */
    @Test
    public void platesAndIndexPages() throws Exception {
        android.support.v4.app.FragmentActivity main = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HqDispatcher.getInstance().getQuotationFragment()).commitNow();
        assertTrue(waitFor(() -> shown(main).containsAll(java.util.Arrays.asList("行业板块", "银行", "3066.87"))));
        // a plate's row names its leading stock (field 38 of 30014)
        List<String> rows = shown(main);
        assertEquals(java.util.Arrays.asList("银行", "0475", "0.77%", "浦发银行"), rows.subList(rows.indexOf("银行"), rows.indexOf("银行") + 4));
        View head = find(main.getWindow().getDecorView(), "行业板块");
        while (head.findViewById(R.id.module_expand_list_title_more) == null) {
            head = (View) head.getParent();
        }
        head.findViewById(R.id.module_expand_list_title_more).performClick();
        Activity more = follow();
        assertTrue(waitFor(() -> shown(more).contains("酿酒行业")));
        com.jalvirex.android.quotation.views.NavigaterView tabs = more.findViewById(R.id.fragment_hq_list_more_layout_navigater_view);
        assertEquals("行业", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(tabs.getCurrentIndex())).getText().toString());
        // each column has its head, and the head stands over its cells (behind the rows' name column)
        assertTrue(shown(more).containsAll(java.util.Arrays.asList("涨幅", "领涨股", "成交额", "换手")));
        rows = shown(more);
        rows.removeIf(String::isEmpty);
        assertEquals(java.util.Arrays.asList("BK0477", "-1.05%", "贵州茅台"), rows.subList(rows.indexOf("BK0477"), rows.indexOf("BK0477") + 3));
        int[] headAt = new int[2];
        int[] cellAt = new int[2];
        View headTv = find(more.getWindow().getDecorView(), "成交额");
        View cellTv = find(more.getWindow().getDecorView(), "39.12亿");
        headTv.getLocationInWindow(headAt);
        cellTv.getLocationInWindow(cellAt);
        assertTrue(headAt[0] + " " + cellAt[0], headAt[0] >= cellAt[0] && headAt[0] + headTv.getWidth() <= cellAt[0] + cellTv.getWidth());

        clickRow(find(main.getWindow().getDecorView(), "银行"));
        Activity plate = follow();
        assertTrue(shown(plate).toString(), waitFor(() -> shown(plate).containsAll(java.util.Arrays.asList("1535.10", "浦发银行", "平安银行"))));
        // its rising and falling members (50, 52 of 32000): 浦发银行 rose, 平安银行 stayed flat
        List<String> quote = shown(plate);
        assertEquals(java.util.Arrays.asList("1", "0"), java.util.Arrays.asList(quote.get(quote.indexOf("上涨") + 1), quote.get(quote.indexOf("下跌") + 1)));
        // its minute chart (30189 of BK0475) between the plate's high and as far below the previous close
        assertTrue(waitFor(() -> DetailJobsTest.painted(plate.findViewById(R.id.fragment_fenshi_chartview)).containsAll(java.util.Arrays.asList("9:30", "1550.94", "1495.98"))));
        // its quote's table: the turnover (8 of 32000), the members' volume over their circulating shares
        plate.findViewById(R.id.fragment_tk_hq_pk_mid_ll).performClick();
        android.app.Dialog tableDialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<String> table = texts(tableDialog.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(table.toString(), "0.21%", table.get(table.indexOf("换手") + 1));
        // closed again: while open, the page's refresh shows it anew (also after this test)
        tableDialog.dismiss();
        // the index row's tile, once the main page holds it in a clickable row again
        assertTrue(waitFor(() -> clickable(find(main.getWindow().getDecorView(), "上证指数")) != null));
        clickRow(find(main.getWindow().getDecorView(), "上证指数"));
        Activity index = follow();
        assertTrue(shown(index).toString(), waitFor(() -> shown(index).containsAll(java.util.Arrays.asList("浦发银行", "贵州茅台"))));
        // its members' 查看更多 lists them all (26012 of the index's stockIndex)
        clickText(index, "查看更多");
        Activity members = follow();
        assertTrue(shown(members).toString(), waitFor(() -> rowNames(members, A_SHARES).equals(java.util.Arrays.asList("浦发银行", "贵州茅台"))));
    }

    /** Job plate K line: a plate's row (酿酒行业) opens its page, whose 日K draws the plate's daily candles (32005) to today's, of its quote's volume. */
    @Test
    public void platePageDrawsItsDayKLine() throws Exception {
        android.support.v4.app.FragmentActivity main = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HqDispatcher.getInstance().getQuotationFragment()).commitNow();
        assertTrue(waitFor(() -> shown(main).containsAll(java.util.Arrays.asList("行业板块", "酿酒行业"))));
        clickRow(find(main.getWindow().getDecorView(), "酿酒行业"));
        Activity plate = follow();
        assertTrue(shown(plate).toString(), waitFor(() -> shown(plate).containsAll(java.util.Arrays.asList("3835.28", "234.57万"))));
        DetailJobsTest.tap(plate, "日K");
        assertTrue(waitFor(() -> plate.findViewById(R.id.fragment_dayk_chartview) != null
                && DetailJobsTest.painted(plate.findViewById(R.id.fragment_dayk_chartview)).containsAll(java.util.Arrays.asList("234.57万", "MA"))));
    }

    /** Job main funds (the HS list's 主力资金): the 板块 tab ranks the plates by their main net inflow (63) beside their outflow (65) and leading stock (38). */
    @Test
    public void mainFundsPlatesRankByTheirInflow() throws Exception {
        Activity funds = host(com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.fragment.HsMainFundsFragment.class.getName());
        ((android.support.v4.view.ViewPager) funds.findViewById(R.id.fragment_tk_hq_hs_main_funds_vp)).setCurrentItem(1);
        // (浦发银行's own 1588.13万 stands on the 沪深 tab beside it)
        assertTrue(shown(funds).toString(), waitFor(() -> shown(funds).containsAll(java.util.Arrays.asList("BK0475", "1588.13万"))));
        List<String> texts = shown(funds);
        texts.removeIf(String::isEmpty);
        assertEquals(java.util.Arrays.asList("银行", "BK0475", "0.77%", "1588.13万", "2.36亿", "浦发银行"), texts.subList(texts.indexOf("银行"), texts.indexOf("银行") + 6));
        assertTrue(texts.containsAll(java.util.Arrays.asList("主力净流入", "主力流出")));
    }

    /** Job smart watch, buy price: the entrance's 买入价 opens its rule page, which shows its section with the latest price. */
    @Test
    public void smartWatchBuyPricePage() throws Exception {
        StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "1");
        try {
            TransactionJumpHelper.getInstance().getExternalCall().saveLoginPhone("13800000004");
            Activity entrance = host(com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.SmartWatchABEntranceFragment.class.getName(),
                    "stockCode", "600000", "stockMarket", "SH", "stockName", "浦发银行", "stockType", "9");
            entrance.findViewById(R.id.fg_hq_smartWatch_ab_buy_price_ll).performClick();
            Activity rule = follow();
            assertTrue(shown(rule).toString(), waitFor(() -> "7.31".equals(((EditText) rule.findViewById(R.id.fg_hq_smartWatch_ab_buy_price_edit)).getText().toString())));
            assertTrue(shown(rule).containsAll(java.util.Arrays.asList("买入价提醒", "买入价", "有效期至", "创建")));
        } finally {
            StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "0");
        }
    }

    /** Job smart watch, news alert: with no saved rule, 资讯提醒 fills both 诊股评分 boxes with the stock's diagnosis score (803602), each stock its own; 创建 works only while the agreement is ticked, then registers the rules and closes the page. */
    @Test
    public void smartWatchInfoFillsTheStocksScore() throws Exception {
        String[][] stocks = {{"600000", "SH", "浦发银行", "81"}, {"000001", "SZ", "平安银行", "74"}};
        for (String[] stock : stocks) {
            Activity info = host(com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.SmartWatchInfoSettingFragment.class.getName(),
                    "title", "资讯提醒", "stockCode", stock[0], "stockMarket", stock[1], "stockName", stock[2], "stockType", "9");
            EditText up = info.findViewById(R.id.fg_hq_smartWatch_infoSetting_diagnosisUp_edit);
            EditText down = info.findViewById(R.id.fg_hq_smartWatch_infoSetting_diagnosisDown_edit);
            assertTrue(stock[0] + " " + up.getText(), waitFor(() -> stock[3].equals(up.getText().toString())));
            assertEquals(stock[3], down.getText().toString());
            View create = info.findViewById(R.id.fg_hq_smartWatch_info_setting_create_tv);
            View agree = info.findViewById(R.id.fg_hq_smartWatch_info_setting_checkbox);
            List<Boolean> enabled = new ArrayList<>();
            for (int tap = 0; tap < 3; tap++) { // unticked, ticked, unticked: the third tap ticks it again
                enabled.add(create.isEnabled());
                agree.performClick();
            }
            assertEquals(java.util.Arrays.asList(false, true, false), enabled);
            create.performClick();
            assertTrue(waitFor(info::isFinishing));
        }
    }

    /** Taps the row (the nearest clickable parent) that shows a text. */
    static void clickRow(View text) throws Exception {
        tapPastTheGuard(clickable(text));
    }

    /** The view or its nearest parent that takes a click, or null when none does. */
    static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** Taps a view once UnDoubleClickListener's guard is out: a quote list row or a detail bar's button drops a tap within 800 ms of the last one, on the real clock, whichever test made it. */
    static void tapPastTheGuard(View view) throws Exception {
        java.lang.reflect.Field last = com.jalvirex.android.quotation.views.utils.UnDoubleClickListener.class.getDeclaredField("sLastClickTimeMills");
        last.setAccessible(true);
        Thread.sleep(Math.max(0, last.getLong(null) + com.jalvirex.android.quotation.views.utils.UnDoubleClickListener.MAX_FAST_DOUBLE_CLICK_INTERVAL_MILLS - System.currentTimeMillis()));
        view.performClick();
    }

    /** Job smart watch: (logged in) the detail menu's smart watch on an index opens its rule page; a point, a daily rise, an end date and "create" register the rule on the server (1112201), which lists it (1112202) in 我的盯盘, a row a condition. */
    @Test
    public void smartWatchRule() throws Exception {
        StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "1");
        try {
            TransactionJumpHelper.getInstance().getExternalCall().saveLoginPhone("13800000002");
            MenuClickCallBackImpl.getInstance().openSmartWarn(null, "SH", "000001", "上证指数", "7");
            Activity rule = follow();
            assertTrue(waitFor(() -> shown(rule).contains("3066.87")));
            ((EditText) rule.findViewById(R.id.fg_hq_smartWatch_index_price_edit)).setText("3100");
            ((EditText) rule.findViewById(R.id.fg_hq_smartWatch_index_ratio_edit)).setText("1.00");
            rule.findViewById(R.id.fg_hq_smartWatch_index_effectiveTime).performClick();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hq_data_picker_layout_sure).performClick();
            rule.findViewById(R.id.fg_hq_smartWatch_index_setting_create_tv).performClick();
            java.util.Map<String, String> query = new java.util.HashMap<>();
            query.put("funcNo", "1112202");
            query.put("clientId", "13800000002");
            assertTrue(shown(rule).toString(), waitFor(() -> StandInServer.start().gson().toJson(StandInServer.start().dispatch(query)).contains("SH:000001")));
            String rules = StandInServer.start().gson().toJson(StandInServer.start().dispatch(query));
            assertTrue(rules, rules.contains("\"strategy\":\"16\",\"warnValue\":\"3100.00\"") && rules.contains("\"strategy\":\"6\",\"warnValue\":\"1.00\""));
            rule.findViewById(R.id.activity_others_listshow_rightButton).performClick();
            Activity mine = open(shadowOf(rule).getNextStartedActivity()).get();
            assertTrue(waitFor(() -> shown(mine).contains("上证指数")));
            assertTrue(shown(mine).toString(), shown(mine).containsAll(java.util.Arrays.asList("监控中", "000001", "3066.87", "+0.55%", "删除")));
            // each rule's row tells its condition, in the rule page's words
            assertTrue(shown(mine).toString(), shown(mine).containsAll(java.util.Arrays.asList("点位达到3100.00时提醒", "日涨幅达到1.00%时提醒")));
        } finally {
            StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "0");
        }
    }

    /** Job smart watch, 我的盯盘: a rule on a stock the quote service does not know still lists, and the other stocks' rules with it. */
    @Test
    public void smartWatchListKeepsTheRulesBesideAnUnquotedStock() throws Exception {
        StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "1");
        try {
            TransactionJumpHelper.getInstance().getExternalCall().saveLoginPhone("13800000058");
            for (String stock : new String[]{"SH:000001", "SZ:999997"}) {
                java.util.Map<String, String> rule = new java.util.HashMap<>();
                rule.put("funcNo", "1112201");
                rule.put("clientId", "13800000058");
                rule.put("stockCode", stock);
                rule.put("warnInfo", "16:3100.00:1");
                StandInServer.start().dispatch(rule);
            }
            Activity mine = host(com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.SmartWatchMyselfFragment.class.getName(), "title", "我的盯盘");
            assertTrue(shown(mine).toString(), waitFor(() -> shown(mine).containsAll(java.util.Arrays.asList("上证指数", "3066.87", "999997"))));
        } finally {
            StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "0");
        }
    }

    /** Rule of the price alert: a rise price below the latest price is refused with a prompt, and nothing reaches the server. */
    @Test
    public void alertBelowThePriceIsRefused() throws Exception {
        StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "1");
        try {
            TransactionJumpHelper.getInstance().getExternalCall().saveLoginPhone("13800000003");
            MenuClickCallBackImpl.getInstance().openWarn(null, "SH", "600000", "浦发银行", "9");
            Activity warn = follow();
            assertTrue(waitFor(() -> shown(warn).contains("7.31")));
            ((EditText) warn.findViewById(R.id.et_rose)).setText("7.00");
            warn.findViewById(R.id.tv_submit).performClick();
            assertTrue(waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).contains("上涨价应高于最新价")));
            assertEquals(null, shadowOf(warn).peekNextStartedActivity());
            java.util.Map<String, String> query = new java.util.HashMap<>();
            query.put("funcNo", "1112212");
            query.put("UserID", "13800000003");
            assertEquals(false, StandInServer.start().gson().toJson(StandInServer.start().dispatch(query)).contains("SH:600000"));
        } finally {
            StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "0");
        }
    }

    /** Price alert of an ETF (type 10, three decimals): a price push keeps the stock's type, so the pushed price shows with three decimals too. */
    @Test
    public void alertPricePushKeepsTheStocksType() throws Exception {
        StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "1");
        try {
            TransactionJumpHelper.getInstance().getExternalCall().saveLoginPhone("13800000006");
            MenuClickCallBackImpl.getInstance().openWarn(null, "SH", "510050", "50ETF", "10");
            Activity warn = follow();
            assertTrue(shown(warn).toString(), waitFor(() -> shown(warn).contains("2.750")));
            ((com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.activity.EarlyWarnActivity) warn)
                    .pushQuotationData(10000, new org.json.JSONObject("{\"mStockCode\":\"SH510050\",\"now\":\"2.76\"}"));
            assertTrue(shown(warn).toString(), shown(warn).contains("2.760"));
        } finally {
            StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "0");
        }
    }

    /** Rule of the market list's index strip setting (its last tile): a tapped index joins the chosen ones, and "完成" stores the new order. */
    @Test
    public void indexStripSettingStoresTheChosenIndices() throws Exception {
        Activity setting = host(HSListIndexSettingFragment.class.getName());
        assertTrue(waitFor(() -> shown(setting).contains("上证50")));
        clickText(setting, "上证50");
        setting.findViewById(R.id.tk_hq_hs_list_index_setting_finishTv).performClick();
        assertEquals("上证指数:SH:000001:15-深证成指:SZ:399001:7-创业板指:SZ:399006:7-沪深300:SH:000300:7-上证50:SH:000016:15",
                PreferencesUtil.getString(setting, "TK_HQ_HS_LIST_INDEX_SETTING_ORDER_CODES_KEY"));
        assertTrue(setting.isFinishing());
    }

    /** The 科创版 list set out as a grid (its presenter's row type 1): a row shows its stock's name, price, change and rate. */
    @Test
    public void kcbGridRowShowsItsStock() throws Exception {
        QuoteListAdapter<MultiItemEntity, BaseViewHolder> adapter = new QuoteListAdapter<>(RuntimeEnvironment.getApplication(),
                new Integer[]{1, R.layout.tk_hq_quote_list_grid_item_layout});
        BaseViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 1);
        QuoteListItemBean stock = new QuoteListItemBean(1);
        stock.setStockInfo("中芯国际", "SH", "688981", 9);
        stock.setCacheCol1("85.2");
        stock.setChangeValue(1.79);
        stock.setChangeRate(0.0215);
        new KCBListFragment().convert(row, stock);
        assertEquals(java.util.Arrays.asList("中芯国际", "85.20", "1.79", "2.15%"), texts(row.itemView, new ArrayList<>()));
    }
}
