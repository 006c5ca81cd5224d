/*
 * Exercises two cross-module paths. In the first, a login request is raised through
 * TransactionJumpHelper, and its success arrives as a 902 message that runs the callback
 * registered with GlobalLoginSuccess. In the second, the GlobalActionBus singleton dispatches
 * named actions to their registered listeners. A StandInServer runs once for the whole class. Each
 * test ends by finishing the quotation module and dropping the login callback, so the next test
 * starts without either.
 */
package com.jalvirex.android.aqf.actions;

import static com.jalvirex.android.quotation.QuotationModuleJobsTest.send;
import static com.jalvirex.android.quotation.QuotationModuleJobsTest.started;
import static com.jalvirex.android.quotation.QuotationModuleJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.zhyt.android.dispatcher.SsoDispatcher;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs: the quotation's login request goes out and its success comes back to the waiting screen; the cross-module bus. */
@RunWith(RobolectricTestRunner.class)
public class GlobalActionBusTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    @After
    public void end() throws Exception {
        QuotationModuleJobsTest.finish();
        GlobalLoginSuccess.getInstance().releaseLoginSuccessCallBack();
    }

    /** What the search list does when a logged-out user makes a group: ask for a login, then wait for it. */
    @Test
    public void loginSuccessReachesTheScreenThatAskedForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The quotation module is brought up before the login request is made. The request carries
        // the group key and value that the 902 answer echoes back in its param object.
        started(app);
        SsoDispatcher.getInstance();
        List<String> seen = new ArrayList<>();
        TransactionJumpHelper.getInstance().getExternalInteraction().toLogin(
                new String[]{"tk_hq_create_group_key"}, new String[]{"tk_hq_create_group"});
        GlobalLoginSuccess.getInstance().setLoginSuccessCallBack(() -> seen.add("login"));

        // the login module's answer (902, phone login "2" + "C") carries the key back
        send("902", "{\"login_type\":\"2\",\"account_type\":\"C\",\"param\":{\"tk_hq_create_group_key\":\"tk_hq_create_group\"}}", null);
        // The answer is handled asynchronously, so waitFor polls until the callback has run. The
        // next check also proves it ran exactly once.
        assertTrue(waitFor(() -> !seen.isEmpty()));
        assertEquals(Arrays.asList("login"), seen);
    }

    @Test
    public void actionsReachTheirListenersUntilUnregistered() {
        List<String> seen = new ArrayList<>();
        GlobalActionBus bus = GlobalActionBus.getInstance();
        // Listeners are keyed by action name. The 'other' listener never sees hide_crossline, and
        // unregistering removes only hide_crossline's listener, so action 4 is never delivered.
        bus.registerGlobalAction("hide_crossline", (action, bean) -> seen.add(action + ":" + bean));
        bus.registerGlobalAction("other", (action, bean) -> seen.add("other"));
        bus.sendGlobalAction("hide_crossline", 3);
        bus.unRegisterGlobalAction("hide_crossline");
        bus.sendGlobalAction("hide_crossline", 4);
        assertEquals(Arrays.asList("hide_crossline:3"), seen);
    }

    @Test
    public void aFailingListenerDoesNotKeepTheActionFromTheNext() {
        List<String> seen = new ArrayList<>();
        GlobalActionBus bus = GlobalActionBus.getInstance();
        // The first listener throws, yet the second still receives the action, so one listener's
        // exception does not stop the rest.
        bus.registerGlobalAction("show_crossline", (action, bean) -> { throw new IllegalStateException(); });
        bus.registerGlobalAction("show_crossline", (action, bean) -> seen.add(action));
        bus.sendGlobalAction("show_crossline");
        // The bus is a singleton shared by every test, so the action is unregistered before the
        // assertion can fail.
        bus.unRegisterGlobalAction("show_crossline");
        assertEquals(Arrays.asList("show_crossline"), seen);
    }
}
