package com.jalvirex.zhyt.android.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import com.jalvirex.android.quotation.utils.QuotationConfigUtil;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.dispatcher.HqDispatcher;
import com.jalvirex.zhyt.android.ui.activity.LauncherActivity;
import com.jalvirex.zhyt.android.ui.activity.MainActivity;
import com.android.thinkive.framework.storage.DatabaseStorage;
import com.android.thinkive.framework.util.DeviceUtil;
import com.jalvirex.zhyt.android.dialog.PrivacyAgreementDialog;
import com.jalvirex.zhyt.android.ui.activity.AppGuideActivity;
import com.jalvirex.zhyt.android.ui.activity.LaunchAdActivity;
import com.jalvirex.zhyt.android.ui.activity.PrivacyAgreementActivity;
import com.standin.server.AppPart;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start chain under the manifest's application: launcher, main screen and its tabs, back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @After
    public void releaseTabs() throws Exception {
        release();
    }

    /**
     * What a test leaves for the next one in this JVM (a process ends with it): the tab fragments the
     * dispatcher holds belong to this test's main screen, the quotation receivers to its application,
     * the running RxJava workers to its screens.
     */
    public static void release() throws Exception {
        HqDispatcher.getInstance().releaseQuotationFragment().releaseSelfChooseFragment();
        QuotationModuleJobsTest.awaitStarts();
        try {
            QuotationConfigUtil.getInstance().unRegActiveReceiver(RuntimeEnvironment.getApplication());
        } catch (IllegalArgumentException registeredOnAnEarlierApplication) {
            QuotationConfigUtil.getInstance().unRegActiveReceiver(null);
        }
        // the screens' refresh intervals and late answers end with the test, not in the next one's set-up
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(30);
        }
        return false;
    }

    /** The texts of the visible text views under view. */
    public static List<String> shown(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /**
     * Starts the launcher and follows it to the activity it opens (the main screen when no ad is cached;
     * on a first start through the guide's start button).
     */
    public static MainActivity launch() {
        // A fresh process holds no tab fragments yet; an earlier test's main screen still holds its own.
        HqDispatcher.getInstance().releaseQuotationFragment().releaseSelfChooseFragment();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (AppGuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            Activity guide = Robolectric.buildActivity(AppGuideActivity.class, next).setup().get();
            ((android.support.v4.view.ViewPager) guide.findViewById(R.id.vp_guide_page)).setCurrentItem(2);
            guide.findViewById(R.id.tv_start).performClick();
            next = shadowOf(guide).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Taps the bottom tab with the given title. */
    public static void tapTab(MainActivity main, String title) {
        ViewGroup indicator = main.findViewById(R.id.isv_main_indicator);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            View tab = indicator.getChildAt(i);
            if (tab instanceof TextView && title.contentEquals(((TextView) tab).getText())) {
                tab.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void launcherOpensMainWithFourTabsAndBackTwiceExits() throws Exception {
        MainActivity main = launch();
        View pager = main.findViewById(R.id.bvp_main);
        // the home feed's news come from the stand-in on another thread
        assertTrue(waitFor(() -> shown(pager, new ArrayList<>()).containsAll(java.util.Arrays.asList("自选资讯", "沪指收涨0.55%，深成指微跌，成交额较上一交易日放大。"))));
        List<String> tabs = shown(main.findViewById(R.id.isv_main_indicator), new ArrayList<>());
        assertEquals(java.util.Arrays.asList("首页", "行情", "自选", "我的"), tabs);
        List<String> texts = shown(pager, new ArrayList<>());
        // home feed news from the stand-in, the quotation tab, the watchlist tab and the user centre
        assertTrue(texts.toString(), texts.contains("沪指收涨0.55%，深成指微跌，成交额较上一交易日放大。"));
        assertTrue(texts.toString(), texts.contains("沪深"));
        assertTrue(texts.toString(), texts.contains("多股同列"));
        assertTrue(texts.toString(), texts.contains("系统设置"));

        tapTab(main, "我的");
        assertEquals(3, ((android.support.v4.view.ViewPager) pager).getCurrentItem());

        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeFeedShowsNewsAndStrategiesFromTheServer() throws Exception {
        MainActivity main = launch();
        View pager = main.findViewById(R.id.bvp_main);
        // the news and the strategies load apart
        assertTrue(waitFor(() -> shown(pager, new ArrayList<>()).containsAll(java.util.Arrays.asList("白酒板块午盘走弱，龙头个股跌逾1%。", "价值低估"))));
        List<String> texts = shown(pager, new ArrayList<>());
        // dated news rows and the stock-pick strategies with their stocks
        assertTrue(texts.toString(), texts.contains("2026年12月15日"));
        assertTrue(texts.toString(), texts.contains("价值低估"));
        assertTrue(texts.toString(), texts.contains("贵州茅台"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tap finds its link by the text's real widths
    public void firstStartAsksForPrivacyConsentAndAgreeingIsStored() throws Exception {
        launch();
        assertTrue(waitFor(() -> privacyDialog() != null));
        android.app.Dialog dialog = privacyDialog();
        List<String> texts = shown(dialog.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("隐私政策"));
        assertFalse(PrivacyAgreementDialog.isAgree());
        // the two agreements in the text are links
        TextView text = dialog.findViewById(R.id.tv_content_privacy_agreement_dialog);
        android.text.Spanned content = (android.text.Spanned) text.getText();
        android.text.style.ClickableSpan[] links = content.getSpans(0, content.length(), android.text.style.ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户服务协议》", content.subSequence(content.getSpanStart(links[0]), content.getSpanEnd(links[0])).toString());

        // a tap on the first link opens that agreement on the app's own page, not in a browser
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.text.Layout layout = text.getLayout();
        int offset = content.getSpanStart(links[0]) + 1;
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = text.getTotalPaddingTop() + layout.getLineBaseline(layout.getLineForOffset(offset)) - 1;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        Intent[] page = {null};
        assertTrue(waitFor(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(page[0].toString(), PrivacyAgreementActivity.class.getName(), page[0].getComponent() == null ? null : page[0].getComponent().getClassName());
        Activity agreement = Robolectric.buildActivity(PrivacyAgreementActivity.class, page[0]).setup().get();
        assertTrue(waitFor(() -> shown(agreement.getWindow().getDecorView(), new ArrayList<>()).contains("用户服务协议")));

        dialog.findViewById(R.id.tv_agree_privacy_agreement_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrivacyAgreementDialog.isAgree());
        String device = DeviceUtil.getDeviceId(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(() -> AppPart.consentOf(device) != null));
    }

    @Test
    public void userTabShowsItsNotices() throws Exception {
        // the 我的 notice shows once: none seen yet (the notice cache outlives a test in this process)
        com.jalvirex.android.rxandmvplib.cache.CaCheUtil.saveCache("chance_notice_dialog_data_list", new ArrayList<>());
        MainActivity main = launch();
        // the notices come from the stand-in; the home tab's shows first, then the 我的 tab's
        assertTrue(waitFor(() -> noticeShown("系统升级")));
        tapTab(main, "我的");
        assertTrue(waitFor(() -> noticeShown("请定期修改登录密码")));
    }

    /** Whether a notice dialog on the screen shows the text (notices are HTML in a web view). */
    private static boolean noticeShown(String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            for (int id : new int[] {R.id.tv_single_notice_context, R.id.tv_paging_notice_content}) {
                android.webkit.WebView web = dialog.findViewById(id);
                if (dialog.isShowing() && web != null && shadowOf(web).getLastLoadData() != null
                        && shadowOf(web).getLastLoadData().data.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static android.app.Dialog privacyDialog() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PrivacyAgreementDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void launchAdFetchedOnFirstStartShowsOnTheNextAndSkipOpensMain() throws Exception {
        // the device has room on its storage for the ad image
        ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // a first start: no ad stored yet (the framework's database outlives a test in this process)
        DatabaseStorage storage = new DatabaseStorage(RuntimeEnvironment.getApplication());
        storage.removeData("json_object_launch_ad");
        launch();
        assertTrue(waitFor(() -> storage.loadData("json_object_launch_ad") != null));

        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LaunchAdActivity.class.getName(), next.getComponent().getClassName());
        // the countdown's ticks (an interval on the computation scheduler) come on a test clock, which stays at its first tick
        io.reactivex.schedulers.TestScheduler clock = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Activity ad;
        try {
            ad = Robolectric.buildActivity(LaunchAdActivity.class, next).setup().get();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        TextView skip = ad.findViewById(R.id.tv_launch_ad_skip);
        assertTrue(waitFor(() -> {
            clock.triggerActions();
            return skip.getText().toString().startsWith("跳过");
        }));
        assertEquals("跳过 3", skip.getText().toString());
        // each showing uses one of the ad's plays
        assertTrue(storage.loadData("json_object_launch_ad").contains("\"play_num\":\"1\""));
        skip.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void firstStartShowsTheGuideWhoseStartButtonOpensMainAndStoresTheVersion() {
        // a first start: no version stored yet (the framework's copy of the preferences outlives a test in this process)
        com.android.jalvirex.framework.util.PreferencesUtil.putInt(RuntimeEnvironment.getApplication(), "last_install_version", 0);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent first = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppGuideActivity.class.getName(), first.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(AppGuideActivity.class, first).setup().get();
        android.support.v4.view.ViewPager pages = guide.findViewById(R.id.vp_guide_page);
        assertEquals(3, pages.getAdapter().getCount());
        TextView start = guide.findViewById(R.id.tv_start);
        assertEquals(View.GONE, start.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(102, com.android.jalvirex.framework.util.PreferencesUtil.getInt(guide, "last_install_version", 0));
        // the next start goes straight on
        Activity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
