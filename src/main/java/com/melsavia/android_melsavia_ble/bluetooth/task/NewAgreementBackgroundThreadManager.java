/*
 * A single lazily made instance owns a queue, a semaphore and at most one worker thread. addTask
 * and addAllTask enqueue tasks and start a worker if none runs. The worker takes tasks in order,
 * runs each, and waits up to a second for removeTask's permit before the next. After a second with
 * nothing queued, the worker ends, and the next add starts a fresh one.
 */
package com.melsavia.android_melsavia_ble.bluetooth.task;

import java.util.Collection;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The band's command queue. The band takes one write at a time: a background thread runs the
 * tasks in the order they were added, and starts the next once the band has confirmed the
 * write (removeTask, from the write callback) or, when no confirmation comes, after a second.
 */
public class NewAgreementBackgroundThreadManager {

    private static final long WRITE_TIMEOUT_MS = 1000;

    private static NewAgreementBackgroundThreadManager instance;

    private final LinkedBlockingQueue<ITask> tasks = new LinkedBlockingQueue<>();
    /**
     * Starts with no permits; each removeTask adds one, which the worker takes as confirmation of
     * the write in flight.
     */
    private final Semaphore written = new Semaphore(0);
    private Thread worker;

    public static synchronized NewAgreementBackgroundThreadManager getInstance() {
        if (instance == null) {
            instance = new NewAgreementBackgroundThreadManager();
        }
        return instance;
    }

    public void addTask(ITask task) {
        if (task == null) {
            return;
        }
        tasks.add(task);
        start();
    }

    public void addAllTask(Collection<? extends ITask> list) {
        if (list == null) {
            return;
        }
        for (ITask task : list) {
            if (task != null) {
                tasks.add(task);
            }
        }
        start();
    }

    /**
     * The write in flight is done; the next task may go.
     */
    public void removeTask() {
        written.release();
    }

    /**
     * The tasks still waiting.
     */
    public int getTaskCount() {
        return tasks.size();
    }

    private synchronized void start() {
        if (worker != null) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        ITask task = tasks.poll(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                        if (task == null) {
                            // stopIfIdle and start share the instance lock: a task added before
                            // the check keeps the loop going, and one added after worker is
                            // cleared makes start launch a new thread.
                            if (stopIfIdle()) {
                                return;
                            }
                            continue;
                        }
                        // A late confirmation of an earlier write would otherwise end this task's
                        // wait at once.
                        written.drainPermits();
                        task.run();
                        // Every task waits except a WriteOneDataTask whose isAwaitConfirm is
                        // false; the tryAcquire result is not checked, so an unconfirmed write
                        // moves on after 1000 ms.
                        if (!(task instanceof WriteOneDataTask) || ((WriteOneDataTask) task).isAwaitConfirm()) {
                            written.tryAcquire(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                        }
                    }
                } catch (InterruptedException e) {
                    stopIfIdle();
                    Thread.currentThread().interrupt();
                }
            }
        }, "band-commands");
        // A daemon thread does not keep the process alive.
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * The worker ends when nothing waits; a task added after this starts a new one.
     */
    private synchronized boolean stopIfIdle() {
        if (tasks.isEmpty()) {
            worker = null;
            return true;
        }
        return false;
    }
}
