package com.jalvirex.android.loginlib.data.net;

import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;

/**
 * Subscriber of the login requests: every failure reaches onFailed as a NetResultErrorException.
 */
public abstract class SSODisposableSubscriber<T> extends MyDisposableSubscriber<T> {
}
