package com.jalvirex.zhyt.android;

import static com.jalvirex.zhyt.android.AppStart.next;
import static com.jalvirex.zhyt.android.AppStart.shows;
import static com.jalvirex.zhyt.android.AppStart.tap;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.drateto.core.network.Network;
import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import com.jalvirex.zhyt.android.searchStock.HygpStockSearchActivity;
import com.standin.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stock search and diagnosis from the start: the home feed's diagnosis button, the search, the diagnosis page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchDiagnosisJobTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    static Activity search(String input) throws Exception {
        tap(AppStart.main(), R.id.btn_diagnosis_stock);
        Activity search = next();
        ((EditText) search.findViewById(R.id.search_edittext)).setText(input);
        return search;
    }

    @Test
    public void searchedStockOpensItsDiagnosis() throws Exception {
        Activity search = search("600000");
        AppStart.tapText(search, "浦发银行");
        Activity diagnosis = next();
        // every one of the page's seven answers is shown (trait, result, tactics, the three valuations, time),
        // so none reaches the main thread after the test
        shows(diagnosis, "浦发银行今日上涨1.53%，收于7.31元。", "当前市盈率4.51倍，市净率0.33倍，估值高估。",
                "最高 |7.35", "趋势表现一般|65.28|50.00%", "价值表现优秀", "诊断时间：2026-12-15 00:00",
                // the year's bars: the days at the limit up and the day after them; the days the bank plate rose
                "涨停|3次|次日|0.87%|", "上涨空间|同涨70.68%|跑赢45.86%|超额-0.08%",
                // the valuation sentence, shown with its tabs once the charts' answers are all in
                "的时间市盈率低于当前，估值风险较高");
        assertTrue(diagnosis.findViewById(R.id.peTTM_ll).isShown() && diagnosis.findViewById(R.id.pbMRQ_ll).isShown());
        // the results stand on the screen, under the stock's name and price
        assertTrue(AppStart.showing(diagnosis.getWindow().getDecorView(), "浦发银行今日上涨1.53%，收于7.31元。").getGlobalVisibleRect(new Rect()));
        // the PE chart spans the last 20 trading days: dated by its first, middle and last (no weekend day among them)
        drawsTheDates(diagnosis, R.id.stock_broken_ttm_line);
        // and so does the PB chart under its tab
        AppStart.tapText(diagnosis, "市净率MRQ");
        shows(diagnosis, "的时间市净率低于当前");
        drawsTheDates(diagnosis, R.id.stock_broken_mrq_line);
    }

    /** Checks the dates that a chart draws (it draws none before it has its points). */
    static void drawsTheDates(Activity screen, int chartId) {
        View chart = screen.findViewById(chartId);
        List<String> drawn = new ArrayList<>();
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("20261118", "20261201", "20261215")));
    }

    @Test
    public void searchWithoutMatchShowsNoData() throws Exception {
        Activity search = search("zzzzzz");
        shows(search, "无相关股票");
    }

    /**
     * A search's answer changes the list that the screen reads only on the main thread, under either
     * quote source (234; the SDK's is registered by a Level-2 login): the Next key pressed before
     * the rows show finds the list as the screen shows it, empty; the rows show after.
     */
    @Test
    public void aSearchAnswerReachesTheScreensListOnTheMainThread() throws Exception {
        try {
            for (String source : new String[] {"1", "2"}) {
                Activity main = AppStart.main();
                if ("2".equals(source)) {
                    QuotationModuleJobsTest.started(RuntimeEnvironment.getApplication());
                    QuotationModuleJobsTest.loginWithLevel2On("13700000000");
                    assertTrue(QuotationModuleJobsTest.waitFor(() -> Network.authState == 0));
                }
                QuotationModuleJobsTest.send("234", "{\"type\":\"" + source + "\"}", null);
                tap(main, R.id.btn_diagnosis_stock);
                Activity search = next();
                EditText input = search.findViewById(R.id.search_edittext);
                input.setText("600000");
                // the typed search starts as its delay's end would start it; its answer comes while the main thread runs nothing
                ((HygpStockSearchActivity) search).doSearch();
                Thread.sleep(2000);
                input.onEditorAction(EditorInfo.IME_ACTION_NEXT);
                assertNull(source, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
                shows(search, "浦发银行");
            }
        } finally {
            QuotationModuleJobsTest.send("234", "{\"type\":\"1\"}", null);
            QuotationModuleJobsTest.finish();
        }
    }

    @Test
    public void leavingTheSearchRightAfterTypingSearchesNothing() throws Exception {
        AppStart.main();
        ActivityController<HygpStockSearchActivity> search = Robolectric.buildActivity(HygpStockSearchActivity.class).setup();
        ((EditText) search.get().findViewById(R.id.search_edittext)).setText("600000");
        search.pause().stop().destroy();
        // the search the typing scheduled is due now: the closed screen runs none
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
