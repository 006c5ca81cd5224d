package com.android.thinkive.framework.speed;

/**
 * Follows an HTTP speed test of several addresses: each success and failure, then the end.
 */
interface IOnHttpSpeedResultListener {

    void onSuccess(String address);

    void onFailed(String address);

    void onAllFailed();

    void onAllFinish();
}
