/*
 * Brings up the main screen through AppStart.main(), sends module messages through ModuleManager,
 * and checks their effects. Tab switches are read from the home ViewPager, and opened pages are
 * taken from AppStart.next(). The server runs for the whole class, and tab changes are awaited
 * with AppStart's waitFor rather than checked at once.
 */
package com.jalvirex.zhyt.android;

import static com.jalvirex.zhyt.android.AppStart.next;
import static com.jalvirex.zhyt.android.AppStart.shows;
import static com.jalvirex.zhyt.android.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.zhyt.android.ui.activity.CommWebActivity;
import com.jalvirex.zhyt.android.ui.activity.SystemSetActivity;
import com.standin.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The dispatchers MainActivity registers, from the start: appDispatcher 304 (and hqDispatcher 204/205
 * through it) switches the home tab and 303 opens a page by class name; sso 950 opens a protocol page in the app's H5 host.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDispatcherTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    /**
     * Builds a ModuleMessage for the named module with its number and JSON param, and returns the
     * result of sendModuleMessage; every test asserts that it is true.
     */
    private static boolean send(String module, String msgNo, String param) {
        ModuleMessage message = new ModuleMessage();
        message.setToModule(module);
        message.setMsgNo(msgNo);
        message.setParam(param);
        return ModuleManager.getInstance().sendModuleMessage(message);
    }

    @Test
    public void tabMessageSwitchesTheHomeTab() throws Exception {
        Activity main = AppStart.main();
        ViewPager tabs = main.findViewById(R.id.bvp_main);
        // The index is sent as a JSON string and must land on ViewPager item 3.
        assertTrue(send("appDispatcher", "304", "{\"index\":\"3\"}"));
        assertTrue(waitFor(() -> tabs.getCurrentItem() == 3));
    }

    @Test
    public void tabMessagePastTheLastTabLeavesTabSwitchingWorking() throws Exception {
        Activity main = AppStart.main();
        ViewPager tabs = main.findViewById(R.id.bvp_main);
        // An index of 4 is sent first. The 3 that follows must still switch the tab, so the first
        // message must not leave the dispatcher unable to switch.
        assertTrue(send("appDispatcher", "304", "{\"index\":\"4\"}"));
        assertTrue(send("appDispatcher", "304", "{\"index\":\"3\"}"));
        assertTrue(waitFor(() -> tabs.getCurrentItem() == 3));
    }

    @Test
    public void quotationMessagesSwitchToTheWatchListAndQuotesTabs() throws Exception {
        Activity main = AppStart.main();
        ViewPager tabs = main.findViewById(R.id.bvp_main);
        // 204 must land on item 2 and 205 on item 1, both sent with isOnlyChange 1.
        assertTrue(send("hqDispatcher", "204", "{\"isOnlyChange\":\"1\"}"));
        assertTrue(waitFor(() -> tabs.getCurrentItem() == 2));
        assertTrue(send("hqDispatcher", "205", "{\"isOnlyChange\":\"1\"}"));
        assertTrue(waitFor(() -> tabs.getCurrentItem() == 1));
    }

    @Test
    public void classNameMessageOpensThatPage() throws Exception {
        AppStart.main();
        // The fully qualified class name of SystemSetActivity is sent, and the page started from
        // it must show 系统设置.
        assertTrue(send("appDispatcher", "303", "{\"className\":\"" + SystemSetActivity.class.getName() + "\"}"));
        Activity page = next();
        assertEquals(SystemSetActivity.class, page.getClass());
        shows(page, "系统设置");
    }

    @Test
    public void protocolMessageOpensTheProtocolPage() throws Exception {
        AppStart.main();
        // toPage userProtocol with param type 4 must open CommWebActivity showing 示例应用隐私协议, and
        // its WebView must load the privacy protocol page from the local server with
        // isFromApp=true.
        assertTrue(send("sso", "950", "{\"toPage\":\"userProtocol\",\"param\":{\"type\":\"4\"}}"));
        Activity page = next();
        assertEquals(CommWebActivity.class, page.getClass());
        shows(page, "示例应用隐私协议");
        WebView web = webView(page.getWindow().getDecorView());
        assertEquals("http://127.0.0.1:18080/h5/protocol/privacy-protocol.html?isFromApp=true", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Searches the view tree depth first for the first WebView and returns null if there is none.
     * For a view that is not a ViewGroup, the loop condition fails at once.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
