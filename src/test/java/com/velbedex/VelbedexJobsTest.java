package com.velbedex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.zhyt.android.dispatcher.HtbDispatcher;
import com.standin.server.StandInServer;
import android.support.v7.widget.RecyclerView;

import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.mvp.ui.activity.HdDetailActivity;
import com.velbedex.harden_decode.mvp.ui.activity.HdStocksActivity;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;
import com.velbedex.pattern_recognize.mvp.ui.activity.PrStocksActivity;
import com.velbedex.quantity_nugget.mvp.ui.activity.QNDetailActivity;
import com.velbedex.quantity_nugget.mvp.ui.activity.RemindActivity;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;
import com.velbedex.witinvest.securityedge.mvp.ui.activity.SecurityEdgeDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.Consumer;

/** Each analysis screen opened with its extras, on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VelbedexTestApp.class, qualifiers = "w400dp-h4000dp")
public class VelbedexJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    /** Opens a screen from the intent that the given launcher starts, as a tap in the app does. */
    static Activity open(Consumer<Activity> launcher) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.accept(host);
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
        Application app = RuntimeEnvironment.getApplication();
        JalvirexInitializer.getInstance().initialze(app);
        HtbDispatcher.getInstance();
        Robolectric.buildActivity(Activity.class).setup();
        ModuleMessage message = new ModuleMessage();
        message.setToModule("htbDispatcher");
        message.setMsgNo(msgNo);
        assertTrue(ModuleManager.getInstance().sendModuleMessage(message));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    /** All texts the screen shows, joined. */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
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
        shows(open(a -> home("103").findViewById(R.id.tv_more_hd).performClick()), "平安银行", "比亚迪");
    }

    @Test
    public void limitUpRowOpensDetailWithGeneStatsAndPotential() throws Exception {
        Activity list = open(HdStocksActivity::start);
        shows(list, "平安银行");
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shows(Robolectric.buildActivity(HdDetailActivity.class, detail).setup().get(), "平安银行", "该股票竞价涨幅为", "比亚迪");
    }

    @Test
    public void quantScreenerFirstTab() throws Exception {
        shows(home("101"), "贵州茅台", "600519");
    }

    @Test
    public void quantDetail() throws Exception {
        shows(open(a -> QNDetailActivity.start(a, "贵州茅台", "600519")), "贵州茅台");
    }

    @Test
    public void remindText() throws Exception {
        Activity remind = open(RemindActivity::launch);
        assertTrue(texts(remind.getWindow().getDecorView()).length() > 10);
    }

    @Test
    public void patternsBullishTab() throws Exception {
        String shown = shows(home("102"), "红三兵", "早晨之星", "锤子线", "黄昏之星");
        // by 5-day rise rate, highest first
        assertTrue(shown.indexOf("红三兵") < shown.indexOf("早晨之星") && shown.indexOf("早晨之星") < shown.indexOf("锤子线"));
    }

    @Test
    public void patternStocks() throws Exception {
        ResPattern pattern = new ResPattern();
        pattern.setPattern("HAMMER");
        pattern.setName("锤子线");
        pattern.setShapeNum(7);
        shows(open(a -> PrStocksActivity.start(a, pattern)), "锤子线", "今日形态个股数（7只）", "平安银行", "隆基绿能");
    }

    @Test
    public void valueList() throws Exception {
        shows(home("100"), "贵州茅台", "600519");
    }

    @Test
    public void valueDetail() throws Exception {
        ResStockInfo info = new ResStockInfo();
        info.setSymbol("600519");
        info.setName("贵州茅台");
        shows(open(a -> SecurityEdgeDetailActivity.start(a, "贵州茅台", "600519", info)), "行业平均：", "行业排名：7");
    }
}
