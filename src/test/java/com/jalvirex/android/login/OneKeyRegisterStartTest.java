/*
 * Drives the one-key register flow end to end under Robolectric. The test opens the app, taps the
 * user centre's login entry, follows to OneKeyRegisterActivity, taps register and follows to
 * SmsTempActivity. The SMS text that page was started with is handed to LoginPart as if sent from
 * PHONE, and the app is left and returned to. The test then waits for the success dialog, confirms
 * it, and checks that the phone is logged in. The server starts once per class, and each test ends
 * with all user info logged out.
 */
package com.jalvirex.android.login;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.jalvirex.android.login.module.onekeyregister.OneKeyRegisterActivity;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.framework.support.sim.SmsTempActivity;
import com.standin.server.LoginPart;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the application's start (login_options.xml supportOneKeyRegister 3): the user centre's login
 * entry opens the one-key register page for a phone not yet active; the user sends the ticket SMS
 * from the phone, the server registers the sender, and confirming logs that phone in.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyRegisterStartTest {

    /**
     * The sender number given to the server; the final assertion expects the active phone to equal
     * it.
     */
    private static final String PHONE = "13600136006";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @After
    public void logout() {
        // Runs after each test so the login state held by TKLogin.getInstance() does not carry
        // into the next test.
        TKLogin.getInstance().logoutAllUserInfo();
    }

    @Test
    public void registerBySmsFromThePhoneThenLoggedIn() throws Exception {
        LoginStart.click(LoginStart.openApp(), com.jalvirex.zhyt.android.R.id.ll_user_center_arrow_mine);
        OneKeyRegisterActivity register = LoginStart.follow(OneKeyRegisterActivity.class);
        LoginStart.click(register, R.id.btn_onekeyregister);
        SmsTempActivity sms = LoginStart.follow(SmsTempActivity.class);
        // The ticket text is read from the intent extra "content" of the SMS page, so the server
        // receives exactly the text the app prepared.
        LoginPart.receiveSms(PHONE, sms.getIntent().getStringExtra("content"));
        LoginStart.leaveAndReturn();

        // Polls until the latest dialog carries the expected title; succeeded returns false for a
        // null dialog or one without tv_title, because the dialog may not exist yet.
        LoginStart.waitFor(() -> succeeded(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sureBtn).performClick();
        // Waits for both the phone login and the register page finishing, so the assertion below
        // runs only after the confirm click has been handled.
        LoginStart.waitFor(() -> TKLogin.getInstance().isPhoneLogin() && register.isFinishing());
        assertEquals(PHONE, TKLogin.getInstance().getActivePhone());
    }

    private static boolean succeeded(Dialog dialog) {
        TextView title = dialog == null ? null : dialog.findViewById(R.id.tv_title);
        return title != null && "注册成功".equals(title.getText().toString());
    }
}
