package com.android.thinkive.zhyw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.thinkive.framework.Waits;
import com.android.jalvirex.zhyw.compoment.beens.BannerBean;
import com.android.jalvirex.zhyw.compoment.beens.BaseNoticeBeen;
import com.android.jalvirex.zhyw.compoment.manager.NoticeManager;
import com.android.thinkive.zhyw.compoment.contracts.IAnnountStateListener;
import com.android.thinkive.zhyw.compoment.utils.NoticeUtils;
import com.android.thinkive.zhyw.compoment.views.AnnouncementView;
import com.android.thinkive.zhyw.compoment.views.TkBanner;
import com.jalvirex.android.rxandmvplib.cache.CaCheUtil;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.ui.fragment.MainPageFragment;
import com.standin.server.StandInServer;

import org.codehaus.jackson.type.TypeReference;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Job 17 (home widgets): the home page asks its banner (1108016) and menus (1108015) over the TK socket; the ads and menus show. */
@RunWith(RobolectricTestRunner.class)
public class BannerOverSocketTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once, before any test, so every socket request the tests make has a server to
        // answer it.
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after the last test of the class.
        StandInServer.stopRunning();
    }

    @Test
    public void homePageShowsTheBannerAdsAndTheMenus() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainPageFragment page = new MainPageFragment();
        // commitNow attaches the fragment synchronously, so getView() below already returns its
        // inflated layout; a plain commit() would leave it null here.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final TkBanner banner = page.getView().findViewById(R.id.tb_homepage_banner);
        final ViewGroup menus = page.getView().findViewById(R.id.item_layout);
        // The wait also ends when the banner hides itself (GONE), so a banner that got no ads
        // fails on the visibility assertion below instead of only timing out; the menus must have
        // at least one child either way.
        assertTrue(Waits.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (banner.getChildCount() == 2 || banner.getVisibility() == View.GONE) && menus.getChildCount() > 0;
            }
        }));
        // The menus of the groups outside "_home" that have a menu code, in rows of four.
        assertEquals("预警", ConstantHelper.menuInfoList.get(0).getMenu_name());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, banner.getChildCount());
        // The banner stores the URLs of the ads it shows; two ads give two entries, the first from
        // the server's banner1 image.
        List<String> urls = CaCheUtil.getCacheList("tk_home_banner", new TypeReference<List<String>>() {});
        assertEquals(2, urls.size());
        assertTrue(urls.get(0), urls.get(0).endsWith("/images/banner1.png"));
    }
    @Test
    public void theBannerAsksTheImageUrlProviderItIsGiven() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TkBanner banner = new TkBanner(activity);
        banner.setImageUrlProvider((TkBanner.ImageUrlProvider<BannerBean.AdInfo>) ad -> ad.getImage_url().replace(".png", "@2x.png"));
        // Asked directly, without the home fragment, over the same socket path.
        banner.requestData(MainPageFragment.bannerType, "SOCKET");
        assertTrue(Waits.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> urls = CaCheUtil.getCacheList("tk_home_banner", new TypeReference<List<String>>() {});
                // The key may still be empty or missing before the answer comes, and the previous
                // test can leave plain ".png" URLs under it, so only the "@2x" suffix proves this
                // banner's provider was used.
                return urls != null && !urls.isEmpty() && urls.get(0).endsWith("/images/banner1@2x.png");
            }
        }));
    }

    @Test
    public void mainScreensNoticesShowTheHomeNotice() throws Exception {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the anonymous listener set a flag that the polling callable
        // reads.
        final boolean[] loaded = new boolean[1];
        // as MainActivity asks for the notices (1108014) and shows the home tab's
        final NoticeManager notices = NoticeManager.getNoticeManager(activity).createPresenter("SOCKET")
                .setCallBackListener(new IAnnountStateListener() {
                    public void onSuccessAnnount(Object data) {
                        loaded[0] = true;
                    }

                    // A failure leaves the flag false, so the wait below times out and the
                    // assertion fails.
                    public void onFailedAnnount(Exception e) {
                    }
                });
        // The listener must be registered before this call, or the success callback would have
        // nowhere to report.
        notices.getAnnount();
        assertTrue(Waits.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded[0];
            }
        }));
        AnnouncementView bar = new AnnouncementView(activity);
        // Only the notices of type "home" go to the bar, under the key "home".
        NoticeUtils.showNotice(activity, notices.getPerTypeNotice("home"), bar, "home");
        // Runs the work posted to the main thread, such as showing the bar and opening the dialog,
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The pop-up notice (remind_type 0) opens as the single notice dialog.
        WebView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_single_notice_context);
        assertTrue(shadowOf(text).getLastLoadData().data.contains("系统升级"));
    }

    @Test
    public void aShowOnceBannerNoticeShowsOnTheFirstRun() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseNoticeBeen notice = new BaseNoticeBeen();
        notice.setNote_id("once1");
        notice.setRemind_type("1");
        notice.setShow_type("2");
        notice.setStreamer_description("只显示一次的公告");
        // The key passed below is used by no other test, so this run counts as the first one for
        // it.
        AnnouncementView bar = new AnnouncementView(activity);
        // no banner cache yet under this key
        NoticeUtils.showNotice(activity, Collections.singletonList(notice), bar, "show_once_first_run");
        TextView shown = bar.findViewById(R.id.tv_01);
        // A null view means the bar laid out no notice row.
        assertNotNull("the banner shows no notice", shown);
        assertEquals("只显示一次的公告", shown.getText().toString());
    }
}
