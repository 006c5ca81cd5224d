package com.jalvirex.zhyt.android;

import static com.jalvirex.zhyt.android.AppStart.next;
import static com.jalvirex.zhyt.android.AppStart.shows;
import static com.jalvirex.zhyt.android.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalvirex.zhyt.android.ui.activity.HomeNavigationActivity;
import com.jalvirex.zhyt.android.ui.activity.HygpWebActivity;
import com.standin.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** All functions, a menu's H5 page and the navigation page from the start: the home feed's menu ("全部") and its navigation button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class NavigationJobTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    @Test
    public void allFunctionsListsTheMenusByGroup() throws Exception {
        AppStart.tapText(AppStart.main(), "全部");
        Activity all = next();
        String shown = shows(all, "全部功能", "基本面", "技术面", "资金面", "情绪面");
        // each menu under the group its code belongs to
        assertTrue(shown, shown.indexOf("基本面") < shown.indexOf("北向资金") && shown.indexOf("北向资金") < shown.indexOf("技术面"));
        assertTrue(shown, shown.indexOf("技术面") < shown.indexOf("全金矿") && shown.indexOf("全金矿") < shown.indexOf("资金面"));
        assertTrue(shown, shown.indexOf("资金面") < shown.indexOf("龙虎榜") && shown.indexOf("龙虎榜") < shown.indexOf("情绪面"));
        assertTrue(shown, shown.indexOf("情绪面") < shown.indexOf("情绪指数"));
        // the groups stand one under another, each menu with only its own name
        assertTrue(AppStart.showing(all.getWindow().getDecorView(), "情绪面").getGlobalVisibleRect(new android.graphics.Rect()));
        assertEquals(shown, shown.indexOf("价值解密"), shown.lastIndexOf("价值解密"));
    }

    @Test
    public void menuLinkOpensItsH5Page() throws Exception {
        AppStart.tapText(AppStart.main(), "全部");
        AppStart.tapText(next(), "资金流向");
        HygpWebActivity web = (HygpWebActivity) next();
        shows(web, "加载中...");
        String loaded = shadowOf(web.getWebView()).getLastLoadedUrl();
        // the page's address with the user's token ("null" before a login)
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:18080/h5/flow/?token=") && loaded.endsWith("&app=1"));
    }

    @Test
    public void navigationPageOpensFromTheHomeFeed() throws Exception {
        tap(AppStart.main(), R.id.tv_navigation);
        Activity navigation = next();
        assertEquals(HomeNavigationActivity.class, navigation.getClass());
        // the app's menus under the headings of all functions
        String shown = shows(navigation, "导航", "基本面", "技术面", "资金面", "情绪面");
        assertTrue(shown, shown.indexOf("基本面") < shown.indexOf("北向资金") && shown.indexOf("北向资金") < shown.indexOf("技术面"));
        assertTrue(shown, shown.indexOf("技术面") < shown.indexOf("全金矿") && shown.indexOf("全金矿") < shown.indexOf("资金面"));
    }
}
