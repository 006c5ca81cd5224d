/*
 * Checks that starting the test application brings up the framework singleton with its context,
 * handler, scheduler, request queue and system config. It also checks that the singleton tracks
 * the current activity on its own. Exiting through CoreApplication must call the registered exit
 * listeners, mark the framework as exited and finish open activities.
 */
package com.android.thinkive.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.jalvirex.framework.CoreApplication;
import com.android.thinkive.framework.config.ConfigManager;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: CoreApplication starts JalvirexInitializer; the core state, the config and the exit path work. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkBootstrapTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Test
    public void coreApplicationStartsTheFramework() {
        JalvirexInitializer initializer = JalvirexInitializer.getInstance();
        // The initializer holds the very application object Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), initializer.getContext());
        assertNotNull(initializer.getHandler());
        assertNotNull(initializer.getScheduler());
        assertNotNull(initializer.getRequestQueue());
        assertEquals("JALVIREX", ConfigManager.getInstance().getSystemConfigValue("companyId"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is reported as current before pushActivity is called, so the initializer
        // picks it up from its lifecycle alone.
        assertSame(activity, initializer.getCurActivity());
        initializer.pushActivity("main", activity);

        // A one-element array lets the anonymous listener record the call, since it can only
        // capture effectively final locals.
        final boolean[] told = {false};
        initializer.addAppExitListener(new JalvirexInitializer.JalvirexAppExitListener() {
            @Override
            public void onExitApp() {
                told[0] = true;
            }
        });
        // All three results are checked right after exit with no looper run, so the listener call,
        // the exit flag and the finishing all happen inside this call.
        CoreApplication.getInstance().exit();
        assertTrue(told[0]);
        assertTrue(JalvirexInitializer.isExit());
        assertTrue(activity.isFinishing());
    }
}
