package com.jalvirex.android.loginlib.rxevent;

/**
 * Posted on RxBus after a phone, account or other-channel login succeeded.
 */
public class LoginSuccessEvent {
}
