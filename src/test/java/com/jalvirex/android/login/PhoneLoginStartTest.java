package com.jalvirex.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.storage.StorageManager;
import com.jalvirex.android.login.module.phonelogin.PhoneLoginActivity;
import com.jalvirex.android.login.module.setpassword.withoutlogin.SetPasswordWithoutLoginActivity;
import com.jalvirex.android.login.module.singlelogin.KickOutDialog;
import com.jalvirex.android.loginlib.LoginTestSupport;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.VipInfoManager;
import com.jalvirex.android.loginlib.data.service.KickOutStatus;
import com.jalvirex.android.loginlib.helper.LoginConstant;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.zhyt.android.utils.LoginHelper;
import com.standin.server.LoginPart;
import com.standin.server.StandInServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the application's start: login initialised, phone login by SMS code (a wrong code refused)
 * and by password from the user centre, logout from the user centre, the VIP state from the token,
 * token kept at each start until another device logs in, then the kick-out dialog; a password set
 * from the login screen. Texts are measured as drawn (native graphics), so a row wider than the
 * window shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneLoginStartTest {

    /**
     * The phone used by the SMS, password and kick-out tests; the kick-out dialog text is checked
     * to contain it.
     */
    private static final String PHONE = "13800138000";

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

    @Test
    public void smsLoginFromTheUserCentreRefusesAWrongCode() throws Exception {
        // Checks the login options the app initialised before the flow begins.
        assertEquals("SSO_URL", TKLogin.getInstance().getOptions().getUrlName());
        assertNotNull(TKLogin.getInstance().getFaceLoginAction());
        FragmentActivity userCentre = LoginStart.openApp();
        LoginStart.click(userCentre, com.jalvirex.zhyt.android.R.id.ll_user_center_arrow_mine);
        PhoneLoginActivity login = LoginStart.follow(PhoneLoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(PHONE);
        LoginStart.click(login, R.id.tv_send_sms);
        // The send click is handled asynchronously; this waits until LoginPart holds a code for
        // PHONE under "4", the same key the later lookups use.
        LoginStart.waitFor(() -> LoginPart.smsCode(PHONE, "4") != null);
        ((CheckBox) login.findViewById(R.id.cb_user_protocol)).setChecked(true);
        ((EditText) login.findViewById(R.id.edt_sms_ticket)).setText("111111".equals(LoginPart.smsCode(PHONE, "4")) ? "222222" : "111111");
        // the SMS row holds the code, its clear icon and the countdown within the window
        LoginStart.waitFor(() -> ((TextView) login.findViewById(R.id.tv_send_sms)).getText().toString().endsWith("秒后可重发"));
        // Both views must lie inside the window once the countdown text shows, so a row measured
        // wider than the window fails here.
        assertTrue(LoginStart.inWindow(login.findViewById(R.id.tv_send_sms)) && LoginStart.inWindow(login.findViewById(R.id.iv_sms_ticket_clear)));
        // The code typed just above always differs from the issued one: if the issued code is
        // "111111" the test types "222222", otherwise "111111". The refusal shows as an error on
        // the ErrorLine, with no login.
        LoginStart.click(login, R.id.btn_comfirm);
        LoginStart.waitFor(() -> ((com.jalvirex.android.login.view.ErrorLine) login.findViewById(R.id.el_sms_ticket)).isError());
        assertFalse(TKLogin.getInstance().isPhoneLogin());

        ((EditText) login.findViewById(R.id.edt_sms_ticket)).setText(LoginPart.smsCode(PHONE, "4"));
        // Second attempt, now with the issued code read back from LoginPart.
        LoginStart.click(login, R.id.btn_comfirm);
        LoginStart.waitFor(() -> TKLogin.getInstance().isPhoneLogin());
        assertEquals(PHONE, TKLogin.getInstance().getActivePhone());
        // The login page finishes itself after a successful login.
        LoginStart.waitFor(login::isFinishing);
        // the VIP state the app's home and poster pages read comes with the token
        LoginStart.waitFor(() -> "1".equals(VipInfoManager.getInstance().getUserVipInfoBean().getVip()));
        assertFalse(LoginConstant.openingModules.isEmpty());
    }

    @Test
    public void passwordLoginThenTheUserCentreLogout() throws Exception {
        FragmentActivity userCentre = LoginStart.openApp();
        LoginStart.click(userCentre, com.jalvirex.zhyt.android.R.id.ll_user_center_arrow_mine);
        PhoneLoginActivity login = LoginStart.follow(PhoneLoginActivity.class);
        // Switches the login page to password mode so the password field is used.
        LoginStart.click(login, R.id.tv_logintypebtn);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edt_password)).setText("abc123");
        ((CheckBox) login.findViewById(R.id.cb_user_protocol)).setChecked(true);
        LoginStart.click(login, R.id.btn_comfirm);
        // Polls the login state under "2" and "C"; the logout below waits on the same key to
        // clear.
        LoginStart.waitFor(() -> TKLogin.getInstance().isLogin("2", "C"));

        LoginStart.click(userCentre, com.jalvirex.zhyt.android.R.id.tv_user_center_logout);
        // The logout click only opens a confirm dialog; its sure button performs the logout.
        ShadowDialog.getLatestDialog().findViewById(com.jalvirex.zhyt.android.R.id.tv_dialog_sure).performClick();
        LoginStart.waitFor(() -> !TKLogin.getInstance().isLogin("2", "C"));
    }

    /** A phone without a password sets one from the login screen; made again from its saved state on the last step, the screen still takes it. */
    @Test
    public void setPasswordStepSurvivesTheScreenBeingMadeAgain() throws Exception {
        // A separate phone, so setting a password here leaves PHONE and its password "abc123",
        // used by the password login test, untouched.
        String phone = "13900139000";
        FragmentActivity userCentre = LoginStart.openApp();
        LoginStart.click(userCentre, com.jalvirex.zhyt.android.R.id.ll_user_center_arrow_mine);
        PhoneLoginActivity login = LoginStart.follow(PhoneLoginActivity.class);
        LoginStart.click(login, R.id.tv_logintypebtn);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        LoginStart.click(login, R.id.tv_set_password);
        SetPasswordWithoutLoginActivity steps = LoginStart.follow(SetPasswordWithoutLoginActivity.class);
        // Each step is a fragment found by its tag; step reaches into that fragment's view for the
        // control.
        step(steps, "page_type_phonesetPassword", R.id.btn_next).performClick();
        // The SMS step must be shown and its code issued before the code can be typed into it.
        LoginStart.waitFor(() -> steps.getSupportFragmentManager().findFragmentByTag("page_type_smssetPassword") != null
                && LoginPart.smsCode(phone, "4") != null);
        ((EditText) step(steps, "page_type_smssetPassword", R.id.edt_ticket)).setText(LoginPart.smsCode(phone, "4"));
        step(steps, "page_type_smssetPassword", R.id.btn_next).performClick();
        LoginStart.waitFor(() -> steps.getSupportFragmentManager().findFragmentByTag("page_type_set_password") != null);

        // LoginStart.rotate recreates the current activity, and the new instance must restore the
        // set-password fragment, because step now looks the tag up on turned, not on steps.
        SetPasswordWithoutLoginActivity turned = (SetPasswordWithoutLoginActivity) LoginStart.rotate();
        ((EditText) step(turned, "page_type_set_password", R.id.edt_password)).setText("abc456");
        ((EditText) step(turned, "page_type_set_password", R.id.edt_password_again)).setText("abc456");
        step(turned, "page_type_set_password", R.id.btn_submit).performClick();
        LoginStart.waitFor(turned::isFinishing);
        // Asks the repository directly whether the phone now has a password; the first result's
        // is_set_pwd must read "1".
        assertEquals("1", LoginTestSupport.await(TKLogin.getInstance().getRepository().checkHasSetPassword(phone))
                .values().get(0).getIs_set_pwd());
    }

    /**
     * Throws NullPointerException when no fragment has the tag or its view is not created yet, so
     * callers wait for the tag before calling it.
     */
    private static View step(FragmentActivity activity, String tag, int id) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    @Test
    public void startKeepsTheTokenUntilAnotherDeviceLogsInThenShowsTheKickOut() throws Exception {
        // An earlier test's main screen leaves its handler module registered for the process; its 902
        // handling takes the "1" back at once. This start has no main screen: the module is put back after.
        IModule handler = ModuleManager.getInstance().getModule("handler");
        ModuleManager.getInstance().unRegisterModule("handler", handler);
        try {
            LoginStart.openApp();
            LoginHelper.getInstance().checkLogin("1", null);
            LoginStart.smsLogin(PHONE);
            // MainActivity.initViews checks the token at each start
            LoginHelper.getInstance().autoLogin();
            // Reads loginState from StorageManager's in-memory encrypted store until it holds "1".
            LoginStart.waitFor(() -> "1".equals(StorageManager.getInstance().getMemoryEncryData("loginState")));
        } finally {
            if (handler != null) {
                ModuleManager.getInstance().registerModule(handler, "handler");
            }
        }

        // A request for function 1007 with the logged-in client id and a different device_number,
        // dispatched to the object StandInServer.start() returns.
        Map<String, String> otherDevice = new HashMap<>();
        otherDevice.put("funcNo", "1007");
        otherDevice.put("uid", TKLoginManager.getInstance().getCornerstoneInfo().getClient_id());
        otherDevice.put("device_number", "another-phone");
        StandInServer.start().dispatch(otherDevice);
        // The next token check finds the other device's login and raises the kick-out dialog.
        LoginHelper.getInstance().autoLogin();
        LoginStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof KickOutDialog);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString().contains(PHONE));
        // After the kick-out the login is no longer active.
        assertFalse(TKLogin.getInstance().isActive());
    }

    @Test
    public void aKickOutWithoutTheLastLoginDateStillShowsTheDialog() throws Exception {
        LoginStart.openApp();
        // Posts a KickOutStatus on RxBus directly, its JSON holding only an ip and no date field,
        // and expects the dialog to be built and to name PHONE anyway.
        RxBus.get().post(new KickOutStatus("{\"ip\":\"10.0.0.2\"}", PHONE));
        LoginStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof KickOutDialog);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString().contains(PHONE));
    }
}
