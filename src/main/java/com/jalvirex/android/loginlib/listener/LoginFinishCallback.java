/*
 * One-method listener interface that takes no arguments and returns nothing.
 */
package com.jalvirex.android.loginlib.listener;

public interface LoginFinishCallback {
    void onFinishActivityJump();
}
