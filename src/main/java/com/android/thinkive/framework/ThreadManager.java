package com.android.thinkive.framework;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A thread pool: the shared one (getInstance) or one of a given size.
 */
public class ThreadManager {

    private static ThreadManager instance;
    private final ExecutorService executor;

    public ThreadManager(int threadCount) {
        executor = Executors.newFixedThreadPool(threadCount);
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager(5);
        }
        return instance;
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    /** Lets the submitted tasks finish and takes no more. */
    public void shutdown() {
        executor.shutdown();
    }
}
