package com.jalvirex.android.loginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import com.jalvirex.android.loginlib.data.source.SSOSource;
import com.jalvirex.android.loginlib.ui.dialog.TKLoginTimeoutDialog;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.standin.server.StandInServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Token keep-alive and kick-out (1007/1008), account login (wrong and right password) and its pre-page data, idle timeout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TokenAndAccountJobTest {

    @Before
    public void start() throws Exception {
        LoginTestSupport.start();
        LoginTestSupport.await(TKLogin.getInstance().getRepository().phoneLoginWithPassword("104", "13800138000", "abc123"))
                .assertNoErrors();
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
        StandInServer.start().dispatch(otherDevice);

        JSONObject kicked = LoginTestSupport.await(repository.queryCheckToken()).values().get(0);
        assertEquals("-110320", kicked.optString("error_no"));
    }

    @Test
    public void accountLoginRefusesAWrongPasswordAndLogsTheTradeChannelIn() throws Exception {
        SSOSource repository = TKLogin.getInstance().getRepository();
        Throwable wrong = LoginTestSupport.await(repository.accountLogin("10000001", "000000", "201")).errors().get(0);
        assertTrue(wrong instanceof NetResultErrorException);

        LoginTestSupport.await(repository.accountLogin("10000001", "123456", "201")).assertNoErrors();
        assertTrue(TKLogin.getInstance().isLogin("1", "A", "trade"));
        assertEquals("C10000001", TKLogin.getInstance().getCurrentAccountLoginInfo("1A", "trade").getCust_code());
    }

    @Test
    public void accountLoginQueriesThePreConditionsForThePrePage() throws Exception {
        LoginTestSupport.await(TKLogin.getInstance().getRepository().accountLogin("10000001", "123456", "201")).assertNoErrors();
        assertTrue(TKLogin.getInstance().hasShowPrePage("A"));
        assertEquals("风险测评", TKLoginManager.getInstance().getMatchInfoList().get(0).getMatch_info());
    }

    @Test
    public void idleTimeoutSwallowsTheTouchAndShowsTheTimeoutDialog() throws Exception {
        LoginTestSupport.await(TKLogin.getInstance().getRepository().accountLogin("10000001", "123456", "201")).assertNoErrors();
        TKLogin.getInstance().getOptions().setTimeout(1);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
            assertFalse(activity.getWindow().getCallback().dispatchTouchEvent(touch));
            assertTrue(ShadowDialog.getLatestDialog() instanceof TKLoginTimeoutDialog);
        } finally {
            TKLogin.getInstance().getOptions().setTimeout(1800000);
        }
    }
}
