/*
 * Each test starts with the app opened and a password login for phone 13800138000, so the
 * repository holds a live token. The phone is logged out after each test, and the server is
 * stopped after the class. The token test reads client_id 100001 from the token check. The server
 * then handles a 1007 request for that uid from another device, after which the same check answers
 * error_no -110320. The account test logs in account 10000001 and expects pre-page "A" flagged and
 * the first match info to be the risk assessment.
 */
package com.jalvirex.android.loginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.jalvirex.android.loginlib.data.source.SSOSource;
import com.standin.server.StandInServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server-side kick-out rule (1007/1008) and the pre-page data an account login queries. */
@RunWith(RobolectricTestRunner.class)
public class TokenAndAccountJobTest {

    @Before
    public void start() throws Exception {
        LoginTestSupport.start();
        LoginTestSupport.await(TKLogin.getInstance().getRepository().phoneLoginWithPassword("104", "13800138000", "abc123"))
                .assertNoErrors();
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
    public void tokenStaysValidUntilTheSameClientLogsInOnAnotherDevice() throws Exception {
        SSOSource repository = TKLogin.getInstance().getRepository();
        JSONObject alive = LoginTestSupport.await(repository.queryCheckToken()).values().get(0);
        assertEquals("100001", alive.optString("client_id"));

        Map<String, String> otherDevice = new HashMap<>();
        otherDevice.put("funcNo", "1007");
        otherDevice.put("uid", "100001");
        otherDevice.put("device_number", "another-phone");
        // The 1007 request goes to the server as a map of fields; its uid is the client_id read
        // above, which ties this other-device login to the current token.
        StandInServer.start().dispatch(otherDevice);

        JSONObject kicked = LoginTestSupport.await(repository.queryCheckToken()).values().get(0);
        // The kick-out arrives as error_no inside an emitted JSONObject, not as a stream error, so
        // values().get(0) still has a value.
        assertEquals("-110320", kicked.optString("error_no"));
    }

    @Test
    public void accountLoginQueriesThePreConditionsForThePrePage() throws Exception {
        LoginTestSupport.await(TKLogin.getInstance().getRepository().accountLogin("10000001", "123456", "201")).assertNoErrors();
        assertTrue(TKLogin.getInstance().hasShowPrePage("A"));
        // The match info list is filled by the account login's pre-condition query, so it is read
        // only after that login completes.
        assertEquals("风险测评", TKLoginManager.getInstance().getMatchInfoList().get(0).getMatch_info());
    }

}
