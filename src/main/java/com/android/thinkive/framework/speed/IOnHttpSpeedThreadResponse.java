package com.android.thinkive.framework.speed;

/**
 * Told that one address answered its speed test.
 */
interface IOnHttpSpeedThreadResponse {

    void onSpeedResponse(String address);
}
