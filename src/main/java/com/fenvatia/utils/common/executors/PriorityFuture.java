/*
 * Pairs a FutureTask with a fixed integer priority, so a queued task can be ordered by priority
 * while still acting as a RunnableFuture. Each Future method and run forward to the inner task, so
 * cancellation, completion and results follow FutureTask's rules.
 */
package com.fenvatia.utils.common.executors;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PriorityFuture<T> implements RunnableFuture<T> {

    private int priority;
    private final FutureTask<T> task;

    public PriorityFuture(int priority, Runnable r, @NonNull T result) {
        this.priority = priority;
        // Once r finishes without throwing, get returns the given result object.
        this.task = new FutureTask<T>(r, result);
    }

    public int getPriority() { return priority; }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.task.cancel(mayInterruptIfRunning);
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return this.task.get();
    }

    @Override
    public boolean isCancelled() {
        return this.task.isCancelled();
    }

    @Override
    public boolean isDone() {
        return this.task.isDone();
    }

    @Override
    public void run() {
        this.task.run();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return task.get(timeout, unit);
    }

    /**
     * In the Callable form, get returns the callable's value or throws ExecutionException that
     * wraps its exception.
     */
    public PriorityFuture(int priority, Callable<T> callable) {
        this.priority = priority;
        this.task = new FutureTask<T>(callable);
    }
}
