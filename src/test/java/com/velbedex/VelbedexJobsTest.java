package com.velbedex;

import static com.jalvirex.zhyt.android.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.zhyt.android.dispatcher.HtbDispatcher;
import com.standin.server.StandInServer;
import android.support.v7.widget.RecyclerView;

import com.velbedex.harden_decode.R;
import com.velbedex.quantity_nugget.mvp.model.QNDetailModel;
import com.velbedex.quantity_nugget.mvp.model.entity.ResTransaction;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BarginDetail;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/**
 * Each analysis job from the program's start: under the manifest's application (JalvirexApplication), the
 * homes opened as the app opens them (module messages 100-103 to "htbDispatcher", the ARouter path of the
 * value analysis), the other screens by the taps that open them, on the stand-in server's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class VelbedexJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    /** Opens the activity that was started last, as the system does. */
    static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens an analysis home as the app does: a module message to "htbDispatcher" with the home's msgNo. */
    static Activity home(String msgNo) {
        HtbDispatcher.getInstance();
        Robolectric.buildActivity(Activity.class).setup();
        ModuleMessage message = new ModuleMessage();
        message.setToModule("htbDispatcher");
        message.setMsgNo(msgNo);
        assertTrue(ModuleManager.getInstance().sendModuleMessage(message));
        return next();
    }

    /** Taps the row (of a list with the id listId) that shows the text, and opens the screen the tap starts. */
    static Activity tap(Activity screen, int listId, String text, int viewId) throws Exception {
        shows(screen, text);
        View row = row(screen.getWindow().getDecorView(), listId, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        return next();
    }

    /** The shown row of a list listId under v whose texts contain the text. */
    static View row(View v, int listId, String text) {
        if (v.getVisibility() != View.VISIBLE || !(v instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) v;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (v.getId() == listId && texts(child).contains(text)) {
                return child;
            }
            View found = row(child, listId, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the screen shows every text (the requests run on io threads). */
    static String shows(Activity activity, String... wanted) throws Exception {
        String shown = "";
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = texts(activity.getWindow().getDecorView());
            boolean all = true;
            for (String w : wanted) {
                all &= shown.contains(w);
            }
            if (all) {
                return shown;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("screen lacks " + String.join(",", wanted) + ": " + shown);
    }

    @Test
    public void limitUpHomeListsStocksAndTradeDate() throws Exception {
        shows(home("103"), "平安银行", "今日开盘涨跌分布", "*注：数据更新于20201106");
    }

    @Test
    public void limitUpFullList() throws Exception {
        home("103").findViewById(R.id.tv_more_hd).performClick();
        shows(next(), "平安银行", "比亚迪");
    }

    @Test
    public void limitUpRowOpensDetailWithGeneStatsAndPotential() throws Exception {
        home("103").findViewById(R.id.tv_more_hd).performClick();
        shows(tap(next(), R.id.recycler_view, "平安银行", 0), "平安银行", "近一年", "该股票竞价涨幅为", "比亚迪");
    }

    @Test
    public void quantScreenerFirstTab() throws Exception {
        shows(home("101"), "贵州茅台", "600519");
    }

    @Test
    public void quantRowOpensDetail() throws Exception {
        Activity detail = tap(home("101"), com.velbedex.witinvest.quantitynugget.R.id.recyclerView, "贵州茅台", 0);
        // the close (a limit-up day's, at its high) within the day's low and high
        shows(detail, "贵州茅台", "形态因子", "收盘价|最低价|最高价|101.34|92.01|101.34");
        // each factor's star bar is as wide as its stars, not the row
        RatingBar stars1 = detail.findViewById(com.velbedex.witinvest.quantitynugget.R.id.rating_bar1);
        RatingBar stars2 = detail.findViewById(com.velbedex.witinvest.quantitynugget.R.id.rating_bar2);
        assertTrue(stars1.getWidth() < ((View) stars1.getParent()).getWidth() / 2);
        assertEquals(stars1.getWidth() * stars2.getNumStars(), stars2.getWidth() * stars1.getNumStars());
    }

    @Test
    public void quantTradesAtOnePriceAddUpInTheirBar() {
        java.util.List<ResTransaction> trades = new java.util.ArrayList<>();
        int[][] typeAndVolume = {{0, 300}, {0, 200}, {1, 100}, {1, 50}};
        for (int[] t : typeAndVolume) {
            ResTransaction trade = new ResTransaction();
            trade.setPrice(10.5);
            trade.setType(t[0]);
            trade.setVolume(t[1]);
            trades.add(trade);
        }
        BarginDetail detail = new QNDetailModel(null).getBargainDetail(trades);
        assertEquals(-500f, detail.getEntryBuy().get(0).getY(), 0f);
        assertEquals(150f, detail.getEntrySell().get(0).getY(), 0f);
    }

    @Test
    public void factorHelpMarkOpensItsExplanation() throws Exception {
        Activity detail = tap(home("101"), com.velbedex.witinvest.quantitynugget.R.id.recyclerView, "贵州茅台", 0);
        shows(detail, "形态因子");
        // the help mark takes no clicks of its own: a tap on it lands on its label row
        View help = detail.findViewById(com.velbedex.witinvest.quantitynugget.R.id.iv_requestion1);
        assertTrue(help.isShown() && !help.isClickable());
        ((View) help.getParent()).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing() && texts(popup.getContentView()).contains("量价背离：最近五个交易日成交量和收盘价的背离程度"));
        // a white card in the middle of the clear (dimmed) window, as tall as its text
        shadowOf(Looper.getMainLooper()).idle();
        View card = ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertTrue(popup.getContentView().getBackground() == null && card.getHeight() > 0
                && card.getHeight() < popup.getContentView().getHeight() / 2);
        popup.dismiss();
    }

    @Test
    public void remindTextFromTheBandSection() throws Exception {
        Activity detail = tap(home("101"), com.velbedex.witinvest.quantitynugget.R.id.recyclerView, "贵州茅台", 0);
        shows(detail, "贵州茅台");
        View label = null;
        for (int i = 0; i < 100 && label == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            label = detail.findViewById(com.velbedex.witinvest.quantitynugget.R.id.tv_label2);
            Thread.sleep(50);
        }
        label.performClick();
        assertTrue(texts(next().getWindow().getDecorView()).length() > 10);
    }

    @Test
    public void patternsBullishTab() throws Exception {
        String shown = shows(home("102"), "红三兵", "早晨之星", "锤子线", "黄昏之星");
        // by 5-day rise rate, highest first
        assertTrue(shown.indexOf("红三兵") < shown.indexOf("早晨之星") && shown.indexOf("早晨之星") < shown.indexOf("锤子线"));
    }

    @Test
    public void patternRowOpensItsStocks() throws Exception {
        shows(tap(home("102"), com.velbedex.pattern_recognize.R.id.recycler_view, "锤子线", 0),
                "锤子线", "今日形态个股数（7只）", "平安银行", "隆基绿能");
    }

    @Test
    public void valueList() throws Exception {
        shows(home("100"), "贵州茅台", "600519");
    }

    @Test
    public void valueListByItsRoute() throws Exception {
        ARouter.getInstance().build("/security_edge/SecurityEdgeActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            Thread.sleep(20);
        }
        shows(next(), "贵州茅台", "600519");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the labels are measured by the text's real widths
    public void valueRowOpensDetail() throws Exception {
        Activity detail = tap(home("100"), com.velbedex.witinvest.securityedge.R.id.recyclerView, "贵州茅台", 0);
        // 盈利能力 ranks and averages the return on equity (%) that its 本股 shows
        shows(detail, "本股|7.05|行业排名：9|行业平均：17.4");
        // each chart's labels stand whole inside it: the top point's, those of a series of equal values, the first and last dates;
        // each chart draws every quarter's own figure as it reads: the data's five quarters differ in all five figures;
        // the axis runs from the oldest quarter (left) to the newest (right), whose point reads as the card's 本股
        RecyclerView list = detail.findViewById(com.velbedex.witinvest.securityedge.R.id.recycler_view);
        int charts = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            com.github.mikephil.charting.charts.LineChart chart = list.getChildAt(i).findViewById(com.velbedex.witinvest.securityedge.R.id.line_chart);
            if (chart != null) {
                charts++;
                float[] span = {Float.MAX_VALUE, -Float.MAX_VALUE};
                java.util.TreeMap<Float, String> points = new java.util.TreeMap<>(), dates = new java.util.TreeMap<>();
                chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
                    @Override
                    public void drawCircle(float cx, float cy, float radius, Paint paint) {
                        span[0] = Math.min(span[0], cy);
                        span[1] = Math.max(span[1], cy);
                    }

                    @Override
                    public void drawText(String text, float x, float y, Paint paint) {
                        (text.endsWith("%") ? points : dates).put(x, text);
                        assertTrue(text + " cut at the top", y - paint.getTextSize() >= 0);
                        float left = x - paint.measureText(text) * (paint.getTextAlign() == Paint.Align.CENTER ? 0.5f : 0f);
                        assertTrue(text + " cut at the sides", left >= 0 && left + paint.measureText(text) <= chart.getWidth());
                    }
                });
                assertEquals(texts(list.getChildAt(i)) + points, 5, new java.util.HashSet<>(points.values()).size());
                assertTrue(dates.toString(), dates.firstEntry().getValue().compareTo(dates.lastEntry().getValue()) < 0);
                String rate = ((android.widget.TextView) list.getChildAt(i).findViewById(com.velbedex.witinvest.securityedge.R.id.tv_rate)).getText().toString();
                assertEquals(points.toString(), rate + "%", points.lastEntry().getValue());
                // the y axis spans the quarters' own range (and 10% room each side), so the points span most of the chart's height
                float height = chart.getViewPortHandler().contentBottom() - chart.getViewPortHandler().contentTop();
                assertTrue(texts(list.getChildAt(i)) + " spans " + (span[1] - span[0]) + " of " + height, span[1] - span[0] > height / 2);
            }
        }
        assertEquals(5, charts);
    }
}
