/*
 * Checks ARouter routing as the application set it up: a plain path builds its page with the given
 * extras, and SocialLoginInterceptor lets other paths through at once but holds a "/p" path until
 * a phone login. The server runs for the whole class, and each test ends with the phone logged
 * out, so one test's login never carries into the next.
 */
package com.jalvirex.zhyt.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.jalvirex.android.login.LoginStart;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.zhyt.android.interceptor.SocialLoginInterceptor;

import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Routing from the start: JalvirexApplication's ARouter.init has registered the app's routes and the
 * social-login interceptor; a path opens its page with the extras, through the interceptor, which holds
 * "/p" paths until the phone is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRoutingTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /**
     * Runs after every test; the interceptor test logs a phone in, which would otherwise let later
     * "/p" paths through at once.
     */
    @After
    public void logoutPhone() {
        LoginStart.logoutPhone();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    @Test
    public void pathOpensItsPageWithExtras() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("nick_name", "老王");
        // The extra reaches the page as its input's hint, checked below.
        Activity page = AppStart.route("/activity/modify_nack_name", extras);
        assertEquals("com.jalvirex.zhyt.android.ui.activity.SetNickNameActivity", page.getClass().getName());
        AppStart.shows(page, "修改昵称");
        assertEquals("老王", ((TextView) page.findViewById(R.id.edt_set_nick_name)).getHint().toString());
    }

    @Test
    public void phonePathsWaitForThePhoneLoginOthersGoOn() throws Exception {
        // Drops the ARouteManager kept by an earlier test, so this test starts from a fresh
        // manager.
        AppStart.newApplication();
        LoginStart.openApp();
        // Ensures no phone is logged in, so the "/pay" path must wait.
        TKLogin.getInstance().logout("2", "C", null);
        List<String> continued = new ArrayList<>();
        // Only continued paths are recorded; an interrupt adds nothing, so a held or refused path
        // leaves the list unchanged.
        InterceptorCallback callback = new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                continued.add(postcard.getPath());
            }

            @Override
            public void onInterrupt(Throwable exception) {
            }
        };
        SocialLoginInterceptor interceptor = new SocialLoginInterceptor();
        interceptor.process(new Postcard("/activity/about_us", "activity"), callback);
        interceptor.process(new Postcard("/pay/order", "pay"), callback);
        // The plain path went on at once; "/pay/order" is still held.
        assertEquals(Collections.singletonList("/activity/about_us"), continued);
        // The login releases the held path, which may arrive later, so the check below polls.
        LoginStart.smsLogin("13900139002");
        assertTrue(AppStart.waitFor(() -> continued.size() == 2));
        assertEquals("/pay/order", continued.get(1));
    }
}
