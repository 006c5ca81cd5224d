/*
 * Checks H5 fragment modules opened by H5ModuleActivity. A module built from JSON with url and ext
 * is registered by name, the activity picks it from the moduleName extra, and the ext pairs are
 * added to the url as a query string. Destroying the activity removes the registration. The second
 * test checks that a page switch asked for before the page reports itself loaded goes out once
 * that load message arrives, and is not sent again for the next page.
 */
package com.android.thinkive.framework.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.view.MyWebView;
import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 3: a registered H5 fragment module opens in H5ModuleActivity and loads its url with the ext params. */
@RunWith(RobolectricTestRunner.class)
public class H5ModuleTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Test
    public void moduleOpensAsFragmentAndLoadsItsPage() {
        // The ext object {"b":"2"} turns into the query ?b=2 on the loaded url, as the assertion
        // below checks.
        H5FragmentModule module = H5FragmentModule.newInstance(
                "{\"url\":\"http://127.0.0.1:18080/h5/news.html\",\"ext\":{\"b\":\"2\"}}");
        ModuleManager.getInstance().registerModule(module, "news");

        // The action, the explicit component and the moduleName extra together make the activity
        // look up the module registered as "news".
        Intent intent = new Intent(H5ModuleActivity.ACTION_OPEN_MODULE)
                .setComponent(new ComponentName(RuntimeEnvironment.application,
                        "com.android.thinkive.framework.module.H5ModuleActivity"))
                .putExtra("moduleName", "news");
        ActivityController<H5ModuleActivity> controller =
                Robolectric.buildActivity(H5ModuleActivity.class, intent).setup();
        // Runs the tasks waiting on the main looper, so the fragment's web view exists and has
        // loaded before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(module.getWebView());
        assertEquals("http://127.0.0.1:18080/h5/news.html?b=2", shadowOf(module.getWebView()).getLastLoadedUrl());

        // Taking the activity through pause, stop and destroy unregisters the module, so getModule
        // then returns null.
        controller.pause().stop().destroy();
        assertNull(ModuleManager.getInstance().getModule("news"));
    }

    @Test
    public void aPageSwitchAskedBeforeLoadIsSentOnlyOnce() {
        H5FragmentModule module = H5FragmentModule.newInstance("{\"url\":\"http://127.0.0.1:18080/h5/news.html\"}");
        ModuleManager.getInstance().registerModule(module, "news");
        Intent intent = new Intent(H5ModuleActivity.ACTION_OPEN_MODULE)
                .setComponent(new ComponentName(RuntimeEnvironment.application,
                        "com.android.thinkive.framework.module.H5ModuleActivity"))
                .putExtra("moduleName", "news");
        ActivityController<H5ModuleActivity> controller =
                Robolectric.buildActivity(H5ModuleActivity.class, intent).setup();
        MyWebView webView = module.getWebView();
        // A 50100 message bound to this web view stands for the page reporting that it has loaded.
        AppMessage loaded = new AppMessage(50100, new JSONObject());
        loaded.setWebView(webView);

        // A page switch asked before the page reports itself loaded (50100) goes out with 50113 then.
        module.loadUrl("http://127.0.0.1:18080/h5/news.html#!/detail");
        MessageManager.getInstance().sendMessage(loaded);
        shadowOf(Looper.getMainLooper()).idle();
        // The held switch reaches the web view as a loaded url that carries the toPage value.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"toPage\":\"detail\""));
        // The next page's load sends no stale switch.
        module.loadUrl("http://127.0.0.1:18080/h5/index.html");
        // A second 50100 after a plain url must not resend the old detail switch, so the last
        // loaded url stays the plain one.
        MessageManager.getInstance().sendMessage(loaded);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:18080/h5/index.html", shadowOf(webView).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }
}
