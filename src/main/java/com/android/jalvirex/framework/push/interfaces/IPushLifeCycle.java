package com.android.jalvirex.framework.push.interfaces;

/**
 * A screen that takes quote pushes: it sets them up, registers and unregisters itself with the push
 * service as it shows and hides, and cancels them when it goes.
 */
public interface IPushLifeCycle {

    void initPush();

    void register();

    void unRegister();

    void cancelPush();
}
