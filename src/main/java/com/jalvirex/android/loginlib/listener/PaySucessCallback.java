/*
 * One-method listener interface that takes no arguments and returns nothing.
 */
package com.jalvirex.android.loginlib.listener;

public interface PaySucessCallback {
    void onPaySucessCallback();
}
