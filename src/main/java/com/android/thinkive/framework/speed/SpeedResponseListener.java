package com.android.thinkive.framework.speed;

import java.util.List;

/**
 * Receives the results of a socket speed test (null when there was nothing to test).
 */
public interface SpeedResponseListener {

    void onResponseSpeedTime(List<SocketSpeedThread.SocketSpeedResponse> responses);
}
