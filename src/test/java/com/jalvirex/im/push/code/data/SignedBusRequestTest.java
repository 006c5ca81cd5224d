/*
 * Sends the same login request to the bus twice through OKHttpRequestEngine, once with the right
 * secret and once with a wrong one, and parses each answer with ModelCallback.parseBusResults. The
 * post helper calls init on the shared engine before every request, so each request runs with the
 * secret its caller passes.
 */
package com.jalvirex.im.push.code.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.jalvirex.im.push.code.callback.ModelCallback;
import com.jalvirex.im.push.code.callback.ValueCallbackFuture;
import com.jalvirex.im.push.code.data.model.TKLoginUser;
import com.jalvirex.im.push.code.exception.HttpBusException;
import com.standin.server.StandInServer;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 2 at the bus: requests carry appkey and signmsg; the bus answers a login, refuses a bad signature. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignedBusRequestTest {

    private static final String URL = "http://127.0.0.1:18080/push/servlet/json";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * Each round idles the main looper and then sleeps 50 ms, for up to 200 rounds, about 10 s.
     * After that, get waits at most one more second and throws TimeoutException if the future is
     * still not done.
     */
    private static String post(String secret, Map<String, String> params) throws Exception {
        OKHttpRequestEngine engine = OKHttpRequestEngine.getInstance();
        engine.init("tkpush-demo-app", secret);
        ValueCallbackFuture<String> future = ValueCallbackFuture.newFuture();
        engine.requestJsonData(URL, params, future);
        // the answer is delivered on the main thread
        for (int i = 0; i < 200 && !future.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return future.get(1, TimeUnit.SECONDS);
    }

    @Test
    public void loginAnswersTheUserAndABadSignatureIsRefused() throws Exception {
        // A TreeMap keeps the parameters in key order, and the same map is reused for the second
        // request.
        Map<String, String> params = new TreeMap<>();
        params.put("funcNo", "1003630");
        params.put("username", "13800000000");
        params.put("password", "secret");
        List<TKLoginUser> users = ModelCallback.parseBusResults(post("tkpush-demo-secret", params),
                new TypeToken<List<TKLoginUser>>() { }.getType());
        // The login answers a list of users, and the first user's user_id equals the username that
        // was sent.
        assertEquals("13800000000", users.get(0).getUser_id());

        // Drops any signmsg that the first call left in the shared map, so the second request is
        // signed anew with the wrong secret.
        params.remove("signmsg");
        try {
            ModelCallback.parseBusResults(post("wrong-secret", params), new TypeToken<List<TKLoginUser>>() { }.getType());
            fail("a request signed with the wrong secret must be refused");
        } catch (HttpBusException expected) {
            // A refused signature surfaces from parseBusResults as an HttpBusException with error
            // number -1000.
            assertEquals("-1000", expected.getErrorNo());
        }
    }
}
