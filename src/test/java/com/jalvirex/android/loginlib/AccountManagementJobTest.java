package com.jalvirex.android.loginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.source.SSOSource;
import com.jalvirex.android.loginlib.util.LoginUtil;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.standin.face.FaceCaptureStandIn;
import com.standin.server.LoginPart;
import com.standin.server.StandInServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One-key register, VIP state from the token, bound accounts (add, list, remove), fingerprint
 * login (the server's RSA-encrypted password decrypted with login_options' key), face login
 * opened and used through the face capture, account cancellation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountManagementJobTest {

    @Before
    public void start() throws Exception {
        LoginTestSupport.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    @Test
    public void oneKeyRegisterNeedsTheTicketSmsFromThePhone() throws Exception {
        SSOSource repository = TKLogin.getInstance().getRepository();
        String device = LoginUtil.getDeviceId();
        JSONObject ticket = LoginTestSupport.await(repository.querySmsTicket(device)).values().get(0);
        LoginTestSupport.await(repository.oneKeyRegister(device, ticket.optString("random_key"), ticket.optString("ticket")))
                .assertError(NetResultErrorException.class);

        ticket = LoginTestSupport.await(repository.querySmsTicket(device)).values().get(0);
        LoginPart.receiveSms("13600136000", ticket.optString("ticket"));
        LoginTestSupport.await(repository.oneKeyRegister(device, ticket.optString("random_key"), ticket.optString("ticket")))
                .assertNoErrors();
        LoginTestSupport.await(repository.oneKeyRegisterAfterLogin()).assertNoErrors();
        assertEquals("13600136000", TKLoginManager.getInstance().getCornerstoneInfo().getMobile());
    }

    @Test
    public void boundAccountsAndFingerprintLoginAndVipState() throws Exception {
        SSOSource repository = TKLogin.getInstance().getRepository();
        LoginTestSupport.await(repository.phoneLoginWithPassword("104", "13800138000", "abc123")).assertNoErrors();
        assertEquals("1", VipInfoManager.getInstance().getUserVipInfoBean().getVip());

        String acctId = LoginTestSupport.await(repository.addAccount("202", "20000001", "123456", "1")).values().get(0);
        assertTrue(hasAccount(LoginTestSupport.await(repository.queryAccountList("", "1")).values().get(0), "20000001"));
        LoginTestSupport.await(repository.removeAccount("202", "123456", acctId, "20000001")).assertNoErrors();
        assertFalse(hasAccount(LoginTestSupport.await(repository.queryAccountList("", "1")).values().get(0), "20000001"));

        String device = LoginUtil.getDeviceId();
        LoginTestSupport.await(repository.addIdentityForFingerprint("201", "10000001", "1", device, "0", "123456")).assertNoErrors();
        LoginTestSupport.await(repository.identityVerifyForFingerprint("A", "201", "10000001", "1", device, "4")).assertNoErrors();
        assertEquals("123456", TKLogin.getInstance().getCurrentAccountLoginInfo("1A", "trade").getPassword());
    }

    @Test
    public void cancelledUserLosesItsToken() throws Exception {
        SSOSource repository = TKLogin.getInstance().getRepository();
        String phone = "13500135000";
        LoginTestSupport.await(repository.sendSMS(phone, "4")).assertNoErrors();
        String smsLogId = LoginTestSupport.await(repository.checkSMS(phone, "4", LoginPart.smsCode(phone, "4")))
                .values().get(0).getSms_log_id();
        LoginTestSupport.await(repository.active(phone, smsLogId, false)).assertNoErrors();
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();

        LoginTestSupport.await(repository.reqLogoutUser("", LoginUtil.getDeviceId(), clientId)).assertNoErrors();
        LoginTestSupport.await(repository.createToken()).assertError(NetResultErrorException.class);
    }

    @Test
    public void faceLoginOpensThenLogsInThroughTheFaceCapture() throws Exception {
        SSOSource repository = TKLogin.getInstance().getRepository();
        LoginTestSupport.await(repository.phoneLoginWithPassword("104", "13800138000", "abc123")).assertNoErrors();
        TKLogin.getInstance().registerFaceLoginAction(new FaceCaptureStandIn());

        FaceHelper.getInstance().startFaceLogin(0, "A", "201", "10000001", "", "张三", FaceHelper.FACE_TYPE_VERIFY, "123456");
        LoginTestSupport.waitFor(() -> FaceHelper.getInstance().hasOpenFaceLogin("201", "10000001"));

        JSONObject face = new JSONObject().put("acct_type", "201").put("acct_value", "10000001").put("account_type", "A");
        JSONObject trade = LoginTestSupport.await(FaceHelper.getInstance().faceLoginSuccess(face)).values().get(0);
        assertEquals("C10000001", trade.optJSONArray("results").optJSONObject(0).optString("cust_code"));
    }

    private static boolean hasAccount(List<AccountStatusBean> accounts, String acctValue) {
        for (AccountStatusBean account : accounts) {
            if (acctValue.equals(account.getAcct_value())) {
                return true;
            }
        }
        return false;
    }
}
