/*
 * Exercises the account login screens of the app under Robolectric. Before each test, phoneLogin
 * opens the app and logs a phone in by SMS. The test then drives the "sso" module with
 * ModuleMessages built by send, whose message number selects the flow: 907 and 901 open login
 * pages, 904 logs an account out, 916 shows the account switch sheet, 915 the account manager, and
 * 980 the fingerprint setting. tradeLogin combines 907 with filling in and submitting the form.
 * After each test the phone is logged out and a new LoginParam is passed to startLogin;
 * StandInServer runs once for the class.
 */
package com.jalvirex.android.login.module.accountlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.thinkive.framework.module.ModuleManager;
import com.jalvirex.android.login.LoginStart;
import com.jalvirex.android.login.R;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.android.login.module.accountswitch.AccountSwitchDialogFragment;
import com.jalvirex.android.login.module.loginexception.LoginExceptionActivity;
import com.jalvirex.android.login.module.personal.accountmanager.history.HistoryAccountActivity;
import com.jalvirex.android.login.module.personal.accountmanager.relation.RelationAccountActivity;
import com.jalvirex.android.login.module.thirdparty.face.setting.FaceLoginSettingActivity;
import com.jalvirex.android.login.module.thirdparty.fingerprint.protocol.FingerprintProtocolActivity;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.ui.dialog.TKLoginTimeoutDialog;
import com.jalvirex.zhyt.android.utils.LoginHelper;
import com.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/**
 * From the application's start, the trade module's login message (907) opens the account login:
 * captcha from the second wrong password, login; the half-screen page; the login exception page;
 * account switch (916); the history accounts of the account manager (915); idle timeout; the fingerprint
 * login setting (980).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginStartTest {

    /**
     * The activity openApp returns in setup; the account switch sheet is looked up in its fragment
     * manager, and the touch tests dispatch to its window.
     */
    private FragmentActivity userCentre;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void logoutPhone() {
        LoginStart.logoutPhone();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Before
    public void phoneLogin() throws Exception {
        userCentre = LoginStart.openApp();
        // checkLogin("1", null) runs before the SMS login, the same start the kick-out test in the
        // phone login tests uses.
        LoginHelper.getInstance().checkLogin("1", null);
        LoginStart.smsLogin("13800138000");
    }

    /** The trade module's login param (allow_branch) stays with TKLogin in this JVM; a fresh process holds none. */
    @After
    public void releaseLoginParam() {
        // Passing a new, empty LoginParam replaces whatever param the test's messages left with
        // TKLogin.
        TKLogin.getInstance().startLogin(RuntimeEnvironment.getApplication(), new com.jalvirex.android.loginlib.LoginParam());
    }

    @Test
    public void captchaAfterTheSecondWrongPasswordThenLogin() throws Exception {
        // An empty JSON param is enough for 907 to open AccountLoginActivity.
        send("907", "trade", new JSONObject());
        AccountLoginActivity activity = LoginStart.follow(AccountLoginActivity.class);
        // The form lives in the fragment in fl_container; the test calls its login handler and
        // reads its error lines and captcha directly.
        AccountLoginFragment fragment = (AccountLoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        ((EditText) activity.findViewById(R.id.edt_account)).setText("10000001");
        ((EditText) activity.findViewById(R.id.edt_password)).setText("000000");

        // First wrong password: an error shows and the captcha row stays hidden.
        submitAndWait(fragment);
        assertEquals(View.GONE, activity.findViewById(R.id.cl_ticket).getVisibility());
        // Second wrong password: the captcha row becomes visible.
        submitAndWait(fragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_ticket).getVisibility());
        assertTrue(LoginStart.inWindow(activity.findViewById(R.id.edt_ticket)) && LoginStart.inWindow(activity.findViewById(R.id.iv_password_eye)));
        // the back arrow stands above the fields
        int[] back = new int[2];
        int[] account = new int[2];
        activity.findViewById(R.id.iv_back).getLocationInWindow(back);
        activity.findViewById(R.id.edt_account).getLocationInWindow(account);
        // Index 1 of getLocationInWindow is the y coordinate, so a smaller value means the arrow
        // sits higher on screen.
        assertTrue(LoginStart.inWindow(activity.findViewById(R.id.iv_back)) && back[1] < account[1]);

        ((EditText) activity.findViewById(R.id.edt_password)).setText("123456");
        ((EditText) activity.findViewById(R.id.edt_ticket)).setText(fragment.mVerifyCode.getCode());
        // The captcha typed above comes from the fragment's own mVerifyCode, so with the right
        // password this submit is expected to log in.
        Thread.sleep(600);
        fragment.onMBtnLoginClicked();
        // Waits for the login under "1", "A" and "trade", the same key tradeLogin waits for, and
        // then expects the page to be finishing.
        LoginStart.waitFor(() -> TKLogin.getInstance().isLogin("1", "A", "trade"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void halfScreenAccountLogin() throws Exception {
        // This 901 message carries its own login options; with login_page_mode "1" and a
        // half-screen title, the page followed is HalfAccountLoginActivity.
        send("901", "trade", new JSONObject().put("login_type", "1").put("account_type", "A")
                .put("exclude_phone_login", "true").put("login_page_mode", "1").put("half_login_title_text", "交易登录"));
        HalfAccountLoginActivity half = LoginStart.follow(HalfAccountLoginActivity.class);
        ((EditText) half.findViewById(R.id.edt_account)).setText("10000001");
        ((EditText) half.findViewById(R.id.edt_password)).setText("123456");
        Thread.sleep(1100);
        half.onMBtnLoginClicked();
        LoginStart.waitFor(() -> TKLogin.getInstance().isLogin("1", "A"));
    }

    @Test
    public void loginExceptionPageLeadsBackToTheTradeLogin() throws Exception {
        send("907", "trade", new JSONObject());
        AccountLoginActivity login = LoginStart.follow(AccountLoginActivity.class);
        LoginStart.click(login, R.id.tv_question);
        LoginExceptionActivity exception = LoginStart.follow(LoginExceptionActivity.class);
        LoginStart.click(exception, R.id.ll_normal_trade_login);
        // The trade login entry first shows a dialog; only its confirm button leads back to
        // AccountLoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        LoginStart.follow(AccountLoginActivity.class);
    }

    @Test
    public void switchToALoggedOutAccountOpensItsLogin() throws Exception {
        // Logs 10000002 in so it appears in the switch list, then 904 with the same account logs
        // it out.
        tradeLogin("10000002", "654321");
        send("904", "trade", new JSONObject().put("login_type", "1").put("account_type", "A").put("account", "10000002"));
        LoginStart.waitFor(() -> !TKLogin.getInstance().isLogin("1", "A", "trade"));

        send("916", "trade", new JSONObject().put("login_type", "1").put("account_type", "A").put("net_channel", "trade"));
        AccountSwitchDialogFragment[] sheet = {null};
        // The fragment is stored in a one-element array because the lambda may only capture
        // effectively final locals; the wait needs both the tag and the created view.
        LoginStart.waitFor(() -> (sheet[0] = (AccountSwitchDialogFragment) userCentre.getSupportFragmentManager().findFragmentByTag("accountSwitch")) != null
                && sheet[0].getView() != null);
        RecyclerView accounts = sheet[0].getView().findViewById(R.id.recy_account_list);
        // The sheet hides its logout entry.
        assertEquals(View.GONE, sheet[0].getView().findViewById(R.id.tv_logout).getVisibility());
        java.util.List<com.jalvirex.android.loginlib.data.bean.SwitchAccount> rows =
                ((com.jalvirex.android.login.module.accountswitch.AccountSwitchAdapter) accounts.getAdapter()).getDataList();
        int row = 0;
        // Finds the adapter index of account 10000002; if the list lacks it, rows.get throws
        // IndexOutOfBoundsException and the test fails.
        while (!"10000002".equals(rows.get(row).getAcct_value())) {
            row++;
        }
        // Measuring and laying the list out at 720 by 1280 creates its child views, so
        // getChildAt(row) can return the clicked row.
        accounts.measure(0, 0);
        accounts.layout(0, 0, 720, 1280);
        accounts.getChildAt(row).performClick();
        AccountLoginActivity again = LoginStart.follow(AccountLoginActivity.class);
        // The login page opened from the switch comes prefilled with the chosen account.
        assertEquals("10000002", ((EditText) again.findViewById(R.id.edt_account)).getText().toString());
    }

    @Test
    public void historyAccountsCanBeEditedAgainAfterDone() throws Exception {
        tradeLogin("10000001", "123456");
        // 915 is sent from user_center rather than trade and opens the account manager.
        send("915", "user_center", new JSONObject());
        RelationAccountActivity manager = LoginStart.follow(RelationAccountActivity.class);
        LoginStart.click(manager, R.id.tv_history);
        HistoryAccountActivity history = LoginStart.follow(HistoryAccountActivity.class);
        // Before editing, neither select-all nor delete is shown.
        assertFalse(history.findViewById(R.id.cb_all).isShown() || history.findViewById(R.id.tv_delete).isShown());
        LoginStart.click(history, R.id.tv_edit);
        assertTrue(LoginStart.inWindow(history.findViewById(R.id.cb_all)) && LoginStart.inWindow(history.findViewById(R.id.tv_delete)));
        // A second tap on tv_edit leaves edit mode: its label returns to the edit text, and
        // select-all and delete hide again.
        LoginStart.click(history, R.id.tv_edit);
        assertEquals("编辑", ((TextView) history.findViewById(R.id.tv_edit)).getText().toString());
        assertTrue(LoginStart.inWindow(history.findViewById(R.id.tv_edit)));
        assertFalse(history.findViewById(R.id.cb_all).isShown() || history.findViewById(R.id.tv_delete).isShown());
    }

    @Test
    public void idleTimeoutShowsTheTimeoutDialog() throws Exception {
        tradeLogin("10000001", "123456");
        // A timeout of 1 lets the touch after the short sleep count as idle; the finally block
        // puts back 1800000 so later tests are not timed out.
        TKLogin.getInstance().getOptions().setTimeout(1);
        try {
            Thread.sleep(10);
            MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
            // The window callback is the activity; the idle touch is not consumed and a
            // TKLoginTimeoutDialog is shown instead.
            assertFalse(userCentre.getWindow().getCallback().dispatchTouchEvent(touch));
            assertTrue(ShadowDialog.getLatestDialog() instanceof TKLoginTimeoutDialog);
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
            assertTrue(LoginStart.inWindow(message) && message.getText().toString().contains("超时"));
        } finally {
            TKLogin.getInstance().getOptions().setTimeout(1800000);
        }
    }

    @Test
    public void firstTouchAfterTheLoginShowsNoTimeoutDialog() throws Exception {
        tradeLogin("10000001", "123456");
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // With the normal timeout, a touch right after the login must not show the timeout dialog.
        userCentre.getWindow().getCallback().dispatchTouchEvent(touch);
        assertFalse(ShadowDialog.getLatestDialog() instanceof TKLoginTimeoutDialog);
    }

    @Test
    public void fingerprintLoginSetUpAfterTheTradeLogin() throws Exception {
        // Robolectric's shadow of the system FingerprintManager reports hardware and one enrolled
        // fingerprint before the setting page reads them.
        ShadowFingerprintManager fingerprints = org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        tradeLogin("10000001", "123456");
        send("980", "trade", new JSONObject().put("account_type", "A").put("login_type", "1"));
        FaceLoginSettingActivity setting = LoginStart.follow(FaceLoginSettingActivity.class);
        ((CompoundButton) setting.findViewById(R.id.switch_fingerprint)).setChecked(true);
        FingerprintProtocolActivity protocol = LoginStart.follow(FingerprintProtocolActivity.class);
        LoginStart.click(protocol, R.id.btn_open);
        // Completes the authentication that the open button started.
        fingerprints.authenticationSucceeds();
        LoginStart.waitFor(() -> "指纹开通成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TKLogin.getInstance().isOpenFingerprintLogin("10000001"));
    }

    /** The trade module's login message, then the fund account and its password. */
    private static void tradeLogin(String account, String password) throws Exception {
        send("907", "trade", new JSONObject());
        AccountLoginActivity login = LoginStart.follow(AccountLoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_account)).setText(account);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        Thread.sleep(1100);
        ((AccountLoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.fl_container)).onMBtnLoginClicked();
        LoginStart.waitFor(() -> TKLogin.getInstance().isLogin("1", "A", "trade"));
    }

    /**
     * Builds a message to "sso" with action 4 and the JSON as a string param, then idles the main
     * looper so the handling and any activity start run before the caller follows it.
     */
    public static void send(String msgNo, String from, JSONObject param) {
        ModuleMessage message = new ModuleMessage();
        message.setMsgNo(msgNo);
        message.setFromModule(from);
        message.setToModule("sso");
        message.setAction(4);
        message.setParam(param.toString());
        ModuleManager.getInstance().sendModuleMessage(message);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Submits the form and waits until the password or captcha error line shows, then checks that
     * the shown line is inside the window. It calls release on both lines before the next submit,
     * whose wait checks the same isError flags.
     */
    private static void submitAndWait(AccountLoginFragment fragment) throws Exception {
        Thread.sleep(1100);
        fragment.onMBtnLoginClicked();
        LoginStart.waitFor(() -> fragment.mElPassword.isError() || fragment.mElTicket.isError());
        assertTrue(LoginStart.inWindow(fragment.mElPassword.isError() ? fragment.mElPassword : fragment.mElTicket));
        fragment.mElPassword.release();
        fragment.mElTicket.release();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
