/*
 * tasks holds every submitted task from submission until its run ends, guarded by locking on the
 * list itself. run adds a task, then hands the executor a wrapper that runs it and removes it in
 * finally. cancelTasks walks the list under the same lock, cancels each task of the given priority
 * without interrupting it, and drops it.
 */
package com.fenvatia.utils.common.executors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs tasks on an executor and remembers, until each one ends, the priority it was given, so that
 * all tasks of one priority can be cancelled together. A cancelled task that has not started never
 * runs; one already running is left to finish.
 */
public class ExecutorHelper {

    private final ExecutorService executorService;
    private final List<PriorityFuture<?>> tasks = new ArrayList<PriorityFuture<?>>();

    private ExecutorHelper(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public static ExecutorHelper create(String name, int poolSize, ExecutorService executorService) {
        // The executor is already sized by the caller; the name and size only describe it there.
        return new ExecutorHelper(executorService);
    }

    public void cancelTasks(int priority) {
        synchronized (tasks) {
            Iterator<PriorityFuture<?>> it = tasks.iterator();
            while (it.hasNext()) {
                PriorityFuture<?> task = it.next();
                if (task.getPriority() == priority) {
                    task.cancel(false);
                    it.remove();
                }
            }
        }
    }

    public void execute(int priority, Runnable runnable) {
        // The runnable becomes a callable with a null result; the future is not returned to the
        // caller.
        run(new PriorityFuture<Void>(priority, Executors.<Void>callable(runnable, null)));
    }

    public <T> Future<T> submit(int priority, Runnable command, T out) {
        return run(new PriorityFuture<T>(priority, command, out));
    }

    public <T> Future<T> submitCallable(int priority, Callable<T> command) {
        return run(new PriorityFuture<T>(priority, command));
    }

    private <T> PriorityFuture<T> run(final PriorityFuture<T> task) {
        synchronized (tasks) {
            // Added before the executor sees it, so a cancelTasks that runs before the task starts
            // still finds it.
            tasks.add(task);
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    synchronized (tasks) {
                        // Removed whether the task ended, threw or was cancelled; a task that
                        // cancelTasks already took out is simply not found.
                        tasks.remove(task);
                    }
                }
            }
        });
        return task;
    }
}
