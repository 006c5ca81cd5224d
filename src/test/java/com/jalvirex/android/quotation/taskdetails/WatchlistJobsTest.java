/*
 * Drives the watchlist tab of the main screen, its editor, its group dialog and its server sync
 * under Robolectric, against the server StandInServer starts once for the class. Most tests launch
 * the main activity, tap the 自选 tab and poll the rendered texts with waitFor until the quotes
 * arrive, since the data reaches the views asynchronously. The stored watchlist and the on-disk
 * login flag outlive a single test in this process, so each test that adds, deletes or logs in
 * puts that state back, mostly in a finally block. The helpers openEditor, started, settle, stored
 * and chooseGroup are shared by several tests, and stored is also used by OptionsBoardJobTest.
 */
package com.jalvirex.android.quotation.taskdetails;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.android.thinkive.framework.storage.StorageManager;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.dispatcher.HqDispatcher;
import com.jalvirex.zhyt.android.start.StartJobsTest;
import com.jalvirex.zhyt.android.ui.activity.MainActivity;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.jalvirex.zhyt.android.start.StartJobsTest.launch;
import static com.jalvirex.zhyt.android.start.StartJobsTest.shown;
import static com.jalvirex.zhyt.android.start.StartJobsTest.tapTab;
import static com.jalvirex.zhyt.android.start.StartJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watchlist tab of the main screen, entered from the launcher as the program enters it. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistJobsTest {

    /**
     * Runs once before any test, so every quote and sync request the tests cause has a server to
     * answer it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Runs once after the last test of the class.
     */
    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @After
    public void releaseTabs() throws Exception {
        StartJobsTest.release();
    }

    @Test
    public void watchlistShowsStoredCodesWithPricesAndIndexStrip() throws Exception {
        MainActivity main = launch();
        tapTab(main, "自选");
        View pager = main.findViewById(R.id.bvp_main);
        // Asks for a name, its price and a third figure together, so the rows and the figures
        // above them are all priced before the checks below; the boolean is asserted after a fresh
        // snapshot so a failure prints what the pager showed.
        boolean priced = waitFor(() -> {
            List<String> texts = shown(pager, new ArrayList<>());
            return texts.contains("浦发银行") && texts.contains("7.31") && texts.contains("3066.87");
        });
        List<String> texts = shown(pager, new ArrayList<>());
        assertTrue(texts.toString(), priced);
        // 浦发银行's 最高, 最低, 振幅 and 量比 as the quote service sends them (float fields of OptionalBean)
        assertTrue(texts.toString(), waitFor(() -> shown(pager, new ArrayList<>()).containsAll(java.util.Arrays.asList("7.35", "7.18", "2.36%", "1.39"))));
        // its 委比 (field 30, of its order book), 市盈(动) (13) and 市净率 (26, both of its latest report)
        assertTrue(shown(pager, new ArrayList<>()).containsAll(java.util.Arrays.asList("6.07%", "4.28", "0.29")));
        // the night skin turns the tab's page dark
        String skin = com.jalvirex.skin.utils.SkinPreferencesUtils.getSkinKayName(main);
        // The current skin name is read first so the finally block can load it again even when an
        // assertion fails, and later tests do not run under the night skin.
        com.jalvirex.skin.SkinCompatManager.getInstance().loadSkin("night");
        try {
            // Casts the fragment view's background to ColorDrawable, so a skin that sets any other
            // drawable fails here with a ClassCastException.
            assertEquals(main.getResources().getColor(com.jalvirex.android.tk_hq_quotation.R.color.tk_hq_theme_layout_background_night),
                    ((android.graphics.drawable.ColorDrawable) HqDispatcher.getInstance().getSelfChooseFragment().getView().getBackground()).getColor());
            // and its labels the night text colour
            assertEquals(main.getResources().getColor(com.jalvirex.android.tk_hq_quotation.R.color.tk_hq_main_tv_color_night),
                    ((TextView) main.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.hq_optional_toolbar_clo1_tv)).getCurrentTextColor());
        } finally {
            com.jalvirex.skin.SkinCompatManager.getInstance().loadSkin(skin);
        }
    }

    /** A plate added on its detail (加自选 on 酿酒行业's page) shows in its watchlist row the price, change and previous close its detail shows (32000). */
    @Test
    public void aPlatesRowShowsItsDetailsQuote() throws Exception {
        // the plates' list of the markets' page (as ListsJobsTest opens it)
        android.support.v4.app.FragmentActivity markets = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the polling
        // starts.
        markets.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HqDispatcher.getInstance().getQuotationFragment()).commitNow();
        assertTrue(waitFor(() -> shown(markets.getWindow().getDecorView(), new ArrayList<>()).contains("酿酒行业")));
        // Clicking the row only records the detail's start intent; the next line builds the
        // activity from it with started and setup.
        ListsJobsTest.clickRow(ListsJobsTest.find(markets.getWindow().getDecorView(), "酿酒行业"));
        Activity plate = Robolectric.buildActivity(StockDetailsFragmentsActivity.class, started(StockDetailsFragmentsActivity.class)).setup().get();
        // The detail's price, change, change rate and previous close, which the watchlist row must
        // repeat.
        assertTrue(waitFor(() -> DetailJobsTest.shown(plate).containsAll(java.util.Arrays.asList("3835.28", "-40.84", "-1.05%", "3876.12"))));
        DetailJobsTest.tap(plate, "加自选");
        // The button's label turning to 删自选 is the sign that the plate was stored.
        assertTrue(waitFor(() -> DetailJobsTest.shown(plate).contains("删自选")));
        MainActivity main = launch();
        try {
            tapTab(main, "自选");
            View watchlist = HqDispatcher.getInstance().getSelfChooseFragment().getView();
            // its row: name, kind, code, 最新, 涨幅, 涨跌, 昨收
            assertTrue(waitFor(() -> {
                List<String> texts = shown(watchlist, new ArrayList<>());
                int row = texts.indexOf("酿酒行业");
                // Texts come in row order, so with the name at index row the kind and code take
                // row+1 and row+2, and subList(row+3, row+7) holds the four figures; a name at
                // index 10 gives indexes 13 to 16.
                return row >= 0 && texts.subList(row + 3, row + 7).equals(java.util.Arrays.asList("3835.28", "-1.05%", "-40.84", "3876.12"));
            }));
        } finally {
            // leaving the tab ends the watchlist's subscriptions; the stored list outlives a test in this process
            tapTab(main, "首页");
            // blockingFirst waits until the delete has finished, so the next test starts with the
            // plate gone.
            OptionalModuleImpl.getInstance().deleteOptional(OptionalType.ALL, "BK", "0477", "71", "我的自选", false).blockingFirst();
        }
    }

    /** Opens the watchlist tab's editor (the edit button) and returns it once the stored stocks show. */
    static Activity openEditor(MainActivity main) throws Exception {
        tapTab(main, "自选");
        View pager = main.findViewById(R.id.bvp_main);
        // The edit button is pressed only once a price shows, so the stored list has loaded before
        // the editor opens.
        boolean priced = waitFor(() -> shown(pager, new ArrayList<>()).contains("7.31"));
        assertTrue(shown(pager, new ArrayList<>()).toString(), priced);
        View watchlist = HqDispatcher.getInstance().getSelfChooseFragment().getView();
        watchlist.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.hq_optional_left_edit_tv).performClick();
        // Skips any earlier start intent, such as a permission request, and takes the editor's
        // intent.
        Intent next = started(OthersListShowInfoActivity.class);
        Activity editor = Robolectric.buildActivity(OthersListShowInfoActivity.class, next).setup().get();
        // The editor counts as ready once one of the stored stocks is listed.
        boolean listed = waitFor(() -> shown(editor.getWindow().getDecorView(), new ArrayList<>()).contains("平安银行"));
        assertTrue(shown(editor.getWindow().getDecorView(), new ArrayList<>()).toString(), listed);
        return editor;
    }

    /** The next activity the program started of the given class (a permission request may come first). */
    static Intent started(Class<?> activity) {
        Intent next;
        // Each call takes one intent off the shadow application's queue, so skipped intents are
        // consumed; with a queue of a permission request and then the wanted activity, the first
        // turn skips the request and the second returns the match.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null || !activity.getName().equals(next.getComponent().getClassName())));
        // The loop also ends on null when the queue runs dry, which fails here with the class's
        // simple name.
        assertTrue("no " + activity.getSimpleName() + " started", next != null);
        return next;
    }

    /** Lets the screen take in the list it reloads on resume. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            // Each turn advances the main looper by 200 ms of virtual time and then sleeps 50 ms
            // of real time so that background threads can post their results; five turns give 1 s
            // of looper time.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    static List<String> stored() {
        List<String> names = new ArrayList<>();
        // Reads the 我的自选 group across all kinds, in stored order, so index 0 is the stock at the
        // top; blockingFirst blocks until the first result arrives.
        for (OptionalBean bean : OptionalModuleImpl.getInstance().optionalDbQuery(OptionalType.ALL, "我的自选").blockingFirst()) {
            names.add(bean.getName());
        }
        return names;
    }

    @Test
    public void editorMovesAStockToTheTopAndDeletesTheChecked() throws Exception {
        Activity editor = openEditor(launch());
        settle();
        RecyclerView rows = editor.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_optionalEdit_rv);
        // The count before the delete, so the delete can be checked to remove exactly one stock.
        int before = stored().size();
        // getChildAt works on the rows currently laid out, so index 1 is the second visible row.
        String second = ((TextView) rows.getChildAt(1).findViewById(com.jalvirex.android.tk_hq_quotation.R.id.hq_fragment_optional_item_name)).getText().toString();
        rows.getChildAt(1).findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_optional_editable_item_set_top).performClick();
        // the second row's stock goes to the top of the stored order
        assertTrue(waitFor(() -> second.equals(stored().get(0))));
        // Settles again so the reordered list is laid out before the top row is read.
        settle();
        String first = ((TextView) rows.getChildAt(0).findViewById(com.jalvirex.android.tk_hq_quotation.R.id.hq_fragment_optional_item_name)).getText().toString();
        // Clicking the row's body checks it for the delete button below.
        rows.getChildAt(0).findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_optional_editable_item_rl).performClick();
        editor.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_optionalEdit_delete_Ll).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete only goes ahead after the confirm button in the dialog is clicked.
        confirm.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.theme_circle_optional_dialog_confirm).performClick();
        assertTrue(waitFor(() -> !stored().contains(first)));
        assertEquals(before - 1, stored().size());
        // The store and the editor's rows are checked separately, because the list on screen
        // reloads on its own.
        assertTrue(waitFor(() -> !shown(rows, new ArrayList<>()).contains(first)));

        // added back as the search screen adds a stock (the stored list outlives a test in this process)
        String[] stock = "浦发银行".equals(first) ? new String[]{"SH", "600000"} : new String[]{"SZ", "000001"};
        // Puts the deleted stock back, picking SH 600000 for 浦发银行 and SZ 000001 for any other
        // name, the two stocks the default group holds.
        OptionalModuleImpl.getInstance().addOptional(OptionalType.ALL, stock[0], stock[1], first, "9", "我的自选", false).blockingFirst();
    }

    @Test
    public void groupDialogSwitchesTheListToTheChosenGroup() throws Exception {
        MainActivity main = launch();
        tapTab(main, "自选");
        View watchlist = HqDispatcher.getInstance().getSelfChooseFragment().getView();
        assertTrue(waitFor(() -> shown(watchlist, new ArrayList<>()).contains("7.31")));
        // The header's first column label opens the group dialog that chooseGroup works in.
        watchlist.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.hq_optional_toolbar_clo1_tv).performClick();
        chooseGroup(watchlist, "港股");
        // the two stored stocks are Shanghai and Shenzhen ones: the Hong Kong group is empty
        assertTrue(waitFor(() -> !shown(watchlist, new ArrayList<>()).contains("浦发银行")));
        List<String> texts = shown(watchlist, new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("港股"));
        // its index strip shows the Hong Kong indexes (9011)
        boolean hk = waitFor(() -> shown(watchlist, new ArrayList<>()).contains("19850.320"));
        assertTrue(shown(watchlist, new ArrayList<>()).toString(), hk);

        watchlist.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.hq_optional_toolbar_clo1_tv).performClick();
        // Switches back to 我的自选 and waits for its stock, so the watchlist ends on the default
        // group.
        chooseGroup(watchlist, "我的自选");
        assertTrue(waitFor(() -> shown(watchlist, new ArrayList<>()).contains("浦发银行")));
    }

    /** Job watchlist sync: deleting a whole group (logged in) deletes its stocks from the server's copy too (1112404), so the next sync does not bring them back. */
    @Test
    public void deletingAGroupDeletesItsStocksOnTheServer() throws Exception {
        // Stores the logged-in flag on disk so the module's calls go to the server; the finally
        // block sets it back to "0".
        StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "1");
        try {
            TransactionJumpHelper.getInstance().getExternalCall().saveLoginPhone("13800000005");
            // Requests are dispatched to the server directly, as maps of field names to values.
            java.util.Map<String, String> sync = new java.util.HashMap<>();
            sync.put("funcNo", "1112401");
            sync.put("UserID", "13800000005");
            // Seeds the server's copy with a group 银行 that holds both stocks.
            sync.put("StockInfoList", "Main@$$银行@SH:600000-9|SZ:000001-9");
            StandInServer.start().dispatch(sync);
            OptionalModuleImpl.getInstance().addOptional(OptionalType.ALL, "SH", "600000", "浦发银行", "9", "银行", false).blockingFirst();
            OptionalModuleImpl.getInstance().addOptional(OptionalType.ALL, "SZ", "000001", "平安银行", "9", "银行", false).blockingFirst();

            // test() subscribes a TestSubscriber, which records values and errors without
            // blocking.
            io.reactivex.subscribers.TestSubscriber<?> deleted = OptionalModuleImpl.getInstance().deleteOptionalAll(OptionalType.ALL, "银行", true).test();
            // Waits for either a value or an error, so the poll ends as soon as the call finishes
            // either way.
            assertTrue(waitFor(() -> deleted.valueCount() > 0 || !deleted.errors().isEmpty()));
            assertEquals("0", ((com.jalvirex.android.aqf.requests.ResponseBean<?>) deleted.values().get(0)).getErrorCode());
            sync.put("funcNo", "1112402");
            // 1112402 with an empty md5Str asks for the server's copy, which is turned into JSON
            // to search its text.
            sync.put("md5Str", "");
            String stored = StandInServer.start().gson().toJson(StandInServer.start().dispatch(sync));
            // The group name may stay in the copy, but neither of its codes may.
            assertTrue(stored, stored.contains("银行") && !stored.contains("600000") && !stored.contains("000001"));
        } finally {
            StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "0");
        }
    }

    /** Job watchlist sync: uploading the groups (logged in) sends them with the default group, and leaves the caller's group list as it was. */
    @Test
    public void uploadingTheGroupsLeavesTheCallersListAsItWas() throws Exception {
        StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "1");
        try {
            TransactionJumpHelper.getInstance().getExternalCall().saveLoginPhone("13800000007");
            OptionalModuleImpl.getInstance().addOptional(OptionalType.ALL, "SH", "600000", "浦发银行", "9", "银行", false).blockingFirst();
            List<com.jalvirex.android.aqf.bean.CustomizeBean> groups = new ArrayList<>();
            // The caller's own list holds one group; after the upload it must still hold exactly
            // one.
            groups.add(new com.jalvirex.android.aqf.bean.CustomizeBean("银行", OptionalType.OTHER.getValue(), "1"));
            com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.CustomizeModuleImpl.getInstance().uploadUpdatesCustomize(groups);
            java.util.Map<String, String> sync = new java.util.HashMap<>();
            sync.put("funcNo", "1112402");
            sync.put("UserID", "13800000007");
            sync.put("md5Str", "");
            // Polls the server's copy until the stored stock shows in it, since the upload runs
            // asynchronously.
            assertTrue(waitFor(() -> StandInServer.start().gson().toJson(StandInServer.start().dispatch(sync)).contains("SH:600000")));
            assertEquals(1, groups.size());
        } finally {
            // Removes the stock added above, while the login flag is still set.
            OptionalModuleImpl.getInstance().deleteOptional(OptionalType.ALL, "SH", "600000", "9", "银行", false).blockingFirst();
            StorageManager.getInstance().encrySaveToDisk("login_phone_login_status", "0");
        }
    }

    /** Picks a group in the group dialog the watchlist header opens. */
    static void chooseGroup(View watchlist, String group) throws Exception {
        android.app.Dialog groups = ShadowDialog.getLatestDialog();
        // The dialog's list fills asynchronously, so the group name is waited for before the rows
        // are searched.
        boolean listed = waitFor(() -> shown(groups.getWindow().getDecorView(), new ArrayList<>()).contains(group));
        assertTrue(shown(groups.getWindow().getDecorView(), new ArrayList<>()).toString(), listed);
        RecyclerView list = groups.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.activity_dialog_optional_group_list);
        // Clicks every laid-out row whose texts include the group name, not only the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i), new ArrayList<>()).contains(group)) {
                list.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void columnSettingHidesAFieldFromTheList() throws Exception {
        Activity editor = openEditor(launch());
        android.support.v4.view.ViewPager pages = editor.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_optional_setting_title_pager);
        // Index 3 is the fourth page of the editor's settings pager, the one holding the column
        // switches.
        pages.setCurrentItem(3);
        settle();
        RecyclerView fields = editor.findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_optional_list_field_setting_list);
        assertTrue(waitFor(() -> shown(fields, new ArrayList<>()).contains("昨收")));
        // the fourth column, 昨收 (the first three stay on)
        fields.getChildAt(3).findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_optional_list_field_setting_list_switch).performClick();
        // The stored setting flips the second number from 1 to 0 for 昨收, from 4:1:1:昨收 to
        // 4:0:1:昨收; both the static string and the saved preference are checked.
        assertTrue(QuotationConfigUtils.sOptionalListFieldStr.contains("4:0:1:昨收"));
        assertTrue(com.android.jalvirex.framework.util.PreferencesUtil.getString(editor, "TK_HQ_OPTIONAL_LIST_FIELD").contains("4:0:1:昨收"));

        // back on the watchlist the column is gone from the header
        editor.finish();
        // Calls the watchlist fragment's fragmentOnResume directly after the editor finishes, then
        // polls until the column has left the header.
        HqDispatcher.getInstance().getSelfChooseFragment().fragmentOnResume();
        View watchlist = HqDispatcher.getInstance().getSelfChooseFragment().getView();
        assertTrue(waitFor(() -> !shown(watchlist, new ArrayList<>()).contains("昨收")));
        // 涨跌 still showing proves that only the one column was hidden.
        assertTrue(shown(watchlist, new ArrayList<>()).contains("涨跌"));

        // switched on again, the column is stored as shown
        fields.getChildAt(3).findViewById(com.jalvirex.android.tk_hq_quotation.R.id.fragment_optional_list_field_setting_list_switch).performClick();
        // The switch is clicked again on the editor's own list, and the stored string goes back to
        // 4:1:1:昨收.
        assertTrue(QuotationConfigUtils.sOptionalListFieldStr.contains("4:1:1:昨收"));
    }
}
