/*
 * Replays a tapped push notification inside a running app and checks which page it opens. tap
 * starts MainActivity, builds the notification's jump activity with the message, takes the service
 * intent that the click broadcast leads to, runs that service by hand and builds the activity it
 * starts. The message's action type and its value or ext JSON decide the page: a module message
 * opens its module's page, and a url opens the push web view with that url.
 */
package com.jalvirex.zhyt.android;

import static com.jalvirex.zhyt.android.AppStart.next;
import static com.jalvirex.zhyt.android.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalvirex.im.push.TKMessageHandleService;
import com.jalvirex.im.push.TKNotificationMessage;
import com.standin.server.StandInServer;
import com.velbedex.harden_decode.mvp.ui.activity.HardenDecodeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jalvirex.com.push_ui_lib.module.Push_WebViewActivity;
import jalvirex.com.push_ui_lib.provider.TKPushNotifyJumpActivity;

/** A tapped push notification routed into the running app: its module message, its web page. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingJobTest {

    /**
     * One server serves the whole class, so every page the notifications open can load.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    /** Taps the notification of the message: its jump page broadcasts the click, the system runs the service the receiver asks for. */
    static Activity tap(TKNotificationMessage message) throws Exception {
        // The app must be running first; the message is routed into it rather than starting it.
        AppStart.main();
        Robolectric.buildActivity(TKPushNotifyJumpActivity.class, new Intent().putExtra("message", message)).setup();
        // Idling delivers the click broadcast that the jump activity sent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent[] service = {null};
        // The receiver only asks for the service, so the test takes that intent and runs it
        // itself.
        waitFor(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        // Runs the service once, with no start flags and start id 1, as the system would on its
        // first start.
        Robolectric.buildService(TKMessageHandleService.class, service[0]).create().startCommand(0, 1);
        return next();
    }

    @Test
    public void customNotificationSendsItsModuleMessage() throws Exception {
        TKNotificationMessage message = new TKNotificationMessage();
        message.setStateActionType("custom");
        // The ext JSON names the target module and message number, which route to
        // HardenDecodeActivity.
        message.setStateActionExt("{\"type\":\"moduleMessage\",\"targetModule\":\"htbDispatcher\",\"msgNo\":\"103\",\"action\":\"1\"}");
        assertEquals(HardenDecodeActivity.class, tap(message).getClass());
    }

    @Test
    public void urlNotificationOpensItsPage() throws Exception {
        TKNotificationMessage message = new TKNotificationMessage();
        message.setStateActionType("url");
        message.setStateActionValue("http://127.0.0.1:18080/h5/notice");
        Activity page = tap(message);
        assertEquals(Push_WebViewActivity.class, page.getClass());
        // The url passes through unchanged as the web view's "url" extra.
        assertEquals("http://127.0.0.1:18080/h5/notice", page.getIntent().getStringExtra("url"));
        AppStart.shows(page, "消息详情");
    }

    @Test
    public void urlNotificationWithPlainTextExtOpensItsPage() throws Exception {
        TKNotificationMessage message = new TKNotificationMessage();
        message.setStateActionType("url");
        message.setStateActionValue("http://127.0.0.1:18080/h5/notice");
        // The ext is plain text, not JSON, and must not stop the url from opening its page.
        message.setStateActionExt("notice");
        assertEquals(Push_WebViewActivity.class, tap(message).getClass());
    }
}
