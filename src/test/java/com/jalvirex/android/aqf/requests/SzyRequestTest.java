package com.jalvirex.android.aqf.requests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.drateto.core.model.XmlModel;
import com.drateto.core.network.Network;
import com.drateto.core.request.RegisterRequest;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.RegisterResponse;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.standin.server.DratetoPart;
import com.standin.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job: the SDK adapter asks the market-data SDK for a stock's sub type and previous close, and answers the second ask from its cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SzyRequestTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    private static Object await(Object[] result) throws Exception {
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    private static ICallBack into(Object[] result) {
        return new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                result[0] = response;
            }

            @Override
            public void failCallBack(String errorCode, String failMsg) {
                result[0] = errorCode + " " + failMsg;
            }
        };
    }

    @Test
    public void subTypeAndPreviousCloseComeFromTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Network.getInstance().setContext(app);
        XmlModel.getInstance().putAuth(DratetoPart.BASE);
        Object[] registered = new Object[1];
        new RegisterRequest().send("test-appkey", "1", app, new IResponseCallback<RegisterResponse>() {
            @Override
            public void callback(RegisterResponse response) {
                registered[0] = response;
            }

            @Override
            public void exception(int code, String message) {
                registered[0] = code + " " + message;
            }
        });
        assertTrue(String.valueOf(await(registered)), registered[0] instanceof RegisterResponse);

        Object[] first = new Object[1];
        SzyRequestUtil.getInstance().getSubTypeAccurate("SH", "600000", into(first));
        assertArrayEquals(new String[]{"1001", "10.20"}, (String[]) await(first));

        // The second ask is answered from the cache, at once.
        Object[] second = new Object[1];
        SzyRequestUtil.getInstance().getSubTypeAccurate("SH", "600000", into(second));
        assertArrayEquals(new String[]{"1001", "10.20"}, (String[]) second[0]);
    }
}
