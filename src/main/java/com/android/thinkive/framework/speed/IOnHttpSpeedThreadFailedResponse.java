package com.android.thinkive.framework.speed;

/**
 * Told that one address failed its speed test.
 */
interface IOnHttpSpeedThreadFailedResponse {

    void onFailed(String address);
}
