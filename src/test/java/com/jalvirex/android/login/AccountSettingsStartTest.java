/*
 * Runs the password and account cancellation flows from the app's start under Robolectric, with
 * LoginStart following each started screen and LoginPart giving the SMS codes sent to each phone.
 * The reset test starts from the login screen and afterwards logs in by password on that same
 * screen. The set and modify tests first log a phone in by SMS and then open their page with
 * message 914. The cancellation test ends by checking the toast and the login core state.
 * Multi-step pages hold one fragment per step, found by a tag made from a step prefix and the page
 * name, and the helpers wait for each step's view before filling it in.
 */
package com.jalvirex.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirex.android.login.module.accountlogin.AccountLoginStartTest;
import com.jalvirex.android.login.module.logout.LogoutActivity;
import com.jalvirex.android.login.module.personal.modifypwd.ConfirmOldPasswordActivity;
import com.jalvirex.android.login.module.personal.modifypwd.ModifyPasswordActivity;
import com.jalvirex.android.login.module.personal.setpassword.PersonalSetPasswordActivity;
import com.jalvirex.android.login.module.phonelogin.PhoneLoginActivity;
import com.jalvirex.android.login.module.resetpassword.ResetPasswordActivity;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.zhyt.android.utils.LoginHelper;
import com.standin.server.LoginPart;
import com.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * From the application's start: reset password from the login page (phone, SMS code, new
 * password), set password (msg 914 for a user without one), modify password (msg 914), account
 * cancellation (msg 904 with action 1).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Runs after each test to clear the phone login so it does not carry into the next test.
     */
    @After
    public void logoutPhone() {
        LoginStart.logoutPhone();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        // Each test uses its own phone number, and SMS codes are looked up by phone, so one test's
        // codes stay apart from another's.
        String phone = "13900139000";
        LoginStart.openApp();
        LoginHelper.getInstance().checkLogin("1", null);
        PhoneLoginActivity login = LoginStart.follow(PhoneLoginActivity.class);
        // The login type is switched before the phone is typed; the reset link then starts
        // ResetPasswordActivity with that phone on the login screen.
        LoginStart.click(login, R.id.tv_logintypebtn);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        LoginStart.click(login, R.id.tv_reset_password);
        ResetPasswordActivity reset = LoginStart.follow(ResetPasswordActivity.class);
        // With page "resetPassword", the step tags become page_type_phoneresetPassword and
        // page_type_smsresetPassword, and the code is read under type "2".
        phoneAndSmsSteps(reset, "resetPassword", phone, "2");
        View password = step(reset, "page_type_reset");
        assertEquals("找回密码(3/3)", ((TextView) password.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) password.findViewById(R.id.edt_password)).setText("newpw123");
        ((EditText) password.findViewById(R.id.edt_password_again)).setText("newpw123");
        click(password, R.id.btn_submit);
        // The reset screen finishes on success, and waitFor pops it from LoginStart's stack, so
        // the login screen below is resumed before its fields are typed.
        LoginStart.waitFor(reset::isDestroyed);

        ((EditText) login.findViewById(R.id.edt_password)).setText("newpw123");
        ((CheckBox) login.findViewById(R.id.cb_user_protocol)).setChecked(true);
        LoginStart.click(login, R.id.btn_comfirm);
        // Passes once the login core reports a login for "2" and "C" with the new password.
        LoginStart.waitFor(() -> TKLogin.getInstance().isLogin("2", "C"));
    }

    @Test
    public void setPasswordStepThreeHasItsTitle() throws Exception {
        String phone = "13600136000";
        LoginStart.openApp();
        LoginHelper.getInstance().checkLogin("1", null);
        LoginStart.smsLogin(phone);
        // The same message 914 opens the set password page for this phone, while the modify test
        // gets ConfirmOldPasswordActivity, so the page opened depends on the logged-in phone.
        AccountLoginStartTest.send("914", "user_center", new JSONObject());
        PersonalSetPasswordActivity set = LoginStart.follow(PersonalSetPasswordActivity.class);
        phoneAndSmsSteps(set, "setPassword", phone, "4");
        assertEquals("设置密码(3/3)", ((TextView) step(set, "page_type_set_password").findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void modifyPasswordNeedsTheOldOne() throws Exception {
        LoginStart.openApp();
        LoginHelper.getInstance().checkLogin("1", null);
        LoginStart.smsLogin("13800138000");
        AccountLoginStartTest.send("914", "user_center", new JSONObject());
        ConfirmOldPasswordActivity confirm = LoginStart.follow(ConfirmOldPasswordActivity.class);
        assertTrue(LoginStart.inWindow(confirm.findViewById(R.id.edt_old_password)));
        ((EditText) confirm.findViewById(R.id.edt_old_password)).setText("abc124");
        LoginStart.click(confirm, R.id.btn_confirm);
        LoginStart.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // isFinishing is false only if the page did not close itself after the rejected password.
        assertFalse(confirm.isFinishing());

        ((EditText) confirm.findViewById(R.id.edt_old_password)).setText("abc123");
        LoginStart.click(confirm, R.id.btn_confirm);
        ModifyPasswordActivity modify = LoginStart.follow(ModifyPasswordActivity.class);
        assertTrue(LoginStart.inWindow(modify.findViewById(R.id.edt_password_again)) && LoginStart.inWindow(modify.findViewById(R.id.btn_confirm)));
        ((EditText) modify.findViewById(R.id.edt_password)).setText("xyz789");
        ((EditText) modify.findViewById(R.id.edt_password_again)).setText("xyz789");
        LoginStart.click(modify, R.id.btn_confirm);
        LoginStart.waitFor(modify::isDestroyed);
    }

    @Test
    public void cancellationAfterTheSmsCheckLogsEverythingOut() throws Exception {
        LoginStart.openApp();
        LoginHelper.getInstance().checkLogin("1", null);
        LoginStart.smsLogin("13500135000");
        // Message 904 with action "1" must start LogoutActivity.
        AccountLoginStartTest.send("904", "user_center", new JSONObject().put("action", "1"));
        LogoutActivity cancel = LoginStart.follow(LogoutActivity.class);
        assertTrue(LoginStart.inWindow(cancel.findViewById(R.id.tv_send_sms)) && LoginStart.inWindow(cancel.findViewById(R.id.cb_user_protocol)));
        LoginStart.click(cancel, R.id.tv_send_sms);
        // Cancellation codes are looked up under type "a".
        LoginStart.waitFor(() -> LoginPart.smsCode("13500135000", "a") != null);
        ((EditText) cancel.findViewById(R.id.edt_ticket)).setText(LoginPart.smsCode("13500135000", "a"));
        ((CheckBox) cancel.findViewById(R.id.cb_user_protocol)).setChecked(true);
        LoginStart.click(cancel, R.id.btn_comfirm);
        LoginStart.waitFor(cancel::isDestroyed);
        assertEquals("已注销", ShadowToast.getTextOfLatestToast());
        // After cancellation the login core must report no active user at all, not only a phone
        // logout.
        assertFalse(TKLogin.getInstance().isActive());
    }

    /** The view of the step fragment the multi-step page shows under the tag. */
    /** Steps 1 and 2 of a password page: the phone's 下一步, then the SMS code (of the stand-in's type) that was sent. */
    private static void phoneAndSmsSteps(FragmentActivity activity, String page, String phone, String smsType) throws Exception {
        // Tags join a step prefix and the page name, so for example page_type_phone plus
        // setPassword gives page_type_phonesetPassword.
        click(step(activity, "page_type_phone" + page), R.id.btn_next);
        View sms = step(activity, "page_type_sms" + page);
        // Waits until LoginPart has a code for this phone and type, then reads it again to type
        // it.
        LoginStart.waitFor(() -> LoginPart.smsCode(phone, smsType) != null);
        ((EditText) sms.findViewById(R.id.edt_ticket)).setText(LoginPart.smsCode(phone, smsType));
        click(sms, R.id.btn_next);
    }

    /**
     * Waits until the fragment with the tag has been added and has created its view, then returns
     * that view; a fragment found before it has a view would give null.
     */
    private static View step(FragmentActivity activity, String tag) throws Exception {
        Fragment[] fragment = {null};
        LoginStart.waitFor(() -> (fragment[0] = activity.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && fragment[0].getView() != null);
        return fragment[0].getView();
    }

    /**
     * Clicks the view with this id under root, then runs the main looper until it is idle, so work
     * posted by the click has run before the next step.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
