/*
 * Wraps a task so that run() invokes it at most once after a normal return and then drops the
 * reference. If the task throws, the reference is kept, so a later run() calls it again; the
 * throwable is printed unless it is a NoClassDefFoundError. delay is only stored here.
 */
package com.jalvirex.framework.support.pullrefresh.util;

/**
 * 延时任务
 */

public class DelayedRunnable implements Runnable {

    private Runnable task = null;
    public long delay;

    public DelayedRunnable(Runnable task, long delay) {
        this.task = task;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            if (task != null) {
                task.run();
                task = null;
            }
        } catch (Throwable throwable) {
            if (!(throwable instanceof NoClassDefFoundError)) {
                throwable.printStackTrace();
            }
        }
    }
}
