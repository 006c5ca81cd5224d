/*
 * Checks the analysis screens' search, sort order and explanation popup through VelbedexJobsTest's
 * home, tap and shows helpers against StandInServer, and drives ListSubscriberManager directly
 * with BaseResponse replies. The paging tests give the manager a SmartRefreshLayout whose
 * setEnableLoadMore writes into a one-element array, so each step can read whether loading more is
 * on. Replies are wrapped in Observable.just, and the tests idle the main looper until the
 * manager's effect on the item list or the flag shows.
 */
package com.velbedex;

import static com.jalvirex.zhyt.android.AppStart.texts;
import static com.velbedex.VelbedexJobsTest.home;
import static com.velbedex.VelbedexJobsTest.tap;
import static com.velbedex.VelbedexJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.standin.server.StandInServer;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.http.ListSubscriberManager;
import com.velbedex.witinvest.commonres.view.sort.SortRadioGroup;
import com.velbedex.witinvest.securityedge.R;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;
import com.velbedex.witinvest.securityedge.mvp.ui.activity.SecurityEdgeDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

/** The rules the analysis jobs rest on: search, sort order, paging and the explanation popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class VelbedexRulesTest {

    /**
     * One StandInServer serves every test in the class and is stopped after the last one.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    @Test
    public void quantSearchSendsTheKeywordToTheCurrentTab() throws Exception {
        Activity screen = home("101");
        // Texts are read from the first tab's fragment view only, so rows of other tabs cannot
        // satisfy the waits.
        View firstTab = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0).getView();
        // the tab's own list first: a search sent while its first page is on the way gets both pages
        String shown = "";
        // Waits up to 200 rounds of 50 ms for the unfiltered list to show before the keyword is
        // typed.
        for (int i = 0; i < 200 && !shown.contains("贵州茅台"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shown = texts(firstTab);
        }
        ((EditText) screen.findViewById(com.velbedex.witinvest.quantitynugget.R.id.edit_search)).setText("平安");
        // Keeps waiting while the unfiltered row is still shown or the filtered one is missing, so
        // the loop ends once the search result has replaced the list or the rounds run out.
        for (int i = 0; i < 200 && (shown.contains("贵州茅台") || !shown.contains("中国平安")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shown = texts(firstTab);
        }
        assertTrue(shown, shown.contains("平安银行") && shown.contains("中国平安"));
        assertFalse(shown, shown.contains("贵州茅台"));
    }

    /** The first row's stock name after the column is tapped. */
    private static String firstRowAfterTap(Activity screen, TextView column, String expected) throws Exception {
        // Polls up to 200 rounds of 50 ms for the first row to start with expected, then returns
        // that row's text whether or not it matched, leaving the check to the caller.
        column.performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getChildCount() > 0 && texts(list.getChildAt(0)).startsWith(expected)) {
                break;
            }
            Thread.sleep(50);
        }
        return texts(list.getChildAt(0));
    }

    @Test
    public void valueSortColumnTogglesAscendingAndDescending() throws Exception {
        Activity screen = home("100");
        shows(screen, "贵州茅台");
        SortRadioGroup group = screen.findViewById(R.id.sort_radio_group);
        // The third child of the sort group is the 涨跌幅 column. Its label gains ↑ on the first tap
        // and ↓ on the second, while the first row changes from 中芯国际 to 贵州茅台.
        TextView pct = (TextView) group.getChildAt(2);
        assertTrue(firstRowAfterTap(screen, pct, "中芯国际").startsWith("中芯国际"));
        assertEquals("涨跌幅 \u2191", pct.getText().toString());
        assertTrue(firstRowAfterTap(screen, pct, "贵州茅台").startsWith("贵州茅台"));
        assertEquals("涨跌幅 \u2193", pct.getText().toString());
    }

    @Test
    public void valueExplainTapOpensPopupWithTheCardText() throws Exception {
        Activity screen = tap(home("100"), R.id.recyclerView, "贵州茅台", 0);
        shows(screen, "行业排名：");
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // Taps the help mark of the first card in the detail list; the latest popup is then
        // expected to be showing with some text.
        rows.getChildAt(0).findViewById(R.id.iv_requestion).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(texts(popup.getContentView()).length() > 2);
    }

    /** Pages of rows for ListSubscriberManager; the refresh layout records load-more switching. */
    static List<String> rows(int n) {
        // nCopies gives a fixed-size list, so it is copied into an ArrayList.
        return new ArrayList<>(Collections.nCopies(n, "row"));
    }

    static BaseResponse<List<String>> reply(int code, List<String> data) {
        BaseResponse<List<String>> r = new BaseResponse<>();
        r.setCode(code);
        r.setData(data);
        return r;
    }

    static SmartRefreshLayout recordingLayout(boolean[] loadMore) {
        return new SmartRefreshLayout(RuntimeEnvironment.getApplication()) {
            @Override
            public RefreshLayout setEnableLoadMore(boolean enabled) {
                loadMore[0] = enabled;
                return super.setEnableLoadMore(enabled);
            }
        };
    }

    @Test
    public void listPagingAdvancesOnFullPagesStopsOnShortOnesAndRefreshStartsOver() throws Exception {
        // The flag starts true, so a later false can only come from the manager switching
        // load-more off.
        boolean[] loadMore = {true};
        int[] requests = {0};
        SmartRefreshLayout layout = recordingLayout(loadMore);
        List<String> items = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return null;
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return items.size();
            }
        };
        ListSubscriberManager<String> manager = new ListSubscriberManager<>();
        // The lambda passed second counts its calls in requests[0]; the test expects exactly one
        // call by the end, after refresh.
        manager.init(null, () -> requests[0]++, layout, adapter, items, null);

        // A full page of 50 rows: items reach 50, the page becomes 1 and load-more stays on.
        manager.toSubscribe(Observable.just(reply(200, rows(50))));
        awaitSize(items, 50);
        assertEquals(1, manager.getPage());
        assertTrue(loadMore[0]);

        // A 500 reply adds no rows and does not advance the page. The following 20 rows are a
        // short page, so items reach 70, the page becomes 2 and load-more turns off.
        manager.toSubscribe(Observable.just(reply(500, rows(50))));
        manager.toSubscribe(Observable.just(reply(200, rows(20))));
        awaitSize(items, 70);
        assertEquals(2, manager.getPage());
        assertFalse(loadMore[0]);

        // refresh starts over: page back to 0, items cleared, load-more on again and the request
        // callback run once.
        manager.refresh();
        assertEquals(0, manager.getPage());
        assertTrue(items.isEmpty());
        assertTrue(loadMore[0]);
        assertEquals(1, requests[0]);
    }

    @Test
    public void listPagingStopsOnASuccessWithoutData() throws Exception {
        boolean[] loadMore = {true};
        SmartRefreshLayout layout = recordingLayout(loadMore);
        ListSubscriberManager<String> manager = new ListSubscriberManager<>();
        manager.init(null, null, layout, null, new ArrayList<>(), null);

        // A 200 reply with null data is taken as the end of the list and switches load-more off.
        manager.toSubscribe(Observable.just(reply(200, null)));
        await(() -> !loadMore[0]);
        assertFalse(loadMore[0]);
    }

    private static void awaitSize(List<String> items, int size) throws Exception {
        // await gives up without failing, so this assertion reports the actual size when the wait
        // timed out.
        await(() -> items.size() == size);
        assertEquals(size, items.size());
    }

    /** Idles the main looper until done holds, for at most 100 rounds of 20 ms. */
    private static void await(BooleanSupplier done) throws Exception {
        // Checks done before each round and returns without failing after about 2 s of rounds;
        // callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
