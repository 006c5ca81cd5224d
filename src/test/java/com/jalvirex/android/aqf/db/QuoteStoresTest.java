/*
 * Tests the SQLite-backed quote stores after the quotation module's start: the per-group watchlist
 * repository, the group repository, search history, the contrast list and the paged list cache.
 * Repository calls return reactive streams that are read with blockingFirst, so every step
 * completes before the next one. Most tests clear a store before use or delete what they added,
 * since the repositories are singletons whose data carries over between tests. setUp and end
 * bracket each test with the module's start and finish.
 */
package com.jalvirex.android.aqf.db;

import static com.jalvirex.android.quotation.QuotationModuleJobsTest.started;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.ListCacheBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.db.data.CustomizeCatchDataRepository;
import com.jalvirex.android.aqf.db.data.OptionalCatchDataRepository;
import com.jalvirex.android.aqf.db.manager.ContrastDBManager;
import com.jalvirex.android.aqf.db.manager.HistoryDBManager;
import com.jalvirex.android.aqf.db.manager.ListCacheDBManager;
import com.jalvirex.android.aqf.utils.concurrent.HqExecutorUtil;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

/** Jobs: the watchlist and group stores, search history, contrast list and list cache, all in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class QuoteStoresTest {

    /**
     * Name of the default watchlist group that start-up fills and that stock() puts every bean
     * into.
     */
    private static final String MINE = "我的自选";

    /** The stores as the program's start leaves them (it adds the default watchlist 600000, 000001). */
    @Before
    public void setUp() throws Exception {
        started(RuntimeEnvironment.getApplication());
    }

    @After
    public void end() throws Exception {
        QuotationModuleJobsTest.finish();
    }

    private static OptionalBean stock(String market, String code, String name) {
        // Every helper bean is built with type 9 and the default group; only name, market and code
        // vary.
        return new OptionalBean(name, market, code, 9, MINE);
    }

    private static List<String> codes(List<OptionalBean> beans) {
        List<String> codes = new ArrayList<>();
        for (OptionalBean bean : beans) {
            codes.add(bean.getCode());
        }
        return codes;
    }

    @Test
    public void watchlistAddsOnceReordersAndDeletes() {
        // next to the start's default watchlist (600000, 000001), which stays as it is
        OptionalCatchDataRepository store = OptionalCatchDataRepository.getInstance();
        // 600036 goes in twice across these two calls. The sorted tail still ends 600036, 000858,
        // so the repeat adds no row after 000858, and both sit after the start's default stocks.
        store.insert("t_optional", Arrays.asList(stock("SH", "600036", "招商银行"), stock("SZ", "000858", "五粮液")), MINE).blockingFirst();
        store.insert("t_optional", Arrays.asList(stock("SH", "600036", "招商银行")), MINE).blockingFirst();
        List<String> sorted = codes(store.querySort("t_optional", "_stock_sort", "asc", MINE).blockingFirst());
        assertEquals(Arrays.asList("600036", "000858"), sorted.subList(sorted.size() - 2, sorted.size()));

        // A sort value of -1 puts 000858 ahead of the default stocks in ascending order.
        store.updateSort("t_optional", "000858", "SZ", -1, MINE).blockingFirst();
        assertEquals("000858", codes(store.querySort("t_optional", "_stock_sort", "asc", MINE).blockingFirst()).get(0));

        // The count is taken after the inserts, so the two deletes must bring it down by exactly
        // 2.
        int count = store.count(OptionalType.ALL, MINE).blockingFirst();
        assertTrue(store.delete("t_optional", "SH", "600036", MINE).blockingFirst());
        assertTrue(store.delete("t_optional", "SZ", "000858", MINE).blockingFirst());
        assertFalse(codes(store.querySort("t_optional", "_stock_sort", "asc", MINE).blockingFirst()).contains("600036"));
        assertEquals(count - 2, (int) store.count(OptionalType.ALL, MINE).blockingFirst());
    }

    @Test
    public void serverSyncOfOneGroupKeepsTheOtherGroups() {
        OptionalCatchDataRepository store = OptionalCatchDataRepository.getInstance();
        store.insert("t_optional", Arrays.asList(stock("SH", "600036", "招商银行")), "科技").blockingFirst();
        OptionalBean fromServer = stock("SZ", "000858", "五粮液");
        // The server-side bean gets a combined market:code value, which the plain insert path
        // above does not set.
        fromServer.setMarketCodeName("SZ:000858");
        store.insertByServer("t_optional", Arrays.asList(fromServer), MINE).blockingFirst();
        // Syncing MINE from the server adds 000858 there, while the 科技 group still holds only
        // 600036.
        assertTrue(codes(store.querySort("t_optional", "_stock_sort", "asc", MINE).blockingFirst()).contains("000858"));
        assertEquals(Arrays.asList("600036"), codes(store.querySort("t_optional", "_stock_sort", "asc", "科技").blockingFirst()));
        // Cleanup removes the two stocks this test added to MINE and 科技.
        store.delete("t_optional", "SZ", "000858", MINE).blockingFirst();
        store.deleteAll("t_optional", "科技").blockingFirst();
    }

    @Test
    public void groupsAreAddedOnceAndRemovedByName() {
        CustomizeCatchDataRepository groups = CustomizeCatchDataRepository.getInstance();
        groups.deleteAll().blockingFirst();
        assertTrue(groups.insert(new CustomizeBean("科技", OptionalType.OTHER.getValue(), "1")).blockingFirst());
        // Inserting a group named MINE reports false. Since the store is empty after 科技 is
        // deleted, that insert stored nothing.
        assertFalse(groups.insert(new CustomizeBean(MINE, OptionalType.OTHER.getValue(), "2")).blockingFirst());
        assertEquals("科技", groups.queryCustomizeByName("科技").blockingFirst().getCustomizeName());

        assertTrue(groups.deleteByName("科技").blockingFirst());
        assertEquals(0, groups.query().blockingFirst().size());
    }

    @Test
    public void syncedGroupsKeepTheLocalOnes() {
        CustomizeCatchDataRepository groups = CustomizeCatchDataRepository.getInstance();
        groups.deleteAll().blockingFirst();
        groups.insert(new CustomizeBean("科技", OptionalType.OTHER.getValue(), "1")).blockingFirst();
        // The list insert adds 消费 and keeps the locally added 科技.
        assertTrue(groups.insert(Arrays.asList(new CustomizeBean("消费", OptionalType.OTHER.getValue(), "2"))).blockingFirst());
        List<String> names = new ArrayList<>();
        for (CustomizeBean bean : groups.query().blockingFirst()) {
            names.add(bean.getCustomizeName());
        }
        // Names are copied out and the store is cleared before asserting, so a failed check still
        // leaves no groups behind for later tests.
        groups.deleteAll().blockingFirst();
        assertTrue(names.toString(), names.containsAll(Arrays.asList("科技", "消费")));
    }

    @Test
    public void searchHistoryAndContrastListKeepOneRowPerStock() throws Exception {
        HistoryDBManager history = new HistoryDBManager(RuntimeEnvironment.getApplication());
        history.deleteAll();
        history.insert(stock("SH", "600519", "贵州茅台"));
        // The repeat insert of 600519 leaves one row, and the list comes back newest first:
        // 000858, then 600519.
        history.insert(stock("SH", "600519", "贵州茅台"));
        history.insert(stock("SZ", "000858", "五粮液"));
        assertEquals(Arrays.asList("000858", "600519"), codes(history.query()));
        history.delete("SH", "600519");
        // After the delete, the single-stock lookup returns null.
        assertNull(history.query("SH", "600519"));

        ContrastDBManager contrast = ContrastDBManager.getInstance(RuntimeEnvironment.getApplication());
        contrast.deleteAll();
        contrast.insert(stock("SZ", "300750", "宁德时代"));
        assertEquals(Arrays.asList("300750"), codes(contrast.query(0)));
    }

    @Test
    public void anUpdatedAppRebuildsTheStoresBeforeUsingThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opening the store through HistoryDBManager first creates the database file before it is
        // rewritten by hand.
        new HistoryDBManager(app).deleteAll();
        // the install before the update: one version back, its search history in the older four-column table
        SQLiteDatabase old = SQLiteDatabase.openDatabase(app.getDatabasePath("OptionalShare.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("drop table t_history");
        old.execSQL("create table t_history(_id integer primary key autoincrement,_stock_name Text,_stock_market Text,_stock_code Text,_stock_type Text)");
        // The next HistoryDBManager open sees this lower version and must upgrade the hand-made
        // table before the insert can succeed.
        old.setVersion(14);
        old.close();
        // the shared executor is busy with other work while the updated app first opens the stores
        ThreadPoolExecutor executor = (ThreadPoolExecutor) HqExecutorUtil.EXECUTOR;
        CountDownLatch busy = new CountDownLatch(1);
        // One blocking task is queued per worker, counting the larger of core and current pool
        // size. This holds every thread on the latch, so no executor work can run while the insert
        // happens.
        for (int i = Math.max(executor.getCorePoolSize(), executor.getPoolSize()); i > 0; i--) {
            executor.execute(() -> {
                try {
                    busy.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        HistoryDBManager history = new HistoryDBManager(app);
        try {
            history.insert(stock("SH", "600519", "贵州茅台"));
        } finally {
            busy.countDown();
        }
        // Start-up jobs are awaited before reading. The history must then hold only the row
        // inserted after the upgrade.
        QuotationModuleJobsTest.awaitStarts();
        assertEquals(Arrays.asList("600519"), codes(history.query()));
    }

    @Test
    public void listCacheReplacesAPageOfRows() throws Exception {
        ListCacheDBManager cache = ListCacheDBManager.getInstance();
        ListCacheBean row = new ListCacheBean();
        row.setName("浦发银行");
        row.setCode("600000");
        row.setMarket("SH");
        // Each updateList call for the 1005/HS key replaces the stored page. The same bean is
        // changed and sent again, and only 600519 remains.
        cache.updateList(new ArrayList<>(Arrays.asList(row)), "1005", "HS");
        row.setCode("600519");
        row.setName("贵州茅台");
        cache.updateList(new ArrayList<>(Arrays.asList(row)), "1005", "HS");
        List<ListCacheBean> rows = cache.query(RuntimeEnvironment.getApplication(), "1005", "HS", "1", "8");
        assertEquals(1, rows.size());
        assertEquals("600519", rows.get(0).getCode());
    }

    @Test
    public void listCacheTakesAPageOfAnotherLength() throws Exception {
        ListCacheDBManager cache = ListCacheDBManager.getInstance();
        ListCacheBean first = new ListCacheBean();
        first.setCode("600000");
        ListCacheBean second = new ListCacheBean();
        second.setCode("600519");
        cache.updateList(new ArrayList<>(Arrays.asList(first)), "1005", "SZ");
        // The page grows from one row to two, then shrinks back to one. Each time, the stored rows
        // follow the latest list in order.
        cache.updateList(new ArrayList<>(Arrays.asList(first, second)), "1005", "SZ");
        List<ListCacheBean> rows = cache.query(RuntimeEnvironment.getApplication(), "1005", "SZ", "1", "8");
        assertEquals(2, rows.size());
        assertEquals("600519", rows.get(1).getCode());
        cache.updateList(new ArrayList<>(Arrays.asList(second)), "1005", "SZ");
        rows = cache.query(RuntimeEnvironment.getApplication(), "1005", "SZ", "1", "8");
        assertEquals(1, rows.size());
        assertEquals("600519", rows.get(0).getCode());
    }
}
