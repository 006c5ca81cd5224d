package com.jalvirex.android.loginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.jalvirex.android.loginlib.data.bean.CheckSmsResultBean;
import com.jalvirex.android.loginlib.data.source.SSOSource;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.standin.server.LoginPart;
import com.standin.server.StandInServer;

import io.reactivex.subscribers.TestSubscriber;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Initialise login, phone login by SMS code (a wrong code refused) and by password, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneLoginJobTest {

    private static final String PHONE = "13800138000";

    @Before
    public void start() throws Exception {
        LoginTestSupport.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    @Test
    public void initReadsTheLoginOptions() {
        assertEquals("SSO_URL", TKLogin.getInstance().getOptions().getUrlName());
        assertEquals(3, TKLogin.getInstance().getSupportAccountTypeList().size());
    }

    @Test
    public void smsLoginRefusesAWrongCodeAndLogsInWithTheSentOne() throws Exception {
        SSOSource repository = TKLogin.getInstance().getRepository();
        LoginTestSupport.await(repository.sendSMS(PHONE, "4")).assertNoErrors();
        TestSubscriber<CheckSmsResultBean> wrong = LoginTestSupport.await(repository.checkSMS(PHONE, "4", "000000x"));
        wrong.assertError(NetResultErrorException.class);

        LoginTestSupport.await(repository.sendSMS(PHONE, "4")).assertNoErrors();
        CheckSmsResultBean checked = LoginTestSupport.await(
                repository.checkSMS(PHONE, "4", LoginPart.smsCode(PHONE, "4"))).values().get(0);
        LoginTestSupport.await(repository.active(PHONE, checked.getSms_log_id(), false)).assertNoErrors();

        assertTrue(TKLogin.getInstance().isPhoneLogin());
        assertEquals(PHONE, TKLogin.getInstance().getActivePhone());
        assertFalse(TextUtils.isEmpty(TKLoginManager.getInstance().getCornerstoneInfo().getAccess_token()));

        TKLogin.getInstance().logoutPhone(false);
        assertFalse(TKLogin.getInstance().isPhoneLogin());
    }

    @Test
    public void passwordLoginChecksThePassword() throws Exception {
        SSOSource repository = TKLogin.getInstance().getRepository();
        TestSubscriber<JSONObject> wrong = LoginTestSupport.await(repository.phoneLoginWithPassword("104", PHONE, "wrong1"));
        assertEquals(-110702, ((NetResultErrorException) wrong.errors().get(0)).getError_no());

        LoginTestSupport.await(repository.phoneLoginWithPassword("104", PHONE, "abc123")).assertNoErrors();
        assertEquals("100001", TKLoginManager.getInstance().getCornerstoneInfo().getClient_id());
    }
}
