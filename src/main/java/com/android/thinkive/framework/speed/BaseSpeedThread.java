/*
 * Base for the speed-test threads: it stores the address being tested and two callbacks, reports
 * success or failure back with that address, and offers factories for the HTTP and ping variants.
 */
package com.android.thinkive.framework.speed;

abstract class BaseSpeedThread extends Thread {

    /**
     * Package-private so subclasses can read the address they test.
     */
    String address;

    private IOnHttpSpeedThreadResponse successResponse;

    private IOnHttpSpeedThreadFailedResponse failedResponse;

    BaseSpeedThread(String address, IOnHttpSpeedThreadResponse successResponse, IOnHttpSpeedThreadFailedResponse failedResponse) {
        this.successResponse = successResponse;
        this.address = address;
        this.failedResponse = failedResponse;
    }

    void notifySuccess() {
        if (!isInterrupted()) {//线程被中断后不再回调成功
            successResponse.onSpeedResponse(address);
        }
    }

    /**
     * Failure is reported even after an interrupt, unlike success.
     */
    void notifyFailed() {
        failedResponse.onFailed(address);
    }

    static HttpConnectSpeedThread createHttpConnectThread(String address, String subUrl, IOnHttpSpeedThreadResponse successResponse, IOnHttpSpeedThreadFailedResponse failedResponse) {
        return new HttpConnectSpeedThread(address, subUrl, successResponse, failedResponse);
    }

    static PingSpeedThread createPingThread(String address, IOnHttpSpeedThreadResponse successResponse, IOnHttpSpeedThreadFailedResponse failedResponse) {
        return new PingSpeedThread(address, successResponse, failedResponse);
    }
}
