package com.jalvirex.android.loginlib;

import android.app.Application;
import android.os.Looper;

import com.android.thinkive.framework.JalvirexInitializer;
import com.standin.server.StandInServer;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Starts the stand-in server and the login core as JalvirexApplication does; waits for replies. */
public final class LoginTestSupport {

    private LoginTestSupport() {
    }

    public static void start() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        JalvirexInitializer.getInstance().initialze(app);
        TKLogin.getInstance().init(app, TKLogin.getInstance().getOptions());
        // After a restart of the server the framework's socket drops its first request; a probe
        // SMS (a type no test reads) takes that hit.
        for (int i = 0; i < 3 && await(TKLogin.getInstance().getRepository().sendSMS("13700137000", "probe")).errorCount() > 0; i++) {
            Thread.sleep(200);
        }
    }

    /** The value or the error of a request, idling the main looper while it is in flight. */
    public static <T> TestSubscriber<T> await(Flowable<T> flowable) throws Exception {
        TestSubscriber<T> subscriber = flowable.test();
        long end = System.currentTimeMillis() + 10000;
        while (subscriber.valueCount() == 0 && subscriber.errorCount() == 0 && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            subscriber.await(20, TimeUnit.MILLISECONDS);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return subscriber;
    }

    /** Waits, idling the main looper, until the condition holds (10 s at most). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!condition.call()) {
            throw new AssertionError("condition not met in 10 s");
        }
    }
}
