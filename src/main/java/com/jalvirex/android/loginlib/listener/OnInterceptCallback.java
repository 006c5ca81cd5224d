package com.jalvirex.android.loginlib.listener;

/**
 * Called by an intercepting ITKLoginAction when the held-back login may be delivered.
 */
public interface OnInterceptCallback {
    void onComplete();
}
