package com.jalvirex.android.login.module.active;

/**
 * Posted on RxBus when the phone has been activated, so the login screens close.
 */
public class ActiveEvent {
}
