/*
 * Holds one process-wide fixed thread pool and forwards prioritized execute, submit and cancel
 * calls to an ExecutorHelper built around that pool. getInstance creates the single instance on
 * first use, and every public method passes the caller's priority straight through to the helper.
 */
package com.fenvatia.utils.common.executors;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程池管理类
 */
public class ExecutorManager {

    private ExecutorService executorService;
    private ExecutorHelper helper;

    private static ExecutorManager instance;

    /**
     * 单例 创建
     */
    public static ExecutorManager getInstance() {
        if (instance == null) {
            instance = new ExecutorManager();
        }
        return instance;
    }

    private ExecutorManager() {
        //Max 1 or cpu count
        int coreCount = Runtime.getRuntime().availableProcessors();
        // Takes the smaller of the core count and MAX_POOL_SIZE; with MAX_POOL_SIZE at 1, an
        // 8-core device gets a pool of 1 thread, so tasks run one at a time.
        int cpuPoolSize = MAX_POOL_SIZE > coreCount ? coreCount : MAX_POOL_SIZE;
        executorService = Executors.newFixedThreadPool(cpuPoolSize);
        helper = ExecutorHelper.create("UiInteractionExecutorHelper", cpuPoolSize, executorService);
    }

    private static final int MAX_POOL_SIZE = 1;

    public void cancelTasks(int priority) {
        helper.cancelTasks(priority);
    }

    public void execute(int priority, Runnable runnable) {
        helper.execute(priority, runnable);
    }

    public <T> Future<T> submitWithResult(int priority, Runnable command, T out) {
        return helper.submit(priority, command, out);
    }

    public <T> Future<T> submitCallable(int priority, Callable<T> command) {
        return helper.submitCallable(priority, command);
    }

}
