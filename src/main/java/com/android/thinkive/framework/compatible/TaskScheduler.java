/*
 * Hands each callback a MessageAction bound to the shared Handler and a new sequence number, then
 * runs the callback directly on the caller's thread.
 */
package com.android.thinkive.framework.compatible;

import android.os.Handler;

import java.util.concurrent.Future;

/**
 * 任务调度器
 */
public class TaskScheduler {

    int messageCount = 0;

    private Handler handler = null;

    public TaskScheduler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 启动异步任务
     */
    public synchronized Future<Integer> start(CallBack.SchedulerCallBack callback) {

        // Pre-increment makes the first number 1; synchronized keeps the numbers distinct across
        // threads.
        MessageAction messageAction = new MessageAction(handler, (messageCount += 1));

        callback.handler(messageAction);

        return null;
    }

}
