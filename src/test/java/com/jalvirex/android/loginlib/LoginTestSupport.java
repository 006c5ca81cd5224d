package com.jalvirex.android.loginlib;

import android.os.Looper;

import com.standin.server.StandInServer;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

import java.util.concurrent.TimeUnit;

import org.robolectric.Shadows;

/** Starts the stand-in server under the application the manifest names; waits for replies. */
public final class LoginTestSupport {

    private LoginTestSupport() {
    }

    public static void start() throws Exception {
        // the application the manifest names has initialised the framework and the login core;
        // the user centre is open with the dispatchers MainActivity creates
        StandInServer.start();
        com.jalvirex.android.login.LoginStart.openApp();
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
}
