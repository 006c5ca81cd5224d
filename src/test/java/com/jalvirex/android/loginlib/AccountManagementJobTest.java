/*
 * Calls the SSOSource repository and FaceHelper directly, without screens, against StandInServer.
 * One-key register fails until the ticket arrives by SMS from a phone. Fingerprint identity is
 * added and verified, then the trade password is read back. Face login is opened and then used for
 * a trade login. LoginTestSupport.start runs before each test, the phone is logged out after each,
 * and the server stops after the class. LoginTestSupport.await waits for a repository call and
 * returns an object checked with values(), assertError or assertNoErrors.
 */
package com.jalvirex.android.loginlib;

import static org.junit.Assert.assertEquals;

import com.jalvirex.android.loginlib.data.source.SSOSource;
import com.jalvirex.android.loginlib.util.LoginUtil;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.standin.server.LoginPart;
import com.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One-key register needs the ticket SMS from the phone; fingerprint login (the server's
 * RSA-encrypted password decrypted with login_options' key); face login through the face capture
 * the application registers, then the trade login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementJobTest {

    @Before
    public void start() throws Exception {
        LoginTestSupport.start();
    }

    @After
    public void logoutPhone() {
        com.jalvirex.android.login.LoginStart.logoutPhone();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    @Test
    public void oneKeyRegisterNeedsTheTicketSmsFromThePhone() throws Exception {
        SSOSource repository = TKLogin.getInstance().getRepository();
        String device = LoginUtil.getDeviceId();
        // First ticket: no SMS has been received for it, so registering with it must fail with
        // NetResultErrorException.
        JSONObject ticket = LoginTestSupport.await(repository.querySmsTicket(device)).values().get(0);
        LoginTestSupport.await(repository.oneKeyRegister(device, ticket.optString("random_key"), ticket.optString("ticket")))
                .assertError(NetResultErrorException.class);

        // A fresh ticket is queried for the second try, and LoginPart then receives it as SMS text
        // from 13600136000.
        ticket = LoginTestSupport.await(repository.querySmsTicket(device)).values().get(0);
        LoginPart.receiveSms("13600136000", ticket.optString("ticket"));
        LoginTestSupport.await(repository.oneKeyRegister(device, ticket.optString("random_key"), ticket.optString("ticket")))
                .assertNoErrors();
        // oneKeyRegisterAfterLogin must also succeed, after which the cornerstone info holds the
        // sending phone as its mobile.
        LoginTestSupport.await(repository.oneKeyRegisterAfterLogin()).assertNoErrors();
        assertEquals("13600136000", TKLoginManager.getInstance().getCornerstoneInfo().getMobile());
    }

    @Test
    public void fingerprintLoginDecryptsThePasswordTheServerKeeps() throws Exception {
        SSOSource repository = TKLogin.getInstance().getRepository();
        // Logs the phone in with its password before any fingerprint call, as the face test does
        // too.
        LoginTestSupport.await(repository.phoneLoginWithPassword("104", "13800138000", "abc123")).assertNoErrors();
        String device = LoginUtil.getDeviceId();
        // Adds a fingerprint identity for account 10000001 with password 123456 on this device.
        // The verify call then brings the password back, and the assertion reads it under "1A" and
        // "trade".
        LoginTestSupport.await(repository.addIdentityForFingerprint("201", "10000001", "1", device, "0", "123456")).assertNoErrors();
        LoginTestSupport.await(repository.identityVerifyForFingerprint("A", "201", "10000001", "1", device, "4")).assertNoErrors();
        assertEquals("123456", TKLogin.getInstance().getCurrentAccountLoginInfo("1A", "trade").getPassword());
    }

    @Test
    public void faceLoginOpensThenLogsInThroughTheFaceCapture() throws Exception {
        SSOSource repository = TKLogin.getInstance().getRepository();
        LoginTestSupport.await(repository.phoneLoginWithPassword("104", "13800138000", "abc123")).assertNoErrors();

        // Starts face login setup for account 10000001; the wait polls until FaceHelper reports it
        // open for the same account.
        FaceHelper.getInstance().startFaceLogin(0, "A", "201", "10000001", "", "张三", FaceHelper.FACE_TYPE_VERIFY, "123456");
        com.jalvirex.android.login.LoginStart.waitFor(() -> FaceHelper.getInstance().hasOpenFaceLogin("201", "10000001"));

        JSONObject face = new JSONObject().put("acct_type", "201").put("acct_value", "10000001").put("account_type", "A");
        // faceLoginSuccess with the same account fields yields the trade login result, whose first
        // results row must carry customer code C10000001.
        JSONObject trade = LoginTestSupport.await(FaceHelper.getInstance().faceLoginSuccess(face)).values().get(0);
        assertEquals("C10000001", trade.optJSONArray("results").optJSONObject(0).optString("cust_code"));
    }
}
