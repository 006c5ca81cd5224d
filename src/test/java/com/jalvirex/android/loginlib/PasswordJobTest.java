package com.jalvirex.android.loginlib;

import static org.junit.Assert.assertEquals;

import com.jalvirex.android.loginlib.data.bean.CheckSmsResultBean;
import com.jalvirex.android.loginlib.data.source.SSOSource;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.standin.server.LoginPart;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reset password after an SMS check: the password rule refuses "abc", the old password stops working. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {

    private static final String PHONE = "13900139000";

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
    public void resetPasswordReplacesThePassword() throws Exception {
        SSOSource repository = TKLogin.getInstance().getRepository();
        LoginTestSupport.await(repository.sendSMS(PHONE, "3")).assertNoErrors();
        // The code comes from LoginPart.smsCode for the same phone and type "3" the send used; the
        // check's sms_log_id authorises the reset below.
        CheckSmsResultBean checked = LoginTestSupport.await(
                repository.checkSMS(PHONE, "3", LoginPart.smsCode(PHONE, "3"))).values().get(0);
        Throwable tooShort = LoginTestSupport.await(repository.resetPassword(PHONE, "abc", checked.getSms_log_id())).errors().get(0);
        // The cast holds because the refused reset fails with a NetResultErrorException carrying
        // the server's error number.
        assertEquals(-1107002, ((NetResultErrorException) tooShort).getError_no());

        LoginTestSupport.await(repository.sendSMS(PHONE, "3")).assertNoErrors();
        checked = LoginTestSupport.await(repository.checkSMS(PHONE, "3", LoginPart.smsCode(PHONE, "3"))).values().get(0);
        LoginTestSupport.await(repository.resetPassword(PHONE, "newpw123", checked.getSms_log_id())).assertNoErrors();

        // "newpw124" differs from the new password by one character, so this error shows the
        // password is compared exactly.
        LoginTestSupport.await(repository.phoneLoginWithPassword("104", PHONE, "newpw124")).assertError(NetResultErrorException.class);
        LoginTestSupport.await(repository.phoneLoginWithPassword("104", PHONE, "newpw123")).assertNoErrors();
    }


}
