/*
 * Keeps one lazily created pool of three threads and a map from each id to the Future of the last
 * task submitted under it. submit cancels that Future before it starts the new task, and cancel
 * removes the Future and cancels it.
 */
package com.fenvatia.scaleen.common.task;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the app's background work on a small pool, each piece under an id, so a screen can cancel
 * its work by that id when it closes. A new piece under an id that still runs cancels the old one.
 */
public class TaskExecutor {

    private static TaskExecutor instance;

    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Map<Integer, Future<?>> running = new ConcurrentHashMap<>();

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public <T> Future<T> submit(int id, Callable<T> task) {
        cancel(id);
        Future<T> future = pool.submit(task);
        // Entries leave the map only through cancel or a later submit under the same id, so a
        // finished task stays here until then.
        running.put(id, future);
        return future;
    }

    /**
     * Stops the work under id, if it still runs.
     */
    public void cancel(int id) {
        Future<?> future = running.remove(id);
        if (future != null) {
            // true interrupts the running thread; the task stops only if it checks for
            // interruption or sits in a blocking call that reacts to it.
            future.cancel(true);
        }
    }
}
