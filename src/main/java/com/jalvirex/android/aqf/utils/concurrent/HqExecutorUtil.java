/*
 * Holds one shared thread pool for background quotation work, with a bounded queue of 64 tasks and
 * a rejection rule that runs overflow work on the submitting thread.
 */
package com.jalvirex.android.aqf.utils.concurrent;

import android.support.annotation.NonNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description：线程池
 */

public final class HqExecutorUtil {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example: 8 processors give 4 core and 17 maximum threads; 1 processor gives 2 core and 3
     * maximum.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;
    public static ExecutorService EXECUTOR;

    static {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(64),
                new CustomThreadFactory(),
                new CustomRejectedExecutionHandler());
        // Lets idle core threads exit after 30 seconds as well, so an idle pool holds no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        EXECUTOR = threadPoolExecutor;
    }

    private static class CustomThreadFactory implements ThreadFactory {
        private AtomicInteger count = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Runnable wrapperRunnable = () ->
            {
                // Set inside the new thread's run, since setThreadPriority applies to the calling
                // thread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            };
            Thread thread = new Thread(wrapperRunnable);
            // Names run tk_hq_executor:1, :2 and so on across the pool's life.
            String threadName = "tk_hq_executor:" + count.addAndGet(1);
            System.out.println(threadName);
            thread.setName(threadName);
            return thread;
        }
    }

    private static class CustomRejectedExecutionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            // Reached once all threads are busy and 64 tasks wait; the work then runs on the
            // submitting thread, or is dropped after shutdown.
            if (!threadPoolExecutor.isShutdown()) {
                runnable.run();
            }
        }
    }
}
