package com.android.jalvirex.framework.js;

/**
 * Receives what an H5 page answers to a message that native code sent it (matched by flowNo).
 */
public interface ICallBack {

    void callBack(String params);
}
