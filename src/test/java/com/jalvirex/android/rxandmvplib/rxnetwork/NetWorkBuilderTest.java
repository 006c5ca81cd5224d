/*
 * Checks that NetWorkBuilder turns an interface annotated with @SERVICE and @Param into calls sent
 * through BaseNetWorkFactory. The reply is parsed as JSONObject or as BaseResultBean, according to
 * the method's return type. The run helper subscribes, then pumps the main looper and sleeps until
 * a value or a failure arrives, so each call can be checked in line. StandInServer is started
 * before the class and stopped after it.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.standin.server.StandInServer;

import io.reactivex.Flowable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetWorkBuilderTest {

    /** A service interface as the app writes them (see ZHYWFactory's users). */
    interface VersionService {
        @SERVICE(funcNo = "1108001", urlname = "TK_HTTP_URL")
        Flowable<JSONObject> check(@Param("soft_no") String softNo, @Param("version_code") String versionCode);

        @SERVICE(funcNo = "1108001", urlname = "TK_HTTP_URL")
        Flowable<BaseResultBean<Version>> versions(@Param("soft_no") String softNo);

        /**
         * The function number used for the error case below, where error_no -999 is expected.
         */
        @SERVICE(funcNo = "9990001", urlname = "TK_HTTP_URL")
        Flowable<BaseResultBean<Version>> unknown();
    }

    public static class Version {
        public String version_name;
        public String download_url;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * Returns a two-slot array: slot 0 holds the onNext value and slot 1 the failure. Whichever
     * did not happen stays null.
     */
    private static <T> Object[] run(Flowable<T> flowable) throws Exception {
        final Object[] result = new Object[2];
        flowable.subscribe(new MyDisposableSubscriber<T>() {
            @Override
            public void onNext(T t) {
                result[0] = t;
            }

            @Override
            public void onFailed(NetResultErrorException e) {
                result[1] = e;
            }
        });
        // Polls at most 500 times with a 10 ms sleep each, about 5 seconds in all, and stops as
        // soon as either slot is set. Idling the main looper lets results posted to it be
        // delivered.
        for (int i = 0; i < 500 && result[0] == null && result[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void annotatedInterfaceIsSentAndParsed() throws Exception {
        VersionService service = new NetWorkBuilder().setNetFactory(new BaseNetWorkFactory()).create(VersionService.class);

        Object[] raw = run(service.check("com.example.quoteapp", "102"));
        JSONObject json = (JSONObject) raw[0];
        // raw[1] becomes the assertion message, showing the failure if the JSONObject is missing.
        assertNotNull(String.valueOf(raw[1]), json);
        assertEquals("1.0.3", json.getJSONArray("results").getJSONObject(0).getString("version_name"));
        // The reply echoes soft_no, which shows that the @Param value was sent under that name.
        assertEquals("com.example.quoteapp", json.getJSONArray("results").getJSONObject(0).getString("soft_no"));

        BaseResultBean<Version> bean = (BaseResultBean<Version>) run(service.versions("a.b"))[0];
        assertEquals(0, bean.getError_no());
        assertEquals("1.0.3", bean.getResults().get(0).version_name);

        NetResultErrorException error = (NetResultErrorException) run(service.unknown())[1];
        // The call reaches onFailed, with error_no -999, rather than onNext.
        assertEquals(-999, error.getError_no());
    }
}
