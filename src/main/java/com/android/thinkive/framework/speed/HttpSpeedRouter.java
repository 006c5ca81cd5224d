/*
 * Runs one speed test per address in parallel, using ping threads when no URL suffix is set and
 * HTTP GET threads otherwise, and funnels every thread's result into shared counters guarded by
 * the router's monitor. Those counters turn individual results into onAllFailed and onAllFinish
 * calls on the listener. When keepRunning is false, the first success interrupts all threads so
 * later successes are not reported.
 */
package com.android.thinkive.framework.speed;

import android.text.TextUtils;

import com.android.thinkive.framework.ThreadManager;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.util.Log;

import java.util.ArrayList;

class HttpSpeedRouter {

    private IOnHttpSpeedResultListener resultListener;

    private boolean keepRunning = false;

    //http测速请求的url后缀，如果为空，走ping模式
    private String priorityValue;

    protected boolean isThreadPoolMode = false;

    HttpSpeedRouter(boolean isRunning) {
        keepRunning = isRunning;
        // Only the exact config text true enables pool mode; any other value or a missing key
        // starts each thread directly.
        this.isThreadPoolMode = "true".equals(ConfigManager.getInstance().getSystemConfigValue("isSpeedThreadPoolMode", "false"));
    }

    private IOnHttpSpeedThreadResponse successResponse = new IOnHttpSpeedThreadResponse() {
        @Override
        public void onSpeedResponse(String address) {
            synchronized (HttpSpeedRouter.this) {
                Log.d("新版地址测速，Http地址测速成功，地址：" + address);
                resultListener.onSuccess(address);
                if (!keepRunning) {
                    for (BaseSpeedThread thread : threads) {
                        thread.interrupt();
                    }
                }
                // Example with three addresses where two fail and one succeeds: finishedCount
                // reaches 3 and onAllFinish fires, while failedCount stops at 2, so onAllFailed
                // does not.
                finishedCount++;
                if (finishedCount >= threads.size()) {
                    resultListener.onAllFinish();
                }
            }
        }
    };

    private IOnHttpSpeedThreadFailedResponse failedResponse = new IOnHttpSpeedThreadFailedResponse() {
        @Override
        public void onFailed(String address) {
            synchronized (HttpSpeedRouter.this) {
            Log.d("新版地址测速，Http地址测速失败，地址：" + address);
            finishedCount++;
            resultListener.onFailed(address);

            failedCount++;
            if (failedCount >= threads.size()) {
                resultListener.onAllFailed();
            }
            if (finishedCount >= threads.size()) {
                resultListener.onAllFinish();
            }
            }
        }
    };

    private ArrayList<BaseSpeedThread> threads = new ArrayList<>();
    private int failedCount = 0;
    private int finishedCount = 0;

    void startSpeedTest(IOnHttpSpeedResultListener resultListener, ArrayList<String> addressList) {
        this.resultListener = resultListener;
        // Creating every thread inside the monitor makes callbacks, which lock the same monitor,
        // wait until threads holds the full count they compare against.
        synchronized (HttpSpeedRouter.this) {
        for (String address : addressList) {
            BaseSpeedThread httpThread;
            if (TextUtils.isEmpty(priorityValue)) {
                httpThread = BaseSpeedThread.createPingThread(address, successResponse, failedResponse);
            } else {
                httpThread = BaseSpeedThread.createHttpConnectThread(address, priorityValue, successResponse, failedResponse);
            }
            threads.add(httpThread);
            if (isThreadPoolMode) {
                ThreadManager.getInstance().submit(httpThread);
            } else {
                httpThread.start();
            }

            Log.d("新版地址测速，开始对地址[" + address + "]进行测速");
        }
        }
    }

    /**
     * 进行网址心跳地址测试的后缀
     */
    void setPriorityValue(String priorityValue) {
        this.priorityValue = priorityValue;
    }
}
