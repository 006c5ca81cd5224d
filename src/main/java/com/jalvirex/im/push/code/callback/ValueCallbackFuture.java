/*
 * Bridges the callback style to a blocking Future: a producer calls onSuccess or onError, and get
 * waits on this object's monitor until one of those calls, or cancel, wakes it with notifyAll.
 * Instances come only from newFuture.
 */
package com.jalvirex.im.push.code.callback;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ValueCallbackFuture<T> implements ValueCallback<T>, Future<T> {

    private T value;
    private Throwable failure;
    private boolean cancelled;
    private boolean done;

    private ValueCallbackFuture() {
        this.done = false;
        this.cancelled = false;
    }

    public static <E> ValueCallbackFuture<E> newFuture() {
        return new ValueCallbackFuture<>();
    }

    @Override
    public synchronized T get() throws InterruptedException, ExecutionException {
        try {
            return awaitResult(null);
        } catch (TimeoutException e) {
            // Without a timeout awaitResult waits until the future is done, so a TimeoutException
            // cannot arise here.
            throw new AssertionError(e);
        }
    }

    @Override
    public synchronized T get(long timeout,
            TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // For example, get(2, SECONDS) waits at most 2000 ms; a zero or negative timeout gives up
        // at once with a TimeoutException unless already done.
        Long timeoutMillis = TimeUnit.MILLISECONDS.convert(timeout, unit);
        return awaitResult(timeoutMillis);
    }

    /**
     * wait releases the monitor so callbacks can enter, and the loop rechecks after every wake-up,
     * including spurious ones. Outcomes are reported in this order: failure as ExecutionException,
     * then the value, then CancellationException, otherwise TimeoutException.
     */
    private synchronized T awaitResult(
            Long timeoutMillis) throws InterruptedException, ExecutionException, TimeoutException {

        long deadline = timeoutMillis == null ? 0L : System.currentTimeMillis() + timeoutMillis;
        while (!isDone()) {
            if (timeoutMillis == null) {
                this.wait(0);
            } else {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) {
                    break;
                }
                this.wait(remaining);
            }
        }

        if (failure != null) {
            throw new ExecutionException(failure);
        } else if (done) {
            return value;
        } else if (isCancelled()) {
            throw new CancellationException();
        } else {
            throw new TimeoutException();
        }
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // Returns false once finished, failed or already cancelled; mayInterruptIfRunning is
        // ignored.
        if (isDone()) {
            return false;
        }
        cancelled = true;
        this.notifyAll();
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public boolean isDone() {
        return done || failure != null || isCancelled();
    }

    @Override
    public synchronized void onSuccess(T value) {
        this.done = true;
        this.value = value;
        this.notifyAll();
    }

    @Override
    public synchronized void onError(Throwable error) {
        this.failure = error;
        this.notifyAll();
    }
}
